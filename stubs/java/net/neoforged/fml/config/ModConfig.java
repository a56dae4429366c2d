// Stand-in for NeoForge's ModConfig: the config types that the mod registers.
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {
    }

    public enum Type {
        COMMON
    }
}
