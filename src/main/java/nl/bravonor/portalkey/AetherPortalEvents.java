/*
 * Gates Aether portals through NeoForge event handlers. Right-clicking glowstone with the
 * configured activator searches nearby positions for an empty frame and fills it with the portal
 * block. When normal activation is blocked, water buckets and water placed next to a frame are
 * cancelled instead. Access is a per-player advancement: crafting the configured item awards its
 * criterion, and both activation and travel into the configured dimension check that it is done.
 * The handlers share no mutable state and read the config values each time an event fires.
 */
package nl.bravonor.portalkey;

import com.mojang.logging.LogUtils;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.slf4j.Logger;

public final class AetherPortalEvents {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Compared by registry id, so no compile-time reference to that bucket item is needed.
     */
    private static final ResourceLocation SKYROOT_WATER_BUCKET = ResourceLocation.fromNamespaceAndPath("aether", "skyroot_water_bucket");
    private static final ResourceLocation PORTAL_BLOCK = ResourceLocation.fromNamespaceAndPath("aether", "aether_portal");
    /**
     * Each player's unlock state is stored as their progress on this advancement.
     */
    private static final ResourceLocation UNLOCK_ADVANCEMENT = ResourceLocation.fromNamespaceAndPath(PortalKeyMod.MOD_ID, "aether_unlocked");
    private static final String ADVANCEMENT_CRITERION = "crafted_item";

    private AetherPortalEvents() {}

    /**
     * Highest priority with receiveCanceled means the activator still works even if another
     * handler has already cancelled the click.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onPortalFrameClicked(PlayerInteractEvent.RightClickBlock event) {
        if (!event.getLevel().getBlockState(event.getPos()).is(Blocks.GLOWSTONE)) return;

        ItemStack stack = event.getItemStack();
        // The activator is tested first, so a selector that also matches a water bucket opens the
        // portal rather than being blocked.
        if (ConfiguredItemMatcher.matches(stack, AetherConfig.AETHER_ACTIVATOR_ITEM.get())) {
            activatePortal(event, stack);
        } else if (AetherConfig.BLOCK_NORMAL_AETHER_ACTIVATION.getAsBoolean() && isWaterBucket(stack)) {
            // The bucket is only cancelled when a valid empty frame is found, so using water on
            // glowstone elsewhere still works.
            var portal = findPortal(event.getLevel(), candidates(event.getPos(), event.getFace()));
            if (portal.isPresent()) {
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
            }
        }
    }

    /**
     * Fires when a block notifies its neighbours. It checks only water positions and searches
     * around them as if the top face had been clicked, so the block above plus the 3x3x3 cube
     * around the water.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void blockWaterActivation(BlockEvent.NeighborNotifyEvent event) {
        if (!AetherConfig.BLOCK_NORMAL_AETHER_ACTIVATION.getAsBoolean()
                || !event.getLevel().getBlockState(event.getPos()).is(Blocks.WATER)) return;

        var candidates = candidates(event.getPos(), Direction.UP);
        if (findPortal(event.getLevel(), candidates).isPresent()) {
            // Cancelling suppresses the neighbour update that the water would otherwise send to
            // the frame.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void unlockWhenCrafted(PlayerEvent.ItemCraftedEvent event) {
        // The hasAccess check skips players who already hold the advancement, so the award is not
        // repeated on every craft.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !AetherConfig.REQUIRE_AETHER_CRAFT_UNLOCK.getAsBoolean()
                || !ConfiguredItemMatcher.matches(event.getCrafting(), AetherConfig.AETHER_CRAFT_ITEM.get())
                || hasAccess(player)) return;

        awardUnlockAdvancement(player);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void blockLockedTravel(EntityTravelToDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !AetherConfig.REQUIRE_AETHER_CRAFT_UNLOCK.getAsBoolean()
                || !configuredAetherDimension().equals(event.getDimension())
                || hasAccess(player)) return;

        // The cooldown keeps a player standing in the portal from re-triggering this cancel
        // straight away, and the message goes to the action bar.
        event.setCanceled(true);
        player.setPortalCooldown();
        player.displayClientMessage(createBlockedMessage(), true);
    }

    /**
     * Runs on both logical sides. The client only cancels the click, while the server checks
     * access, builds the portal and consumes the item. When no frame is found, the event is left
     * uncancelled so the item's normal use goes ahead.
     */
    private static void activatePortal(PlayerInteractEvent.RightClickBlock event, ItemStack stack) {
        Optional<PortalFrameShape> portal = findPortal(event.getLevel(), candidates(event.getPos(), event.getFace()));
        if (portal.isEmpty()) {
            if (!event.getLevel().isClientSide()) {
                event.getEntity().displayClientMessage(Component.translatable("message.portalkey.incomplete_aether_frame"), true);
            }
            return;
        }

        if (!event.getLevel().isClientSide()) {
            // On the server side the interacting entity is expected to be a ServerPlayer.
            ServerPlayer player = (ServerPlayer) event.getEntity();
            if (AetherConfig.REQUIRE_AETHER_CRAFT_UNLOCK.getAsBoolean() && !hasAccess(player)) {
                player.displayClientMessage(createBlockedMessage(), true);
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }

            portal.get().createPortalBlocks();
            if (AetherConfig.CONSUME_AETHER_ACTIVATOR.getAsBoolean() && !player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            event.getLevel().playSound(null, event.getPos(), SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0f, 1.0f);
        }

        // Cancelling on both sides with SUCCESS stops the held item's own use from also running.
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    /**
     * When no block named aether:aether_portal is registered, this returns empty, so every handler
     * here treats glowstone as having no frame.
     */
    private static Optional<PortalFrameShape> findPortal(LevelAccessor level, Iterable<BlockPos> candidates) {
        Block portalBlock = BuiltInRegistries.BLOCK.getOptional(PORTAL_BLOCK).orElse(null);
        if (portalBlock == null) return Optional.empty();
        return PortalFrameShape.findEmpty(level, candidates, Blocks.GLOWSTONE, portalBlock, 3, true);
    }

    // The block in front of the clicked face first, then the 3x3x3 cube around the clicked block.
    static Set<BlockPos> candidates(BlockPos clickedPos, Direction clickedFace) {
        // Insertion order puts the front block first, and the set drops it again when the cube
        // loop reaches it: clicking (0,64,0) on its top face yields (0,65,0) first and 27
        // positions in all, not 28.
        Set<BlockPos> candidates = new LinkedHashSet<>();
        candidates.add(clickedPos.relative(clickedFace));
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    candidates.add(clickedPos.offset(x, y, z));
                }
            }
        }
        return candidates;
    }

    private static ResourceKey<Level> configuredAetherDimension() {
        var configuredId = ResourceLocation.tryParse(AetherConfig.AETHER_DIMENSION.get());
        // Guards against a stored value that does not parse.
        if (configuredId == null) configuredId = ResourceLocation.fromNamespaceAndPath("aether", "the_aether");
        return ResourceKey.create(Registries.DIMENSION, configuredId);
    }

    /**
     * Returns false when the advancement is not loaded, so with the unlock required, every player
     * counts as locked.
     */
    private static boolean hasAccess(ServerPlayer player) {
        AdvancementHolder advancement = player.server.getAdvancements().get(UNLOCK_ADVANCEMENT);
        return advancement != null && player.getAdvancements().getOrStartProgress(advancement).isDone();
    }

    /**
     * Awarding the single criterion completes the player's progress, which hasAccess then reports
     * as done.
     */
    private static void awardUnlockAdvancement(ServerPlayer player) {
        AdvancementHolder advancement = player.server.getAdvancements().get(UNLOCK_ADVANCEMENT);
        if (advancement == null) {
            LOGGER.error("Portal Key advancement {} was not loaded", UNLOCK_ADVANCEMENT);
            return;
        }
        player.getAdvancements().award(advancement, ADVANCEMENT_CRITERION);
    }

    private static Component createBlockedMessage() {
        // A single plain item id shows its in-game name; lists, tags and wildcards show the raw
        // config text.
        String itemName = ConfiguredItemMatcher.displayName(AetherConfig.AETHER_CRAFT_ITEM.get());
        return Component.literal(AetherConfig.AETHER_BLOCKED_MESSAGE.get()
                .replace("%item%", itemName)
                .replace("%dimension%", "Aether"));
    }

    private static boolean isWaterBucket(ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Matches the vanilla water bucket or any item whose id is aether:skyroot_water_bucket.
        return stack.is(Items.WATER_BUCKET) || SKYROOT_WATER_BUCKET.equals(id);
    }
}
