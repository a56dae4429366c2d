package nl.bravonor.portalkey;

import com.mojang.brigadier.Command;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * The /portalkey command: "status" tells the player running it whether the Nether and the Twilight
 * Forest are unlocked for them.
 */
final class PortalKeyCommands {
    private PortalKeyCommands() {
    }

    static void register(RegisterCommandsEvent event) {
        // The root literal is the mod id.
        event.getDispatcher().register(Commands.literal(PortalKeyMod.MOD_ID)
                .then(Commands.literal("status").executes(context -> {
                    // The server console has no unlocks, so it fails as any command that needs a
                    // player does.
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    // These suffixes complete the translation keys, for example
                    // message.portalkey.status.nether_locked.
                    String nether = PortalUnlockEvents.hasNetherAccess(player) ? "nether_unlocked" : "nether_locked";
                    String twilight = TwilightUnlockEvents.hasTwilightAccess(player) ? "twilight_unlocked" : "twilight_locked";
                    // False: the status line is not broadcast to operators.
                    context.getSource().sendSuccess(() -> Component.translatable("message.portalkey.status." + nether), false);
                    context.getSource().sendSuccess(() -> Component.translatable("message.portalkey.status." + twilight), false);
                    return Command.SINGLE_SUCCESS;
                })));
    }
}
