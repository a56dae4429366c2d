/*
 * Builds the shared world for the tests. Its static fields register items and blocks under the
 * other mods' ids. Its static block then writes two config files, loads the mod with four other
 * mod ids, and builds the server, whose constructor posts the command registration. All of this
 * runs in one class initialization, triggered by the first test that touches any member, so every
 * test shares the same mod, configs and server. The helpers make players and post crafting,
 * right-click and travel events on the NeoForge bus, returning what the tests assert on.
 */
package nl.bravonor.portalkey;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Starts Portal Key once, the way the host does, with the other mods' items and blocks registered
 * as those mods would, and posts the game's actions on the event bus.
 */
final class TestGame {
    /**
     * Static field initializers run in textual order before the static block, so these items and
     * blocks are already registered when ModLoader.load runs.
     */
    static final Item FIRE_RUNE = item("irons_spellbooks", "fire_rune");
    static final Item NATURE_RUNE = item("irons_spellbooks", "nature_rune");
    static final Item ENDER_RUNE = item("irons_spellbooks", "ender_rune");
    static final Item HOLY_RUNE = item("irons_spellbooks", "holy_rune");
    static final Item ARCANE_RUNE = item("irons_spellbooks", "arcane_rune");
    static final Item HEART_OF_THE_DEEP = item("deeperdarker", "heart_of_the_deep");
    static final Item SKYROOT_WATER_BUCKET = item("aether", "skyroot_water_bucket");
    static final Item CHARRED_BONE = item("voidscape", "charred_bone");
    static final Block OTHERSIDE_PORTAL = block("deeperdarker", "otherside_portal", new Block(BlockStateProperties.HORIZONTAL_AXIS));
    static final Block AETHER_PORTAL = block("aether", "aether_portal", new Block(BlockStateProperties.HORIZONTAL_AXIS));
    static final Block VOIDIC_CRYSTAL = block("voidscape", "voidic_crystal_block", new Block());
    static final Block FRAGILE_VOIDIC_CRYSTAL = block("voidscape", "fragile_voidic_crystal_block", new Block());
    static final Block VOIDSCAPE_PORTAL = block("voidscape", "portal", new Block());
    /**
     * Blank finals, each assigned exactly once in the static block below.
     */
    static final ModContainer MOD;
    static final MinecraftServer SERVER;

    static {
        // A value that the file changes, and a malformed selector list that is refused.
        Path configDir = Path.of("test-config");
        // The directory is relative to the working directory and survives between runs;
        // writeString truncates an existing file, so each run starts from these exact contents.
        try {
            Files.createDirectories(configDir);
            Files.writeString(configDir.resolve("portalkey-common.toml"), "consumeActivator = true\n");
            // The trailing comma makes the selector list malformed on purpose; PortalKeyModTest
            // expects irons_spellbooks:holy_rune to stay in place.
            Files.writeString(configDir.resolve("portalkey-aether-common.toml"), "aetherActivatorItem = \"irons_spellbooks:holy_rune,\"\n");
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so it is wrapped; the class
            // then fails to initialize and every test that uses it errors.
            throw new UncheckedIOException(e);
        }
        // Names the four other mods as loaded next to Portal Key, so their integrations register
        // listeners; PortalKeyModTest checks travel to all five dimensions.
        MOD = ModLoader.load(PortalKeyMod.class, configDir, "twilightforest", "deeperdarker", "aether", "voidscape");
        // Built only after the mod is loaded, because the constructor posts RegisterCommandsEvent
        // and only listeners already on the bus can add the portalkey command.
        SERVER = new MinecraftServer();
    }

    private TestGame() {
    }

    /**
     * Every call makes a new player with a random UUID, standing in a new overworld level, so
     * tests share no blocks and no per-player unlocks.
     */
    static ServerPlayer player() {
        return new ServerPlayer(SERVER, new ServerLevel(SERVER, Level.OVERWORLD), new GameProfile(UUID.randomUUID(), "Steve"));
    }

    /** Frame blocks all around an opening whose lowest first block is corner. */
    static void frame(Level level, Block frame, BlockPos corner, Direction.Axis axis, int width, int height) {
        for (int across = -1; across <= width; across++) {
            for (int up = -1; up <= height; up++) {
                // Only the ring just outside the opening is set: across runs from -1 to width and
                // up from -1 to height, so width 2 and height 3 give a 4 by 5 area whose 14 rim
                // blocks are set and whose 6 inner blocks stay empty.
                if (across == -1 || across == width || up == -1 || up == height) {
                    // Flag 3 is Minecraft's usual pair of flags for a block update plus sending
                    // the change to clients.
                    level.setBlock(corner.relative(axis, across).relative(Direction.Axis.Y, up), frame.defaultBlockState(), 3);
                }
            }
        }
    }

    /** A right-click on the top face of the block at pos. */
    static PlayerInteractEvent.RightClickBlock click(ServerPlayer player, BlockPos pos, ItemStack stack) {
        // post hands back the same event after the listeners ran, so callers can read whether it
        // was cancelled and what result was set.
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, stack, pos, Direction.UP));
    }

    static boolean travelCancelled(ServerPlayer player, String dimension) {
        // tryParse puts an id without a namespace into minecraft.
        ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, ResourceLocation.tryParse(dimension));
        // True when any listener cancelled the travel, which is how a locked dimension is refused.
        return NeoForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(player, key)).isCanceled();
    }

    static void craft(ServerPlayer player, Item item) {
        // Only the event is posted; nothing is added to the player's inventory.
        NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, new ItemStack(item)));
    }

    private static Item item(String namespace, String path) {
        // Each call registers a new Item instance, and the registry maps both ways, so getKey
        // finds the id again from the instance.
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath(namespace, path), new Item());
    }

    private static Block block(String namespace, String path, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath(namespace, path), block);
    }
}
