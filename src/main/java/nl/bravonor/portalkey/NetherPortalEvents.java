package nl.bravonor.portalkey;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Nether activation: fire no longer lights a portal while that is blocked, and the configured item
 * fills a complete obsidian frame. The Nether lock gates travel only, so activation does not check
 * it; it is always registered, since it needs no other mod.
 */
@EventBusSubscriber(modid = PortalKeyMod.MOD_ID)
public final class NetherPortalEvents {
    private NetherPortalEvents() {
    }

    /**
     * NeoForge posts this when flint and steel, a fire charge or fire would light a portal.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void blockNormalActivation(BlockEvent.PortalSpawnEvent event) {
        // With the setting off, the event is left alone and fire lights portals as usual.
        if (PortalKeyConfig.BLOCK_NORMAL_ACTIVATION.getAsBoolean()) {
            event.setCanceled(true);
        }
    }

    /**
     * receiveCanceled lets the activator work even after a listener that ran earlier has cancelled
     * the click.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onPortalFrameClicked(PlayerInteractEvent.RightClickBlock event) {
        ItemStack stack = event.getItemStack();
        // Both obsidian and the configured item are needed; any other click passes to vanilla
        // untouched.
        if (!event.getLevel().getBlockState(event.getPos()).is(Blocks.OBSIDIAN)
                || !ConfiguredItemMatcher.matches(stack, PortalKeyConfig.NETHER_ACTIVATOR_ITEM.get())) {
            return;
        }

        // Minimum inner height 3, and water is not counted as empty.
        Optional<PortalFrameShape> portal = PortalFrameShape.findEmpty(
                event.getLevel(),
                AetherPortalEvents.candidates(event.getPos(), event.getFace()),
                Blocks.OBSIDIAN,
                Blocks.NETHER_PORTAL,
                3,
                false);
        if (portal.isEmpty()) {
            // Sent from the server only, so the player does not see it twice.
            if (!event.getLevel().isClientSide()) {
                event.getEntity().displayClientMessage(Component.translatable("message.portalkey.incomplete_nether_frame"), true);
            }
            return;
        }

        // Portal blocks are placed, and the item used up, on the server only.
        if (!event.getLevel().isClientSide()) {
            portal.get().createPortalBlocks();
            // Creative players never lose the activator, even when consumption is on.
            if (PortalKeyConfig.CONSUME_ACTIVATOR.getAsBoolean() && !event.getEntity().getAbilities().instabuild) {
                stack.shrink(1);
            }
            event.getLevel().playSound(null, event.getPos(), SoundEvents.FLINT_AND_STEEL_USE, SoundSource.BLOCKS, 1.0F, 1.0F);
        }

        // Cancelling on both sides with SUCCESS stops the item's own use and the client's
        // placement prediction.
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }
}
