/*
 * Lets a configured item open a Twilight Forest portal. On each server player's tick, subject to a
 * tick interval, the handler scans item entities around the player. The first entity that matches
 * the activator selector, is owned by that player and sits in a block able to form a portal is
 * handed to the Twilight portal block's creation routine. The Twilight Forest's own config decides
 * whether creation is allowed, how often to check, the required permission level and which
 * dimensions count as origins. A player without the Twilight craft unlock is refused with a
 * message.
 */
package nl.bravonor.portalkey;

import java.util.List;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import twilightforest.config.TFConfig;
import twilightforest.init.TFAdvancements;
import twilightforest.init.TFBlocks;
import twilightforest.init.TFDimension;

public final class TwilightPortalEvents {
    private TwilightPortalEvents() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void activateTwilightPortalWithConfiguredItem(PlayerTickEvent.Post event) {
        // Cheap checks come first. The modulo limits scans per player: with checkPortalPlacement
        // on, tickCount 40 scans and 41 does not; with it off, only multiples of 100 scan. Players
        // whose permission level is below the configured threshold never scan.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(player.level() instanceof ServerLevel level)
                || TFConfig.disablePortalCreation
                || player.tickCount % (TFConfig.checkPortalPlacement ? 20 : 100) != 0
                || level.getServer().getProfilePermissions(player.getGameProfile()) < TFConfig.portalCreationPermission
                || !isAllowedPortalOrigin(level)) {
            return;
        }

        // A configured permission threshold of 2 or more grows the search box by 4 blocks in each
        // direction; a lower threshold grows it by 32.
        float searchRange = TFConfig.portalCreationPermission >= 2 ? 4.0F : 32.0F;
        tryActivateForPlayer(player, level, searchRange);
    }

    /**
     * Returns true only when a portal was created. It returns false when there is no candidate,
     * the player is locked, or creation fails. Only the first qualifying item entity is ever
     * tried.
     */
    static boolean tryActivateForPlayer(ServerPlayer player, ServerLevel level, float searchRange) {
        List<ItemEntity> nearbyItems = level.getEntitiesOfClass(
                ItemEntity.class,
                player.getBoundingBox().inflate(searchRange));

        for (ItemEntity itemEntity : nearbyItems) {
            // Objects.equals tolerates an item entity with no owner, which then simply fails the
            // owner test.
            if (!isConfiguredActivator(itemEntity.getItem())
                    || !Objects.equals(itemEntity.getOwner(), player)
                    || !TFBlocks.TWILIGHT_PORTAL.get()
                            .canFormPortal(level.getBlockState(itemEntity.blockPosition()))) {
                continue;
            }

            // Checked only after a qualifying item is found, so the blocked message appears only
            // when the player has actually thrown the activator into a pool.
            if (TwilightConfig.REQUIRE_TWILIGHT_CRAFT_UNLOCK.getAsBoolean()
                    && !TwilightUnlockEvents.hasTwilightAccess(player)) {
                player.displayClientMessage(TwilightUnlockEvents.createBlockedMessage(), true);
                return false;
            }

            // The copy is taken before the call so that the stack can be restored exactly as
            // thrown.
            ItemStack originalStack = itemEntity.getItem().copy();
            if (!TFBlocks.TWILIGHT_PORTAL.get().tryToCreatePortal(
                    level,
                    itemEntity.blockPosition(),
                    itemEntity,
                    player)) {
                // A failed attempt ends the scan instead of trying other candidates in this tick.
                return false;
            }

            // Creating the portal uses up the thrown item; put it back unless it should be consumed
            if (!TwilightConfig.CONSUME_TWILIGHT_ACTIVATOR.getAsBoolean()) {
                itemEntity.setItem(originalStack);
            }

            // Fires the Twilight Forest's portal-made advancement trigger for this player after a
            // successful creation.
            TFAdvancements.MADE_TF_PORTAL.get().trigger(player);
            return true;
        }

        return false;
    }

    /**
     * Any one of three conditions allows the level: it is the configured origin dimension, it is a
     * Twilight portal destination, or portals are allowed in all dimensions. An unparsable origin
     * makes tryParse return null, and equals(null) is false.
     */
    private static boolean isAllowedPortalOrigin(ServerLevel level) {
        ResourceLocation dimension = level.dimension().location();
        return dimension.equals(ResourceLocation.tryParse(TFConfig.originDimension))
                || TFDimension.isTwilightPortalDestination(level)
                || TFConfig.allowPortalsInOtherDimensions;
    }

    private static boolean isConfiguredActivator(ItemStack stack) {
        return ConfiguredItemMatcher.matches(stack, TwilightConfig.TWILIGHT_ACTIVATOR_ITEM.get());
    }
}
