package nl.bravonor.portalkey;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * An upright rectangular portal frame like a Nether portal's, with every inner block empty, found
 * around a clicked block and filled with a portal block.
 */
final class PortalFrameShape {
    /**
     * The inner opening must be 2 to 21 blocks wide and minHeight to 21 blocks tall.
     */
    private static final int MIN_WIDTH = 2;
    private static final int MAX_SIZE = 21;
    /** Clients are told and shapes are kept, as a portal fill does. */
    private static final int PORTAL_FLAGS = 18;

    private final LevelAccessor level;
    private final Predicate<BlockState> isFrame;
    private final Block portalBlock;
    private final boolean waterIsEmpty;
    private final Direction.Axis axis;
    private final BlockPos bottomCorner;
    private final int width;
    private final int height;

    /**
     * Measures the opening around inside: down to its bottom, back along the axis to its first
     * column, then its width along the bottom row and its height up the first column.
     */
    private PortalFrameShape(LevelAccessor level, Predicate<BlockState> isFrame, Block portalBlock, boolean waterIsEmpty, Direction.Axis axis, BlockPos inside) {
        this.level = level;
        this.isFrame = isFrame;
        this.portalBlock = portalBlock;
        this.waterIsEmpty = waterIsEmpty;
        this.axis = axis;
        BlockPos corner = inside;
        // Each walk is capped at MAX_SIZE steps, so an open area ends the search instead of
        // running on.
        for (int i = 0; i < MAX_SIZE && isEmpty(corner.below()); i++) corner = corner.below();
        for (int i = 0; i < MAX_SIZE && isEmpty(corner.relative(axis, -1)); i++) corner = corner.relative(axis, -1);
        this.bottomCorner = corner;
        // Width is measured along the bottom row and height up the first column only; isComplete
        // checks every other inner block.
        this.width = emptyRun(axis);
        this.height = emptyRun(Direction.Axis.Y);
    }

    static Optional<PortalFrameShape> findEmpty(LevelAccessor level, Iterable<BlockPos> candidates, Block frame, Block portalBlock, int minHeight, boolean waterIsEmpty) {
        return findEmpty(level, candidates, state -> state.is(frame), portalBlock, minHeight, waterIsEmpty);
    }

    /**
     * The first frame, by candidate and then by axis (X before Z), that has the candidate inside it.
     * With waterIsEmpty, water counts as empty, so a frame is still found once water is in it.
     */
    static Optional<PortalFrameShape> findEmpty(LevelAccessor level, Iterable<BlockPos> candidates, Predicate<BlockState> isFrame, Block portalBlock, int minHeight, boolean waterIsEmpty) {
        for (BlockPos candidate : candidates) {
            // X is tried before Z, so a candidate that fits frames on both axes gets the X frame.
            for (Direction.Axis axis : new Direction.Axis[] {Direction.Axis.X, Direction.Axis.Z}) {
                PortalFrameShape shape = new PortalFrameShape(level, isFrame, portalBlock, waterIsEmpty, axis, candidate);
                if (shape.isComplete(minHeight)) return Optional.of(shape);
            }
        }
        return Optional.empty();
    }

    void createPortalBlocks() {
        BlockState state = portalBlock.defaultBlockState();
        // The axis is set only on portal blocks that have one; others keep their default state.
        if (state.hasProperty(BlockStateProperties.HORIZONTAL_AXIS)) {
            state = state.setValue(BlockStateProperties.HORIZONTAL_AXIS, axis);
        }
        for (int across = 0; across < width; across++) {
            for (int up = 0; up < height; up++) {
                // Fills every inner block. For example, a 2 by 3 opening gets 6 portal blocks.
                level.setBlock(at(across, up), state, PORTAL_FLAGS);
            }
        }
    }

    /**
     * Inside the size limits, every inner block empty, and frame blocks along the bottom, the top
     * and both sides; the corners are not needed.
     */
    private boolean isComplete(int minHeight) {
        // Sizes are checked first. An opening that was measured one past MAX_SIZE, as 22, fails
        // here.
        if (width < MIN_WIDTH || width > MAX_SIZE || height < minHeight || height > MAX_SIZE) return false;
        // Running from -1 to width and height takes in the frame ring around the opening.
        for (int across = -1; across <= width; across++) {
            for (int up = -1; up <= height; up++) {
                boolean side = across == -1 || across == width;
                boolean bottomOrTop = up == -1 || up == height;
                if (side && bottomOrTop) continue;
                boolean fits = side || bottomOrTop ? isFrame.test(level.getBlockState(at(across, up))) : isEmpty(at(across, up));
                if (!fits) return false;
            }
        }
        return true;
    }

    /** The empty blocks in a row from the bottom corner, counted one past the largest size. */
    private int emptyRun(Direction.Axis direction) {
        int run = 0;
        while (run <= MAX_SIZE && isEmpty(bottomCorner.relative(direction, run))) run++;
        return run;
    }

    private boolean isEmpty(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Flowing water counts too, since it is the same block; any other non-air block blocks the
        // frame.
        return state.isAir() || (waterIsEmpty && state.is(Blocks.WATER));
    }

    private BlockPos at(int across, int up) {
        return bottomCorner.relative(axis, across).relative(Direction.Axis.Y, up);
    }
}
