/*
 * Checks Portal Key as TestGame starts it once: the config files it registers, the values read
 * from the test config directory, the status command, and that travel to each handled dimension is
 * refused for a fresh player. Each test builds its own player through player(), while the loaded
 * mod and the server are shared by every test in the run.
 */
package nl.bravonor.portalkey;

import static nl.bravonor.portalkey.TestGame.FIRE_RUNE;
import static nl.bravonor.portalkey.TestGame.NATURE_RUNE;
import static nl.bravonor.portalkey.TestGame.SERVER;
import static nl.bravonor.portalkey.TestGame.craft;
import static nl.bravonor.portalkey.TestGame.player;
import static nl.bravonor.portalkey.TestGame.travelCancelled;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class PortalKeyModTest {
    @Test
    void startRegistersTheConfigFilesTheCommandAndEveryLoadedModsListeners() {
        // Both sides are lists, so the assertion checks the order in which the config keys come
        // out as well as the file names.
        assertEquals(List.of("portalkey-common.toml", "portalkey-unlocks-common.toml", "portalkey-twilight-common.toml",
                "portalkey-deeperdarker-common.toml", "portalkey-aether-common.toml", "portalkey-voidscape-common.toml"),
                List.copyOf(TestGame.MOD.configs.keySet()));
        ServerPlayer player = player();
        // A fresh player's status has one line for each listed dimension, the Nether and the
        // Twilight Forest, so two replies.
        assertEquals(2, SERVER.runCommand("portalkey status", player).replies.size());
        for (String dimension : List.of("minecraft:the_nether", "twilightforest:twilight_forest", "deeperdarker:otherside", "aether:the_aether", "voidscape:void")) {
            // The dimension id is the failure message, so a failing run names the dimension that
            // let an unlocked-nothing player through.
            assertTrue(travelCancelled(player, dimension), dimension);
        }
    }

    @Test
    void configFileValuesAreReadAndAMalformedSelectorListKeepsTheDefault() {
        // This holds because TestGame wrote consumeActivator = true into test-config before the
        // mod loaded.
        assertTrue(PortalKeyConfig.CONSUME_ACTIVATOR.getAsBoolean());
        // TestGame wrote "irons_spellbooks:holy_rune," with a trailing comma into the aether file;
        // the expected value is the default, which shows that the malformed list was refused and
        // not half-read.
        assertEquals("irons_spellbooks:holy_rune", AetherConfig.AETHER_ACTIVATOR_ITEM.get());
    }

    @Test
    void statusTellsThePlayerWhatIsUnlockedAndNeedsAPlayer() {
        ServerPlayer player = player();
        assertEquals(List.of("The Nether is locked for you.", "The Twilight Forest is locked for you."),
                SERVER.runCommand("portalkey status", player).replies);
        // Crafting only posts the crafted event; after both events both lines switch from locked
        // to unlocked.
        craft(player, FIRE_RUNE);
        craft(player, NATURE_RUNE);
        assertEquals(List.of("The Nether is unlocked for you.", "The Twilight Forest is unlocked for you."),
                SERVER.runCommand("portalkey status", player).replies);
        // A null player runs the command as the console, and the thrown CommandSyntaxException
        // comes back as this single failure reply.
        assertEquals(List.of("A player is required to run this command here"), SERVER.runCommand("portalkey status", null).replies);
    }
}
