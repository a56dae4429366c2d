// Stand-in for Minecraft's Entity: a block-sized thing in a level, with its tick count and portal cooldown.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    public int tickCount;
    private final Level level;
    private final BlockPos position;
    private int portalCooldown;

    public Entity(Level level, BlockPos position) {
        this.level = level;
        this.position = position;
    }

    public Level level() {
        return level;
    }

    public BlockPos blockPosition() {
        return position;
    }

    public AABB getBoundingBox() {
        return new AABB(position.x(), position.y(), position.z(), position.x() + 1, position.y() + 1, position.z() + 1);
    }

    public void setPortalCooldown() {
        portalCooldown = 300;
    }

    /**
     * Nothing counts this down here, unlike Minecraft, where each entity tick lowers it.
     */
    public boolean isOnPortalCooldown() {
        return portalCooldown > 0;
    }
}
