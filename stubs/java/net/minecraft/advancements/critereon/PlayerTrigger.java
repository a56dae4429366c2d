// Stand-in for Minecraft's PlayerTrigger: an advancement trigger that records the players it fired for.
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class PlayerTrigger {
    public final List<ServerPlayer> triggeredFor = new ArrayList<>();

    /**
     * Only records the player; Minecraft's trigger awards the matching criteria.
     */
    public void trigger(ServerPlayer player) {
        triggeredFor.add(player);
    }
}
