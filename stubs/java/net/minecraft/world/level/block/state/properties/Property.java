// Stand-in for Minecraft's block state Property: a named property and the value a block starts with.
package net.minecraft.world.level.block.state.properties;

public record Property<T extends Comparable<T>>(String name, T defaultValue) {
}
