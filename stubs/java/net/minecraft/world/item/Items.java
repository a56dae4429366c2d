// Stand-in for Minecraft's Items: the vanilla items that the mod and its setups use, under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item DIAMOND = register("diamond");
    public static final Item WATER_BUCKET = register("water_bucket");

    private Items() {
    }

    private static Item register(String path) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(path), new Item());
    }
}
