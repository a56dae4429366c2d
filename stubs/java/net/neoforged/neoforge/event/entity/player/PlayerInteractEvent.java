// Stand-in for NeoForge's PlayerInteractEvent.RightClickBlock: a player right-clicking a block face with a stack.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent {
    private final BlockPos pos;
    private final Direction face;

    protected PlayerInteractEvent(Player player, BlockPos pos, Direction face) {
        super(player);
        this.pos = pos;
        this.face = face;
    }

    public Level getLevel() {
        return getEntity().level();
    }

    public BlockPos getPos() {
        return pos;
    }

    public Direction getFace() {
        return face;
    }

    /** Cancelling it stops the block's and the item's own use; the result is what the game's hand shows. */
    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        private final ItemStack itemStack;
        private InteractionResult cancellationResult = InteractionResult.PASS;

        public RightClickBlock(Player player, ItemStack itemStack, BlockPos pos, Direction face) {
            super(player, pos, face);
            this.itemStack = itemStack;
        }

        public ItemStack getItemStack() {
            return itemStack;
        }

        public InteractionResult getCancellationResult() {
            return cancellationResult;
        }

        public void setCancellationResult(InteractionResult result) {
            cancellationResult = result;
        }
    }
}
