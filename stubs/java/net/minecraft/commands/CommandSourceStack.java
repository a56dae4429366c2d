// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player, or the console) and the replies it got.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    public final List<String> replies = new ArrayList<>();
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /**
     * Only the reply text is recorded and allowLogging is ignored, whereas Minecraft also
     * broadcasts logged successes to operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        replies.add(message.get().getString());
    }

    public void sendFailure(Component message) {
        replies.add(message.getString());
    }
}
