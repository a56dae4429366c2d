/*
 * Tests the Twilight Forest portal. A Nature Rune, thrown as an item entity into a one-block water
 * pool rimmed by grass, turns the pool into a Twilight portal on the player's next post-tick
 * event. The portal only opens for a player who crafted the rune and threw it themselves. The
 * tests cover whether the rune is handed back or used up under
 * TwilightConfig.CONSUME_TWILIGHT_ACTIVATOR, the refusal message for a locked player, a rune
 * thrown by another player, and travel staying cancelled until the craft.
 */
package nl.bravonor.portalkey;

import static nl.bravonor.portalkey.TestGame.NATURE_RUNE;
import static nl.bravonor.portalkey.TestGame.craft;
import static nl.bravonor.portalkey.TestGame.player;
import static nl.bravonor.portalkey.TestGame.travelCancelled;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.junit.jupiter.api.Test;
import twilightforest.init.TFAdvancements;
import twilightforest.init.TFBlocks;

class TwilightPortalTest {
    /**
     * The same spot in every test is fine, because each player gets a new level of its own.
     */
    private static final BlockPos POOL = new BlockPos(3, 0, 3);

    /** A one-block water pool rimmed by grass, with the thrower's activator in it, then the player's tick check. */
    private static ItemEntity throwIntoPool(ServerPlayer player, Entity thrower) {
        Level level = player.level();
        level.setBlock(POOL, Blocks.WATER.defaultBlockState(), 3);
        // Grass goes on the four horizontal neighbours only; the blocks above and below the pool
        // are left as the level has them.
        for (Direction side : List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST)) {
            level.setBlock(POOL.relative(side), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        }
        // The thrower is kept on the entity, which is what lets an item thrown by someone else be
        // told apart from the ticking player's own.
        ItemEntity thrown = new ItemEntity(level, POOL, new ItemStack(NATURE_RUNE), thrower);
        level.addFreshEntity(thrown);
        // The pool is checked on the player's post-tick event, so that event is posted after the
        // item is already in the level.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        return thrown;
    }

    private static boolean portalOpened(ServerPlayer player) {
        return player.level().getBlockState(POOL).is(TFBlocks.TWILIGHT_PORTAL.get());
    }

    @Test
    void thrownActivatorOpensThePortalAndIsGivenBackUnlessConsumed() {
        ServerPlayer player = player();
        craft(player, NATURE_RUNE);
        // The thrown stack still holds its one rune, so by default the activator is given back
        // rather than consumed.
        assertEquals(1, throwIntoPool(player, player).getItem().getCount());
        assertTrue(portalOpened(player));
        // The trigger records each player it fired for, so this shows the portal advancement went
        // to the thrower.
        assertTrue(TFAdvancements.MADE_TF_PORTAL.get().triggeredFor.contains(player));

        ServerPlayer consuming = player();
        craft(consuming, NATURE_RUNE);
        // The config value is global, so the finally block resets it; without that, a failed
        // assertion would leave consumption on for later tests.
        TwilightConfig.CONSUME_TWILIGHT_ACTIVATOR.set(true);
        try {
            // With consumption on, the same throw leaves the stack empty.
            assertTrue(throwIntoPool(consuming, consuming).getItem().isEmpty());
        } finally {
            TwilightConfig.CONSUME_TWILIGHT_ACTIVATOR.set(false);
        }
        assertTrue(portalOpened(consuming));
    }

    @Test
    void aLockedPlayerIsRefusedAndAnotherPlayersItemDoesNotCount() {
        ServerPlayer locked = player();
        throwIntoPool(locked, locked);
        assertFalse(portalOpened(locked));
        // The refusal is the only thing shown; the pool stays water.
        assertEquals(List.of("Craft a Nature Rune first to enter the Twilight Forest."), locked.shownMessages);

        ServerPlayer unlocked = player();
        craft(unlocked, NATURE_RUNE);
        // The ticking player is unlocked, but the rune was thrown by a third, new player, so it
        // does not count and no portal opens.
        throwIntoPool(unlocked, player());
        assertFalse(portalOpened(unlocked));
    }

    @Test
    void twilightTravelIsCancelledWithTheBlockedMessageUntilTheItemIsCrafted() {
        ServerPlayer player = player();
        assertTrue(travelCancelled(player, "twilightforest:twilight_forest"));
        // One cancelled travel shows the refusal message exactly once.
        assertEquals(List.of("Craft a Nature Rune first to enter the Twilight Forest."), player.shownMessages);
        craft(player, NATURE_RUNE);
        assertFalse(travelCancelled(player, "twilightforest:twilight_forest"));
    }
}
