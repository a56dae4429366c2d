// Stand-in for Minecraft's Blocks: the vanilla blocks that the mod and its setups use, under minecraft ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class Blocks {
    public static final Block AIR = register("air", new Block());
    public static final Block WATER = register("water", new Block());
    public static final Block GRASS_BLOCK = register("grass_block", new Block());
    public static final Block OBSIDIAN = register("obsidian", new Block());
    public static final Block GLOWSTONE = register("glowstone", new Block());
    public static final Block REINFORCED_DEEPSLATE = register("reinforced_deepslate", new Block());
    public static final Block NETHER_PORTAL = register("nether_portal", new Block(BlockStateProperties.HORIZONTAL_AXIS));

    private Blocks() {
    }

    private static Block register(String path, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(path), block);
    }
}
