// Stand-in for Minecraft's BlockPos: a block's coordinates.
package net.minecraft.core;

/**
 * Coordinates are read through x(), y() and z() here; Minecraft's BlockPos names them getX(),
 * getY() and getZ().
 */
public record BlockPos(int x, int y, int z) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos relative(Direction direction) {
        return offset(direction.stepX, direction.stepY, direction.stepZ);
    }

    public BlockPos relative(Direction.Axis axis, int amount) {
        return offset(axis == Direction.Axis.X ? amount : 0, axis == Direction.Axis.Y ? amount : 0, axis == Direction.Axis.Z ? amount : 0);
    }

    public BlockPos above() {
        return relative(Direction.UP);
    }

    public BlockPos below() {
        return relative(Direction.DOWN);
    }
}
