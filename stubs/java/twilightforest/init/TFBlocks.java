// Stand-in for Twilight Forest's TFBlocks: its portal block, registered as twilightforest:twilight_portal.
package twilightforest.init;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import twilightforest.block.TFPortalBlock;

/**
 * Registers the portal block at class load, unlike Twilight Forest's deferred register.
 */
public final class TFBlocks {
    private static final TFPortalBlock PORTAL = Registry.register(
            BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("twilightforest", "twilight_portal"), new TFPortalBlock());
    public static final Supplier<TFPortalBlock> TWILIGHT_PORTAL = () -> PORTAL;

    private TFBlocks() {
    }
}
