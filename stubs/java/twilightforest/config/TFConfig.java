// Stand-in for Twilight Forest's TFConfig: the portal settings that Portal Key reads, at that mod's defaults.
package twilightforest.config;

public final class TFConfig {
    public static boolean disablePortalCreation = false;
    public static boolean checkPortalPlacement = false;
    public static int portalCreationPermission = 0;
    public static String originDimension = "minecraft:overworld";
    public static boolean allowPortalsInOtherDimensions = false;

    private TFConfig() {
    }
}
