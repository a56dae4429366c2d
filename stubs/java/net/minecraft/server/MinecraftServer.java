// Stand-in for Minecraft's MinecraftServer: registers the commands when it starts, holds op levels and advancements,
// and runs a typed command for a player or for the console.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class MinecraftServer {
    public final Map<GameProfile, Integer> opLevels = new HashMap<>();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer() {
        // Posted once, at construction; NeoForge posts it again on every data reload.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public int getProfilePermissions(GameProfile profile) {
        return opLevels.getOrDefault(profile, 0);
    }

    /** Runs the command as the player, or as the console when player is null; the source keeps the replies. */
    public CommandSourceStack runCommand(String command, ServerPlayer player) {
        CommandSourceStack source = new CommandSourceStack(player);
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
        return source;
    }
}
