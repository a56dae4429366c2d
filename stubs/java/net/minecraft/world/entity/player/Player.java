// Stand-in for Minecraft's Player: its profile and abilities, and the messages it was shown, kept to be read.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public final List<String> shownMessages = new ArrayList<>();
    private final GameProfile gameProfile;
    private final Abilities abilities = new Abilities();

    public Player(Level level, GameProfile gameProfile) {
        super(level, BlockPos.ZERO);
        this.gameProfile = gameProfile;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    /** The action bar when actionBar is true, else the chat; both are kept alike here. */
    public void displayClientMessage(Component message, boolean actionBar) {
        shownMessages.add(message.getString());
    }
}
