/*
 * Tests Nether activation and the Nether lock through the same event bus and helpers the game
 * uses. They rely on the config as the tests leave it: normal lighting blocked, the craft unlock
 * required, and the Fire Rune as both the activator and the item to craft. Any test that changes a
 * config value restores it in a finally block, since the values are shared by every test.
 */
package nl.bravonor.portalkey;

import static nl.bravonor.portalkey.TestGame.FIRE_RUNE;
import static nl.bravonor.portalkey.TestGame.click;
import static nl.bravonor.portalkey.TestGame.craft;
import static nl.bravonor.portalkey.TestGame.frame;
import static nl.bravonor.portalkey.TestGame.player;
import static nl.bravonor.portalkey.TestGame.travelCancelled;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;

class NetherPortalTest {
    @Test
    void fireLightsNoPortalWhileNormalActivationIsBlocked() {
        Level level = player().level();
        // With the default config, a portal about to be lit by fire comes back cancelled.
        assertTrue(NeoForge.EVENT_BUS.post(new BlockEvent.PortalSpawnEvent(level, BlockPos.ZERO)).isCanceled());
        PortalKeyConfig.BLOCK_NORMAL_ACTIVATION.set(false);
        try {
            assertFalse(NeoForge.EVENT_BUS.post(new BlockEvent.PortalSpawnEvent(level, BlockPos.ZERO)).isCanceled());
        } finally {
            // Restored even when an assertion fails, so later tests see the default again.
            PortalKeyConfig.BLOCK_NORMAL_ACTIVATION.set(true);
        }
    }

    @Test
    void activatorFillsACompleteFrameAlongItsAxisAndIsConsumedOutsideCreative() {
        ServerPlayer player = player();
        // The opening runs along Z from (0,1,0), two wide and three tall, so its bottom frame row
        // includes the clicked origin.
        frame(player.level(), Blocks.OBSIDIAN, new BlockPos(0, 1, 0), Direction.Axis.Z, 2, 3);
        ItemStack activator = new ItemStack(FIRE_RUNE, 2);
        PlayerInteractEvent.RightClickBlock event = click(player, BlockPos.ZERO, activator);
        assertTrue(event.isCanceled());
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        // (0,3,1) is the top inner block of the far column, so the whole opening has been filled.
        BlockState portal = player.level().getBlockState(new BlockPos(0, 3, 1));
        assertTrue(portal.is(Blocks.NETHER_PORTAL));
        assertEquals(Direction.Axis.Z, portal.getValue(BlockStateProperties.HORIZONTAL_AXIS));
        // The stack of two lost one item to the activation.
        assertEquals(1, activator.getCount());

        ServerPlayer creative = player();
        // With instabuild set, the same stack is reused and must stay at one.
        creative.getAbilities().instabuild = true;
        frame(creative.level(), Blocks.OBSIDIAN, new BlockPos(0, 1, 0), Direction.Axis.X, 2, 3);
        click(creative, BlockPos.ZERO, activator);
        // (1,1,0) is the second inner column along X, showing this frame was filled across its
        // width.
        assertTrue(creative.level().getBlockState(new BlockPos(1, 1, 0)).is(Blocks.NETHER_PORTAL));
        assertEquals(1, activator.getCount());
    }

    @Test
    void incompleteFramesOtherItemsAndOtherBlocksPass() {
        ServerPlayer player = player();
        frame(player.level(), Blocks.OBSIDIAN, new BlockPos(0, 1, 0), Direction.Axis.X, 2, 3);
        // (2,2,0) is a block of the right side, so removing it leaves the frame incomplete.
        player.level().setBlock(new BlockPos(2, 2, 0), Blocks.AIR.defaultBlockState(), 3);
        assertFalse(click(player, BlockPos.ZERO, new ItemStack(FIRE_RUNE)).isCanceled());
        // Exactly one message, because it is sent from the server side only.
        assertEquals(List.of("This is not a complete, empty obsidian Nether portal frame."), player.shownMessages);

        player.level().setBlock(new BlockPos(2, 2, 0), Blocks.OBSIDIAN.defaultBlockState(), 3);
        // A diamond is not the activator, so the now-complete frame is left alone.
        assertFalse(click(player, BlockPos.ZERO, new ItemStack(Items.DIAMOND)).isCanceled());
        // A block beside the complete frame, close enough that the frame would be found from it.
        player.level().setBlock(new BlockPos(0, 1, 1), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        // Grass is not obsidian, so the handler returns before searching; the opening at (0,1,0)
        // stays air.
        assertFalse(click(player, new BlockPos(0, 1, 1), new ItemStack(FIRE_RUNE)).isCanceled());
        assertTrue(player.level().getBlockState(new BlockPos(0, 1, 0)).isAir());
    }

    @Test
    void netherTravelIsCancelledWithTheBlockedMessageUntilTheItemIsCrafted() {
        ServerPlayer player = player();
        // A locked player is refused, gets a portal cooldown and one action-bar message; crafting
        // a diamond does not unlock, but crafting a Fire Rune does.
        assertTrue(travelCancelled(player, "minecraft:the_nether"));
        assertTrue(player.isOnPortalCooldown());
        assertEquals(List.of("Craft a Fire Rune first to enter the Nether."), player.shownMessages);
        assertFalse(travelCancelled(player, "minecraft:overworld"));
        craft(player, Items.DIAMOND);
        assertTrue(travelCancelled(player, "minecraft:the_nether"));
        craft(player, FIRE_RUNE);
        assertFalse(travelCancelled(player, "minecraft:the_nether"));
    }

    @Test
    void withoutTheCraftUnlockEveryoneTravelsAndCraftingAwardsNothing() {
        ServerPlayer player = player();
        // With the unlock off, everyone travels and crafting awards nothing, so once the unlock is
        // back on the same player is refused again.
        PortalUnlockConfig.REQUIRE_CRAFT_UNLOCK.set(false);
        try {
            assertFalse(travelCancelled(player, "minecraft:the_nether"));
            craft(player, FIRE_RUNE);
        } finally {
            PortalUnlockConfig.REQUIRE_CRAFT_UNLOCK.set(true);
        }
        assertTrue(travelCancelled(player, "minecraft:the_nether"));
    }
}
