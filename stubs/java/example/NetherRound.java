// Example start, not part of the mod: does the host's part (loads Portal Key through the stand-in loader with the
// four other mods, reading config/ where present, and starts the stand-in server), then goes once through the Nether
// as one player in an overworld, printing what the player was shown and whether each step went through.
package example;

import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import nl.bravonor.portalkey.PortalKeyMod;

public final class NetherRound {
    private NetherRound() {
    }

    public static void main(String[] args) {
        // Iron's Spellbooks registers the rune that the default config names.
        Item fireRune = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "fire_rune"), new Item());
        ModLoader.load(PortalKeyMod.class, Path.of("config"), "twilightforest", "deeperdarker", "aether", "voidscape");
        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = new ServerLevel(server, Level.OVERWORLD);
        ServerPlayer player = new ServerPlayer(server, overworld, new GameProfile(UUID.randomUUID(), "Alex"));

        // An obsidian frame two wide and three high inside, standing along X.
        for (int x = -1; x <= 2; x++) {
            for (int y = 0; y <= 4; y++) {
                if (x == -1 || x == 2 || y == 0 || y == 4) overworld.setBlock(new BlockPos(x, y, 0), Blocks.OBSIDIAN.defaultBlockState(), 3);
            }
        }
        ItemStack activator = new ItemStack(fireRune);
        var click = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, activator, new BlockPos(0, 0, 0), Direction.UP));
        report(player, "Right-click the obsidian frame with a Fire Rune: click " + (click.isCanceled() ? "taken, " : "passed, ")
                + click.getCancellationResult() + "; frame filled with Nether portal: "
                + overworld.getBlockState(new BlockPos(1, 3, 0)).is(Blocks.NETHER_PORTAL) + "; runes left: " + activator.getCount());
        report(player, "Travel to the Nether: " + travel(player));
        NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, new ItemStack(fireRune)));
        report(player, "Craft a Fire Rune");
        report(player, "Travel to the Nether again: " + travel(player));
        System.out.println("/portalkey status: " + server.runCommand("portalkey status", player).replies);
        System.out.println("/portalkey status from the console: " + server.runCommand("portalkey status", null).replies);
    }

    private static String travel(ServerPlayer player) {
        return NeoForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(player, Level.NETHER)).isCanceled() ? "cancelled" : "went through";
    }

    private static void report(ServerPlayer player, String step) {
        System.out.println(step);
        player.shownMessages.forEach(message -> System.out.println("  shown to the player: " + message));
        player.shownMessages.clear();
    }
}
