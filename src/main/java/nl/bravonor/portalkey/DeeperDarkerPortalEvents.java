/*
 * Lets a configured item light Deeper Darker's reinforced deepslate portal frame, refuses the
 * mod's own activator there, and keeps the Otherside locked until a configured item is crafted. A
 * right-click on reinforced deepslate goes to activatePortal when the held item matches the
 * configured activator; activatePortal uses findPortal, which relies on PortalFrameShape to find a
 * complete, empty frame. The unlock is the done state of this mod's advancement: unlockWhenCrafted
 * awards it, and hasAccess reads it for both activation and the travel check in blockLockedTravel.
 * Every check of the lock first asks whether the craft unlock is enabled in the config.
 */
package nl.bravonor.portalkey;

import com.mojang.logging.LogUtils;

import java.util.Optional;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.slf4j.Logger;

/**
 * Otherside portal and lock; Deeper Darker's blocks, items and dimension are named by registry id,
 * so none of its classes are needed.
 */
public final class DeeperDarkerPortalEvents {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Deeper Darker's own activator, matched by its registry key so no class of that mod is
     * needed.
     */
    private static final ResourceLocation ORIGINAL_ACTIVATOR = id("heart_of_the_deep");
    private static final ResourceLocation PORTAL_BLOCK = id("otherside_portal");
    /**
     * Its done state is the unlock; if no advancement with this id is loaded, hasAccess is false
     * for every player.
     */
    private static final ResourceLocation UNLOCK_ADVANCEMENT = ResourceLocation.fromNamespaceAndPath(PortalKeyMod.MOD_ID, "otherside_unlocked");
    private static final ResourceKey<Level> OTHERSIDE = ResourceKey.create(Registries.DIMENSION, id("otherside"));
    /**
     * The one criterion that awardUnlockAdvancement grants on this advancement.
     */
    private static final String ADVANCEMENT_CRITERION = "crafted_item";

    private DeeperDarkerPortalEvents() {}

    /**
     * HIGHEST priority with receiveCanceled lets this run ahead of lower-priority listeners and
     * still see a click that another listener has already cancelled.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onPortalFrameClicked(PlayerInteractEvent.RightClickBlock event) {
        // The clicked block itself must be frame material, so clicks elsewhere cost no frame
        // search.
        if (!event.getLevel().getBlockState(event.getPos()).is(Blocks.REINFORCED_DEEPSLATE)) {
            return;
        }

        ItemStack stack = event.getItemStack();
        // The configured activator is tested first, so if the config names the Heart of the Deep
        // it opens the frame under this mod's rules instead of being refused.
        if (ConfiguredItemMatcher.matches(stack, DeeperDarkerConfig.OTHERSIDE_ACTIVATOR_ITEM.get())) {
            activatePortal(event, stack);
            return;
        }

        // The Heart of the Deep is refused only where it would open a portal.
        if (DeeperDarkerConfig.BLOCK_NORMAL_OTHERSIDE_ACTIVATION.getAsBoolean()
                && ORIGINAL_ACTIVATOR.equals(BuiltInRegistries.ITEM.getKey(stack.getItem()))
                && findPortal(event).isPresent()) {
            // Refusing by cancelling with SUCCESS reports the click as handled, so the heart does
            // nothing on a complete frame but acts as usual anywhere else.
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void unlockWhenCrafted(PlayerEvent.ItemCraftedEvent event) {
        // Only server players count, and only while the lock is on; players who already have
        // access are skipped, so the advancement is not awarded again.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !DeeperDarkerConfig.REQUIRE_OTHERSIDE_CRAFT_UNLOCK.getAsBoolean()
                || !ConfiguredItemMatcher.matches(event.getCrafting(), DeeperDarkerConfig.OTHERSIDE_CRAFT_ITEM.get())
                || hasAccess(player)) {
            return;
        }

        awardUnlockAdvancement(player);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void blockLockedTravel(EntityTravelToDimensionEvent event) {
        // Entities other than server players, other dimensions and unlocked players all travel as
        // usual.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !DeeperDarkerConfig.REQUIRE_OTHERSIDE_CRAFT_UNLOCK.getAsBoolean()
                || !OTHERSIDE.equals(event.getDimension())
                || hasAccess(player)) {
            return;
        }

        event.setCanceled(true);
        // The cooldown stops a player standing in the portal from retrying on every tick.
        player.setPortalCooldown();
        // The second argument shows the text above the hotbar instead of in chat.
        player.displayClientMessage(createBlockedMessage(), true);
    }

    /**
     * Runs on both sides: only the server checks the lock, places blocks, uses up the item and
     * plays the sound, while both sides cancel with SUCCESS so neither goes on to use the item.
     * For an incomplete frame it returns without cancelling, so the click proceeds as usual.
     */
    private static void activatePortal(PlayerInteractEvent.RightClickBlock event, ItemStack stack) {
        Optional<PortalFrameShape> portal = findPortal(event);
        if (portal.isEmpty()) {
            // Sent only from the server so the player does not see the message twice.
            if (!event.getLevel().isClientSide()) {
                event.getEntity().displayClientMessage(Component.translatable("message.portalkey.incomplete_otherside_frame"), true);
            }
            return;
        }

        if (!event.getLevel().isClientSide()) {
            // On the server the player is cast to ServerPlayer, which hasAccess needs to read
            // advancements.
            ServerPlayer player = (ServerPlayer) event.getEntity();
            // A locked player's click is still consumed, but no portal is placed; the tests expect
            // the message "Craft a Ender Rune first to enter the Otherside."
            if (DeeperDarkerConfig.REQUIRE_OTHERSIDE_CRAFT_UNLOCK.getAsBoolean() && !hasAccess(player)) {
                player.displayClientMessage(createBlockedMessage(), true);
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }

            portal.get().createPortalBlocks();
            // Players with instabuild (creative) keep the item; otherwise one item is taken from
            // the held stack when the config asks for it.
            if (DeeperDarkerConfig.CONSUME_OTHERSIDE_ACTIVATOR.getAsBoolean() && !player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            // A null player argument makes the server send the sound to every nearby player, the
            // clicker included.
            event.getLevel().playSound(null, event.getPos(), SoundEvents.SCULK_SHRIEKER_SHRIEK, SoundSource.BLOCKS, 1.0F, 1.0F);
        }

        // Reached on the client too, even for a locked player, because the client never checks the
        // lock.
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    /**
     * Empty when Deeper Darker's portal block is not registered, as for an incomplete frame.
     */
    private static Optional<PortalFrameShape> findPortal(PlayerInteractEvent.RightClickBlock event) {
        // getOptional is empty when Deeper Darker is not loaded, so the lookup neither fails nor
        // falls back to a default block.
        Block portalBlock = BuiltInRegistries.BLOCK.getOptional(PORTAL_BLOCK).orElse(null);
        if (portalBlock == null) {
            return Optional.empty();
        }

        // Needs an opening at least 2 wide and 3 tall, with only air counting as empty; for
        // example, a 2 by 3 opening framed with reinforced deepslate is found from a click on its
        // bottom row.
        return PortalFrameShape.findEmpty(
                event.getLevel(),
                AetherPortalEvents.candidates(event.getPos(), event.getFace()),
                Blocks.REINFORCED_DEEPSLATE,
                portalBlock,
                3,
                false
        );
    }

    private static boolean hasAccess(ServerPlayer player) {
        // A missing advancement means no access, so with the lock on, no one can enter while it is
        // absent.
        AdvancementHolder advancement = player.server.getAdvancements().get(UNLOCK_ADVANCEMENT);
        return advancement != null && player.getAdvancements().getOrStartProgress(advancement).isDone();
    }

    private static void awardUnlockAdvancement(ServerPlayer player) {
        AdvancementHolder advancement = player.server.getAdvancements().get(UNLOCK_ADVANCEMENT);
        // Logged rather than thrown, so crafting still completes; the player just stays locked.
        if (advancement == null) {
            LOGGER.error("Portal Key advancement {} was not loaded", UNLOCK_ADVANCEMENT);
            return;
        }

        player.getAdvancements().award(advancement, ADVANCEMENT_CRITERION);
    }

    private static Component createBlockedMessage() {
        // displayName gives a readable name only for a single plain item id and otherwise returns
        // the selector text as written, as the matcher tests show.
        String itemName = ConfiguredItemMatcher.displayName(DeeperDarkerConfig.OTHERSIDE_CRAFT_ITEM.get());
        return Component.literal(DeeperDarkerConfig.OTHERSIDE_BLOCKED_MESSAGE.get()
                .replace("%item%", itemName)
                .replace("%dimension%", "Otherside"));
    }

    private static ResourceLocation id(String path) {
        // Every Deeper Darker id in this class is built here in the "deeperdarker" namespace.
        return ResourceLocation.fromNamespaceAndPath("deeperdarker", path);
    }
}
