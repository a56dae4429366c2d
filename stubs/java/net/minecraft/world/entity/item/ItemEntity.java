// Stand-in for Minecraft's ItemEntity: a thrown stack and who threw it.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final Entity owner;
    private ItemStack item;

    public ItemEntity(Level level, BlockPos position, ItemStack item, Entity owner) {
        super(level, position);
        this.item = item;
        this.owner = owner;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public Entity getOwner() {
        return owner;
    }
}
