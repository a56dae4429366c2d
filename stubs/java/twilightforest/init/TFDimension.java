// Stand-in for Twilight Forest's TFDimension: whether a level is where its portals lead.
package twilightforest.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class TFDimension {
    private static final ResourceLocation TWILIGHT_FOREST = ResourceLocation.fromNamespaceAndPath("twilightforest", "twilight_forest");

    private TFDimension() {
    }

    public static boolean isTwilightPortalDestination(Level level) {
        return TWILIGHT_FOREST.equals(level.dimension().location());
    }
}
