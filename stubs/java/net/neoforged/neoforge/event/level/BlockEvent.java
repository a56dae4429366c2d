// Stand-in for NeoForge's BlockEvent and the two block events that the mod handles, as the game fills them in.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class BlockEvent extends Event {
    private final LevelAccessor level;
    private final BlockPos pos;

    protected BlockEvent(LevelAccessor level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public LevelAccessor getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    /** Posted when a block changes; cancelling it keeps the neighbours from being told. */
    public static class NeighborNotifyEvent extends BlockEvent implements ICancellableEvent {
        public NeighborNotifyEvent(LevelAccessor level, BlockPos pos) {
            super(level, pos);
        }
    }

    /** Posted when fire would light a Nether portal at pos; cancelling it keeps the portal unlit. */
    public static class PortalSpawnEvent extends BlockEvent implements ICancellableEvent {
        public PortalSpawnEvent(LevelAccessor level, BlockPos pos) {
            super(level, pos);
        }
    }
}
