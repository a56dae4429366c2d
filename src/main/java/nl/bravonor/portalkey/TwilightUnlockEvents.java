/*
 * Gates Twilight Forest access behind the portalkey:twilight_forest_unlocked advancement,
 * following the same pattern used for the Nether. Crafting a stack that matches the configured
 * selector awards it. While the requirement is on, any server player's travel into the
 * twilightforest:twilight_forest dimension is cancelled until the advancement is done.
 * hasTwilightAccess and createBlockedMessage are package-visible so that portal opening can apply
 * the same check and show the same text. The class uses only vanilla and NeoForge types, so it
 * loads whether or not the Twilight mod is installed.
 */
package nl.bravonor.portalkey;

import com.mojang.logging.LogUtils;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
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
public final class TwilightUnlockEvents {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final ResourceLocation TWILIGHT_UNLOCK_ADVANCEMENT =
            ResourceLocation.fromNamespaceAndPath(PortalKeyMod.MOD_ID, "twilight_forest_unlocked");
    /**
     * The dimension key is built from its name instead of being taken from the Twilight mod's
     * classes, which keeps this always-registered class free of that mod's types.
     */
    private static final ResourceKey<Level> TWILIGHT_FOREST =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("twilightforest", "twilight_forest"));
    private static final String ADVANCEMENT_CRITERION = "crafted_item";

    private TwilightUnlockEvents() {
    }

    @SubscribeEvent
    public static void unlockTwilightForestWhenCrafted(PlayerEvent.ItemCraftedEvent event) {
        // Returns early for non-server players, a disabled requirement, a non-matching crafted
        // stack, or a player already unlocked, so repeat crafts award nothing more.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || (!TwilightConfig.REQUIRE_TWILIGHT_CRAFT_UNLOCK.getAsBoolean()
                || !isConfiguredCraftItem(event.getCrafting()))
                || hasTwilightAccess(player)) {
            return;
        }

        awardTwilightUnlockAdvancement(player);
    }

    /**
     * Highest priority cancels the travel before lower-priority listeners react to it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void blockLockedTwilightTravel(EntityTravelToDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || (!TwilightConfig.REQUIRE_TWILIGHT_CRAFT_UNLOCK.getAsBoolean()
                || !TWILIGHT_FOREST.equals(event.getDimension()))
                || hasTwilightAccess(player)) {
            return;
        }

        event.setCanceled(true);
        // The cooldown keeps a player standing in the portal from retriggering the cancelled
        // travel straight away, and the action-bar text explains the refusal.
        player.setPortalCooldown();
        player.displayClientMessage(createBlockedMessage(), true);
    }

    /**
     * An advancement that is absent from loaded data yields false, so while the requirement is on,
     * every player stays locked.
     */
    static boolean hasTwilightAccess(ServerPlayer player) {
        AdvancementHolder advancement = player.server.getAdvancements().get(TWILIGHT_UNLOCK_ADVANCEMENT);
        return advancement != null && player.getAdvancements().getOrStartProgress(advancement).isDone();
    }

    /**
     * With the default message, this produces "Craft a " followed by the selector's display name
     * and then " first to enter the Twilight Forest.".
     */
    static Component createBlockedMessage() {
        String configuredItem = TwilightConfig.TWILIGHT_CRAFT_ITEM.get();
        String itemName = ConfiguredItemMatcher.displayName(configuredItem);
        String message = TwilightConfig.TWILIGHT_BLOCKED_MESSAGE.get()
                .replace("%item%", itemName)
                .replace("%dimension%", "Twilight Forest");
        return Component.literal(message);
    }

    private static boolean isConfiguredCraftItem(ItemStack stack) {
        return ConfiguredItemMatcher.matches(stack, TwilightConfig.TWILIGHT_CRAFT_ITEM.get());
    }

    private static void awardTwilightUnlockAdvancement(ServerPlayer player) {
        AdvancementHolder advancement = player.server.getAdvancements().get(TWILIGHT_UNLOCK_ADVANCEMENT);
        // Without the advancement there is nothing to award, so the failure is logged and the
        // craft changes nothing.
        if (advancement == null) {
            LOGGER.error("Portal Key advancement {} was not loaded", TWILIGHT_UNLOCK_ADVANCEMENT);
            return;
        }

        player.getAdvancements().award(advancement, ADVANCEMENT_CRITERION);
    }
}
