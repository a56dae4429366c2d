/*
 * Gates entry to the Voidscape "void" dimension behind configurable items and an unlock
 * advancement. A right-click on either frame block either builds the portal with the configured
 * activator or, when configured, swallows the charred bone click that would otherwise start a
 * portal. Crafting the configured item awards the unlock advancement. While the craft-unlock
 * option is on, travel into the void dimension is cancelled for players whose advancement is not
 * done. The handlers share no mutable state: access is read from each player's advancement
 * progress, and the rules come from VoidscapeConfig.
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.slf4j.Logger;

public final class VoidscapePortalEvents {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Voidscape blocks and items are matched by registry name. findPortal looks them up at call
     * time and returns empty when any of them is not registered.
     */
    private static final ResourceLocation ORIGINAL_ACTIVATOR = id("charred_bone");
    private static final ResourceLocation FRAME_BLOCK = id("voidic_crystal_block");
    private static final ResourceLocation FRAGILE_FRAME_BLOCK = id("fragile_voidic_crystal_block");
    private static final ResourceLocation PORTAL_BLOCK = id("portal");
    /**
     * Unlike the ids above, this advancement sits in this mod's namespace, not the voidscape one.
     */
    private static final ResourceLocation UNLOCK_ADVANCEMENT = ResourceLocation.fromNamespaceAndPath(PortalKeyMod.MOD_ID, "voidscape_unlocked");
    private static final ResourceKey<Level> VOID = ResourceKey.create(Registries.DIMENSION, id("void"));
    /**
     * award only completes the advancement if it defines a criterion with exactly this name.
     */
    private static final String ADVANCEMENT_CRITERION = "crafted_item";

    private VoidscapePortalEvents() {}

    /**
     * Highest priority with receiveCanceled means this handler still runs when another listener
     * has already cancelled the click. Clicks on any block other than the two frame blocks return
     * untouched.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onPortalFrameClicked(PlayerInteractEvent.RightClickBlock event) {
        ResourceLocation clickedBlock = BuiltInRegistries.BLOCK.getKey(event.getLevel().getBlockState(event.getPos()).getBlock());
        if (!FRAME_BLOCK.equals(clickedBlock) && !FRAGILE_FRAME_BLOCK.equals(clickedBlock)) {
            return;
        }

        ItemStack stack = event.getItemStack();
        // The configured activator is checked first. If it is set to the charred bone,
        // activatePortal handles the click and the suppression branch below is never reached.
        if (ConfiguredItemMatcher.matches(stack, VoidscapeConfig.VOIDSCAPE_ACTIVATOR_ITEM.get())) {
            activatePortal(event, stack);
            return;
        }

        // If the normal Charred Bone activator should not work, suppress original Voidscape
        // portal activation only when the clicked frame would otherwise start a portal.
        if (VoidscapeConfig.BLOCK_NORMAL_VOIDSCAPE_ACTIVATION.getAsBoolean()
                && ORIGINAL_ACTIVATOR.equals(BuiltInRegistries.ITEM.getKey(stack.getItem()))
                && findPortal(event).isPresent()) {
            // Cancelling with SUCCESS consumes the click, so later handlers, such as the original
            // activation, do not build a portal.
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void unlockWhenCrafted(PlayerEvent.ItemCraftedEvent event) {
        // Advancements only exist on the server, so client-side craft events are ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (!VoidscapeConfig.REQUIRE_VOIDSCAPE_CRAFT_UNLOCK.getAsBoolean()
                || !ConfiguredItemMatcher.matches(event.getCrafting(), VoidscapeConfig.VOIDSCAPE_CRAFT_ITEM.get())
                || hasAccess(player)) {
            return;
        }

        awardUnlockAdvancement(player);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void blockLockedTravel(EntityTravelToDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (!VoidscapeConfig.REQUIRE_VOIDSCAPE_CRAFT_UNLOCK.getAsBoolean()
                || !VOID.equals(event.getDimension())
                || hasAccess(player)) {
            return;
        }

        event.setCanceled(true);
        // The cooldown keeps a player standing in the portal from retrying and being blocked again
        // on every tick.
        player.setPortalCooldown();
        player.displayClientMessage(createBlockedMessage(), true);
    }

    /**
     * Runs on both sides. The client only cancels with SUCCESS when a frame is found. Blocks, item
     * use, sound and messages all happen on the server.
     */
    private static void activatePortal(PlayerInteractEvent.RightClickBlock event, ItemStack stack) {
        Optional<PortalFrameShape> portal = findPortal(event);
        if (portal.isEmpty()) {
            if (!event.getLevel().isClientSide()) {
                // An incomplete frame is not cancelled, so the click falls through to normal
                // handling.
                event.getEntity().displayClientMessage(Component.translatable("message.portalkey.incomplete_voidscape_frame"), true);
            }
            return;
        }

        if (!event.getLevel().isClientSide()) {
            ServerPlayer player = (ServerPlayer) event.getEntity();
            // The unlock is checked here as well as at travel time, so a locked player cannot even
            // light the portal.
            if (VoidscapeConfig.REQUIRE_VOIDSCAPE_CRAFT_UNLOCK.getAsBoolean() && !hasAccess(player)) {
                player.displayClientMessage(createBlockedMessage(), true);
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }

            portal.get().createPortalBlocks();
            // instabuild is creative mode, where the activator is kept.
            if (VoidscapeConfig.CONSUME_VOIDSCAPE_ACTIVATOR.getAsBoolean() && !player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            // A null player plays the sound to everyone nearby, including the clicker.
            event.getLevel().playSound(null, event.getPos(), SoundEvents.TRIDENT_THUNDER.value(), SoundSource.BLOCKS, 1.0F, 1.0F);
        }

        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    private static Optional<PortalFrameShape> findPortal(PlayerInteractEvent.RightClickBlock event) {
        Block frameBlock = BuiltInRegistries.BLOCK.getOptional(FRAME_BLOCK).orElse(null);
        Block fragileFrameBlock = BuiltInRegistries.BLOCK.getOptional(FRAGILE_FRAME_BLOCK).orElse(null);
        Block portalBlock = BuiltInRegistries.BLOCK.getOptional(PORTAL_BLOCK).orElse(null);
        // With any of the three blocks unregistered, no portal can be found, so both activation
        // and suppression are skipped.
        if (frameBlock == null || fragileFrameBlock == null || portalBlock == null) {
            return Optional.empty();
        }

        return PortalFrameShape.findEmpty(
                event.getLevel(),
                candidates(event.getPos(), event.getFace()),
                state -> state.is(frameBlock) || state.is(fragileFrameBlock),
                portalBlock,
                3,
                false
        );
    }

    // The block in front of the clicked face first, then the 3x3x3 cube around the clicked block.
    private static Set<BlockPos> candidates(BlockPos clickedPos, Direction clickedFace) {
        // The LinkedHashSet keeps the face position first and drops its duplicate from the cube,
        // so a click yields 27 positions, not 28.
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

    private static boolean hasAccess(ServerPlayer player) {
        AdvancementHolder advancement = player.server.getAdvancements().get(UNLOCK_ADVANCEMENT);
        // A missing or unloaded advancement counts as locked, so with the craft-unlock option on,
        // nobody can enter.
        return advancement != null && player.getAdvancements().getOrStartProgress(advancement).isDone();
    }

    private static void awardUnlockAdvancement(ServerPlayer player) {
        // Awarding never creates the advancement. If its data failed to load, the error is logged
        // and the craft grants nothing.
        AdvancementHolder advancement = player.server.getAdvancements().get(UNLOCK_ADVANCEMENT);
        if (advancement == null) {
            LOGGER.error("Portal Key advancement {} was not loaded", UNLOCK_ADVANCEMENT);
            return;
        }

        player.getAdvancements().award(advancement, ADVANCEMENT_CRITERION);
    }

    private static Component createBlockedMessage() {
        // Both placeholders are replaced literally; for example "Craft %item% to enter
        // %dimension%" gets the configured item's display name and "Void".
        String itemName = ConfiguredItemMatcher.displayName(VoidscapeConfig.VOIDSCAPE_CRAFT_ITEM.get());
        return Component.literal(VoidscapeConfig.VOIDSCAPE_BLOCKED_MESSAGE.get()
                .replace("%item%", itemName)
                .replace("%dimension%", "Void"));
    }

    private static ResourceLocation id(String path) {
        // The fixed "voidscape" namespace ties every id above to that mod's registry entries.
        return ResourceLocation.fromNamespaceAndPath("voidscape", path);
    }
}
