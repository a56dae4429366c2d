/*
 * Tests the Otherside, Aether and Voidscape portals as the game would run them. Each test builds a
 * two-by-three frame, shows that the other mod's own activator is refused on a complete frame but
 * not on a lone frame block, then shows that the configured rune is refused while locked and fills
 * the frame once that rune is crafted.
 */
package nl.bravonor.portalkey;

import static nl.bravonor.portalkey.TestGame.AETHER_PORTAL;
import static nl.bravonor.portalkey.TestGame.ARCANE_RUNE;
import static nl.bravonor.portalkey.TestGame.CHARRED_BONE;
import static nl.bravonor.portalkey.TestGame.ENDER_RUNE;
import static nl.bravonor.portalkey.TestGame.FRAGILE_VOIDIC_CRYSTAL;
import static nl.bravonor.portalkey.TestGame.HEART_OF_THE_DEEP;
import static nl.bravonor.portalkey.TestGame.HOLY_RUNE;
import static nl.bravonor.portalkey.TestGame.OTHERSIDE_PORTAL;
import static nl.bravonor.portalkey.TestGame.SKYROOT_WATER_BUCKET;
import static nl.bravonor.portalkey.TestGame.VOIDIC_CRYSTAL;
import static nl.bravonor.portalkey.TestGame.VOIDSCAPE_PORTAL;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;

/** Each frame stands on the block at the origin, which the player clicks; a lone frame block stands apart. */
class OtherModsPortalTest {
    /**
     * The bottom inner corner of every frame, so the frame's bottom row includes the origin.
     */
    private static final BlockPos INSIDE = new BlockPos(0, 1, 0);
    /**
     * Far enough from the frame that no frame is found around a click on this block.
     */
    private static final BlockPos APART = new BlockPos(10, 0, 10);

    @Test
    void othersideOpensOnReinforcedDeepslateForAnUnlockedPlayerOnly() {
        ServerPlayer player = player();
        frame(player.level(), Blocks.REINFORCED_DEEPSLATE, INSIDE, Direction.Axis.X, 2, 3);
        // The Heart of the Deep is cancelled on a complete reinforced deepslate frame.
        assertTrue(click(player, BlockPos.ZERO, new ItemStack(HEART_OF_THE_DEEP)).isCanceled());
        ItemStack activator = new ItemStack(ENDER_RUNE);
        // The Ender Rune is both the activator and the item to craft; while locked the click is
        // consumed, the message is shown and the opening stays air.
        assertTrue(click(player, BlockPos.ZERO, activator).isCanceled());
        assertEquals(List.of("Craft a Ender Rune first to enter the Otherside."), player.shownMessages);
        assertTrue(player.level().getBlockState(INSIDE).isAir());
        assertTrue(travelCancelled(player, "deeperdarker:otherside"));

        craft(player, ENDER_RUNE);
        assertFalse(travelCancelled(player, "deeperdarker:otherside"));
        click(player, BlockPos.ZERO, activator);
        // (1,3,0) is the top inner block of the right column; the single rune is still there,
        // because the Otherside activator is not used up unless the config asks for it.
        assertTrue(player.level().getBlockState(new BlockPos(1, 3, 0)).is(OTHERSIDE_PORTAL));
        assertEquals(1, activator.getCount());
    }

    @Test
    void aetherRefusesWaterOnlyInACompleteGlowstoneFrameAndOpensForTheActivator() {
        ServerPlayer player = player();
        Level level = player.level();
        frame(level, Blocks.GLOWSTONE, INSIDE, Direction.Axis.X, 2, 3);
        level.setBlock(APART, Blocks.GLOWSTONE.defaultBlockState(), 3);
        // Both water buckets are refused on the complete glowstone frame but not on the lone
        // block.
        assertTrue(click(player, BlockPos.ZERO, new ItemStack(Items.WATER_BUCKET)).isCanceled());
        assertTrue(click(player, BlockPos.ZERO, new ItemStack(SKYROOT_WATER_BUCKET)).isCanceled());
        assertFalse(click(player, APART, new ItemStack(Items.WATER_BUCKET)).isCanceled());

        // Water inside the complete frame has its neighbour update cancelled, while water above
        // the lone block does not.
        level.setBlock(INSIDE, Blocks.WATER.defaultBlockState(), 3);
        level.setBlock(APART.above(), Blocks.WATER.defaultBlockState(), 3);
        assertTrue(NeoForge.EVENT_BUS.post(new BlockEvent.NeighborNotifyEvent(level, INSIDE)).isCanceled());
        assertFalse(NeoForge.EVENT_BUS.post(new BlockEvent.NeighborNotifyEvent(level, APART.above())).isCanceled());

        ItemStack activator = new ItemStack(HOLY_RUNE);
        assertTrue(click(player, BlockPos.ZERO, activator).isCanceled());
        assertEquals(List.of("Craft a Holy Rune first to enter the Aether."), player.shownMessages);
        assertTrue(travelCancelled(player, "aether:the_aether"));
        craft(player, HOLY_RUNE);
        assertFalse(travelCancelled(player, "aether:the_aether"));
        // The frame is filled even though water now stands in it, so for the Aether, water counts
        // as empty.
        click(player, BlockPos.ZERO, activator);
        assertTrue(level.getBlockState(INSIDE).is(AETHER_PORTAL));
    }

    @Test
    void voidscapeRefusesTheCharredBoneOnAMixedCrystalFrameAndOpensForTheActivator() {
        ServerPlayer player = player();
        Level level = player.level();
        frame(level, VOIDIC_CRYSTAL, INSIDE, Direction.Axis.Z, 2, 3);
        // A fragile crystal replaces one side block at (0,2,-1), and the mixed frame still counts.
        level.setBlock(new BlockPos(0, 2, -1), FRAGILE_VOIDIC_CRYSTAL.defaultBlockState(), 3);
        level.setBlock(APART, VOIDIC_CRYSTAL.defaultBlockState(), 3);
        assertTrue(click(player, BlockPos.ZERO, new ItemStack(CHARRED_BONE)).isCanceled());
        assertFalse(click(player, APART, new ItemStack(CHARRED_BONE)).isCanceled());

        // Two runes, so that using one up can be seen.
        ItemStack activator = new ItemStack(ARCANE_RUNE, 2);
        assertTrue(click(player, BlockPos.ZERO, activator).isCanceled());
        assertEquals(List.of("Craft a Arcane Rune first to enter the Void."), player.shownMessages);
        assertTrue(travelCancelled(player, "voidscape:void"));
        craft(player, ARCANE_RUNE);
        assertFalse(travelCancelled(player, "voidscape:void"));
        // Consuming is off by default here; it is switched on for one click and restored in the
        // finally block.
        VoidscapeConfig.CONSUME_VOIDSCAPE_ACTIVATOR.set(true);
        try {
            click(player, BlockPos.ZERO, activator);
        } finally {
            VoidscapeConfig.CONSUME_VOIDSCAPE_ACTIVATOR.set(false);
        }
        // (0,3,1) is the top far inner block of the Z-axis frame, and one rune was used up.
        assertTrue(level.getBlockState(new BlockPos(0, 3, 1)).is(VOIDSCAPE_PORTAL));
        assertEquals(1, activator.getCount());
    }
}
