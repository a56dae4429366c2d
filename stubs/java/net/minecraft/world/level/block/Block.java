// Stand-in for Minecraft's Block: a block type and its default state.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    private final BlockState defaultState;

    public Block(Property<?>... properties) {
        Map<Property<?>, Comparable<?>> values = new HashMap<>();
        for (Property<?> property : properties) {
            values.put(property, property.defaultValue());
        }
        defaultState = new BlockState(this, values);
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }
}
