/*
 * Mod entry point. The constructor registers five COMMON config specs: the first under the default
 * file name and the rest under their own file names. It then adds the command registration
 * listener to the game event bus. Each portal handler class for another mod is registered only
 * when that mod appears in the mod list. Without those checks, registering a class such as
 * TwilightPortalEvents would load code that refers to types of a mod that may be absent.
 */
package nl.bravonor.portalkey;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

@Mod(PortalKeyMod.MOD_ID)
public final class PortalKeyMod {
    /**
     * Also serves as the namespace for the unlock advancements and as the prefix of the extra
     * config file names, for example "portalkey-twilight-common.toml".
     */
    public static final String MOD_ID = "portalkey";

    public PortalKeyMod(IEventBus modEventBus, ModContainer modContainer) {
        // No file name is passed, so the framework's default name for this mod and type is used.
        // The other four specs pass explicit names so that they do not collide with it or with
        // each other.
        modContainer.registerConfig(ModConfig.Type.COMMON, PortalKeyConfig.SPEC);
        modContainer.registerConfig(
                ModConfig.Type.COMMON,
                PortalUnlockConfig.SPEC,
                PortalKeyMod.MOD_ID + "-unlocks-common.toml");
        modContainer.registerConfig(
                ModConfig.Type.COMMON,
                TwilightConfig.SPEC,
                PortalKeyMod.MOD_ID + "-twilight-common.toml");
        modContainer.registerConfig(
                ModConfig.Type.COMMON,
                DeeperDarkerConfig.SPEC,
                PortalKeyMod.MOD_ID + "-deeperdarker-common.toml");
        modContainer.registerConfig(
                ModConfig.Type.COMMON,
                AetherConfig.SPEC,
                PortalKeyMod.MOD_ID + "-aether-common.toml");
        modContainer.registerConfig(
                ModConfig.Type.COMMON,
                VoidscapeConfig.SPEC,
                PortalKeyMod.MOD_ID + "-voidscape-common.toml");
        // Command registration is wired unconditionally through a method reference, so commands
        // exist whichever optional mods are present.
        NeoForge.EVENT_BUS.addListener(PortalKeyCommands::register);
        // Registering by class makes the class's static @SubscribeEvent methods the listeners; no
        // instance is created.
        if (ModList.get().isLoaded("twilightforest")) {
            NeoForge.EVENT_BUS.register(TwilightPortalEvents.class);
        }
        if (ModList.get().isLoaded("deeperdarker")) {
            NeoForge.EVENT_BUS.register(DeeperDarkerPortalEvents.class);
        }
        if (ModList.get().isLoaded("aether")) {
            NeoForge.EVENT_BUS.register(AetherPortalEvents.class);
        }
        if (ModList.get().isLoaded("voidscape")) {
            NeoForge.EVENT_BUS.register(VoidscapePortalEvents.class);
        }
    }
}
