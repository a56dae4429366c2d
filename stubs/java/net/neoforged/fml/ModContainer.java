// Stand-in for NeoForge's ModContainer: registers a mod's config files and reads each from the config folder
// with night-config where it exists.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    /** The registered config files by name, in order. */
    public final Map<String, ModConfigSpec> configs = new LinkedHashMap<>();
    private final String modId;
    private final Path configDir;

    public ModContainer(String modId, Path configDir) {
        this.modId = modId;
        this.configDir = configDir;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        registerConfig(type, spec, modId + "-" + type.name().toLowerCase() + ".toml");
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        configs.put(fileName, spec);
        // Writes no missing file; NeoForge creates it with defaults.
        spec.load(new TomlParser().parse(configDir.resolve(fileName), FileNotFoundAction.READ_NOTHING));
    }
}
