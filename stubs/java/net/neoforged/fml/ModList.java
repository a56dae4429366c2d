// Stand-in for NeoForge's ModList: which mods the loader loaded.
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    private static ModList instance = new ModList(Set.of());

    private final Set<String> loadedModIds;

    private ModList(Set<String> loadedModIds) {
        this.loadedModIds = loadedModIds;
    }

    static void set(Set<String> loadedModIds) {
        instance = new ModList(loadedModIds);
    }

    public static ModList get() {
        return instance;
    }

    public boolean isLoaded(String modId) {
        return loadedModIds.contains(modId);
    }
}
