/*
 * Gates Nether travel behind a per-player advancement. Crafting a stack that matches the
 * configured selector awards portalkey:nether_unlocked. While the requirement is on, any server
 * player's travel to the Nether is cancelled until that advancement is done. The advancement is
 * the only state kept, so it persists with the player's advancement data, and it must be present
 * in loaded data for anyone to gain access. Both handlers read the config on every event.
 */
package nl.bravonor.portalkey;

import com.mojang.logging.LogUtils;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.slf4j.Logger;

@EventBusSubscriber(modid = PortalKeyMod.MOD_ID)
public final class PortalUnlockEvents {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final ResourceLocation NETHER_UNLOCK_ADVANCEMENT =
            ResourceLocation.fromNamespaceAndPath(PortalKeyMod.MOD_ID, "nether_unlocked");
    /**
     * Passed to award. It has to name a criterion of the loaded advancement for the award to
     * complete it.
     */
    private static final String ADVANCEMENT_CRITERION = "crafted_item";

    private PortalUnlockEvents() {
    }

    @SubscribeEvent
    public static void unlockNetherWhenCrafted(PlayerEvent.ItemCraftedEvent event) {
        // Returns early for non-server players, a disabled requirement, a crafted stack that does
        // not match, or a player who is already unlocked. The last check stops the award from
        // being repeated on every later craft.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || (!PortalUnlockConfig.REQUIRE_CRAFT_UNLOCK.getAsBoolean()
                || !isConfiguredCraftItem(event.getCrafting()))
                || hasNetherAccess(player)) {
            return;
        }

        awardNetherUnlockAdvancement(player);
    }

    /**
     * Highest priority lets the cancellation happen before lower-priority listeners act on the
     * travel.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void blockLockedNetherTravel(EntityTravelToDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || (!PortalUnlockConfig.REQUIRE_CRAFT_UNLOCK.getAsBoolean()
                || !Level.NETHER.equals(event.getDimension()))
                || hasNetherAccess(player)) {
            return;
        }

        event.setCanceled(true);
        // The cooldown keeps a player standing in the portal from retriggering this cancelled
        // travel straight away.
        player.setPortalCooldown();
        // Passing true shows the text on the action bar rather than in chat.
        player.displayClientMessage(createBlockedMessage(), true);
    }

    /**
     * Also read outside this class to check access. A missing advancement yields false, so while
     * the requirement is on, an unloaded advancement locks the Nether for everyone.
     */
    static boolean hasNetherAccess(ServerPlayer player) {
        AdvancementHolder advancement = player.server.getAdvancements().get(NETHER_UNLOCK_ADVANCEMENT);
        // getOrStartProgress creates empty progress for a player who has none, so a player who
        // never crafted the item reads as not done.
        return advancement != null && player.getAdvancements().getOrStartProgress(advancement).isDone();
    }

    private static boolean isConfiguredCraftItem(ItemStack stack) {
        return ConfiguredItemMatcher.matches(stack, PortalUnlockConfig.NETHER_CRAFT_ITEM.get());
    }

    private static void awardNetherUnlockAdvancement(ServerPlayer player) {
        AdvancementHolder advancement = player.server.getAdvancements().get(NETHER_UNLOCK_ADVANCEMENT);
        // Without the advancement there is nothing to award, so the failure is logged and the
        // craft changes nothing.
        if (advancement == null) {
            LOGGER.error("Portal Key advancement {} was not loaded", NETHER_UNLOCK_ADVANCEMENT);
            return;
        }

        player.getAdvancements().award(advancement, ADVANCEMENT_CRITERION);
    }

    private static Component createBlockedMessage() {
        String configuredItem = PortalUnlockConfig.NETHER_CRAFT_ITEM.get();
        String itemName = ConfiguredItemMatcher.displayName(configuredItem);
        String message = PortalUnlockConfig.BLOCKED_MESSAGE.get()
                .replace("%item%", itemName)
                .replace("%dimension%", "Nether");
        return Component.literal(message);
    }
}
