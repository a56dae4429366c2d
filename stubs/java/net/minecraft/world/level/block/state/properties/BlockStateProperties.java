// Stand-in for Minecraft's BlockStateProperties: the portal blocks' horizontal axis.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    public static final Property<Direction.Axis> HORIZONTAL_AXIS = new Property<>("axis", Direction.Axis.X);

    private BlockStateProperties() {
    }
}
