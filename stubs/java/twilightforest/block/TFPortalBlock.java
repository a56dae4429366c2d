// Stand-in for Twilight Forest's TFPortalBlock: turns a water pool rimmed by grass blocks into portal blocks.
package twilightforest.block;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class TFPortalBlock extends Block {
    private static final int MAX_POOL_SIZE = 64;

    public boolean canFormPortal(BlockState state) {
        return state.is(Blocks.WATER);
    }

    /** Uses up one thrown item and gives true when the water at pos is a pool rimmed by grass blocks. */
    public boolean tryToCreatePortal(Level level, BlockPos pos, ItemEntity catalyst, Player player) {
        Set<BlockPos> pool = new HashSet<>();
        Deque<BlockPos> open = new ArrayDeque<>(List.of(pos));
        while (!open.isEmpty()) {
            BlockPos next = open.pop();
            BlockState state = level.getBlockState(next);
            if (!canFormPortal(state)) {
                if (!state.is(Blocks.GRASS_BLOCK)) return false;
            } else if (pool.add(next)) {
                if (pool.size() > MAX_POOL_SIZE) return false;
                List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST).forEach(side -> open.push(next.relative(side)));
            }
        }
        pool.forEach(water -> level.setBlock(water, defaultBlockState(), 2));
        catalyst.getItem().shrink(1);
        return true;
    }
}
