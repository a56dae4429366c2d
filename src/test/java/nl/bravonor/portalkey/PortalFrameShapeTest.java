/*
 * Calls PortalFrameShape.findEmpty directly on obsidian frames. The only candidate is the bottom
 * inner corner, and the minimum height is 3. The checks cover the size limits, which frame blocks
 * are required, and how water inside the frame is handled.
 */
package nl.bravonor.portalkey;

import static nl.bravonor.portalkey.TestGame.frame;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class PortalFrameShapeTest {
    /**
     * Both where each opening starts and the only candidate searched.
     */
    private static final BlockPos CORNER = new BlockPos(0, 1, 0);

    private static Level framed(Direction.Axis axis, int width, int height) {
        Level level = new Level(Level.OVERWORLD, false);
        frame(level, Blocks.OBSIDIAN, CORNER, axis, width, height);
        return level;
    }

    /**
     * Builds the smallest frame, two wide and three tall, then replaces one block, to test that
     * block on its own.
     */
    private static Level framed(BlockPos changed, Block block) {
        Level level = framed(Direction.Axis.X, 2, 3);
        level.setBlock(changed, block.defaultBlockState(), 3);
        return level;
    }

    private static boolean found(Level level, boolean waterIsEmpty) {
        return PortalFrameShape.findEmpty(level, List.of(CORNER), Blocks.OBSIDIAN, Blocks.NETHER_PORTAL, 3, waterIsEmpty).isPresent();
    }

    @Test
    void anUprightEmptyRectangleWithinTheSizesIsAFrame() {
        // Openings of 2 by 3 and 21 by 21 are found; one block narrower, wider, shorter or taller
        // than these is refused, a 22-wide one because the count of empty blocks goes one past the
        // largest size.
        assertTrue(found(framed(Direction.Axis.X, 2, 3), false));
        assertTrue(found(framed(Direction.Axis.Z, 21, 21), false));
        assertFalse(found(framed(Direction.Axis.X, 1, 3), false));
        assertFalse(found(framed(Direction.Axis.X, 22, 3), false));
        assertFalse(found(framed(Direction.Axis.X, 2, 2), false));
        assertFalse(found(framed(Direction.Axis.X, 2, 22), false));
    }

    @Test
    void everySideIsNeededButNoCornerAndTheInsideMustBeEmpty() {
        // (2,2,0) is a side block and (1,4,0) a top block; losing either one breaks the frame.
        assertFalse(found(framed(new BlockPos(2, 2, 0), Blocks.AIR), false));
        assertFalse(found(framed(new BlockPos(1, 4, 0), Blocks.AIR), false));
        Level withoutCorners = framed(Direction.Axis.X, 2, 3);
        // The four corner blocks sit outside both the sides and the bottom and top rows, so the
        // frame is still found without them.
        for (BlockPos corner : List.of(new BlockPos(-1, 0, 0), new BlockPos(2, 0, 0), new BlockPos(-1, 4, 0), new BlockPos(2, 4, 0))) {
            withoutCorners.setBlock(corner, Blocks.AIR.defaultBlockState(), 3);
        }
        assertTrue(found(withoutCorners, false));
        // Anything in the opening stops the match; water is allowed only when waterIsEmpty is
        // passed as true.
        assertFalse(found(framed(new BlockPos(1, 3, 0), Blocks.GLOWSTONE), false));
        Level flooded = framed(new BlockPos(1, 3, 0), Blocks.WATER);
        assertFalse(found(flooded, false));
        assertTrue(found(flooded, true));
    }
}
