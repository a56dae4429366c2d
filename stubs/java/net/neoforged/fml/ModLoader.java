// Stand-in for NeoForge's loader: marks which other mods are loaded, constructs the @Mod class with a mod bus and its
// ModContainer, and registers every @EventBusSubscriber class of the mod's package on the game bus. Once per JVM.
package net.neoforged.fml;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

public final class ModLoader {
    private static ModContainer loaded;

    private ModLoader() {
    }

    /** Reads the mod's config files from configDir; a second call returns the mod loaded by the first. */
    public static synchronized ModContainer load(Class<?> modClass, Path configDir, String... otherModIds) {
        if (loaded != null) return loaded;
        String modId = modClass.getAnnotation(Mod.class).value();
        Set<String> modIds = new HashSet<>(List.of(otherModIds));
        modIds.add(modId);
        ModList.set(modIds);
        ModContainer container = new ModContainer(modId, configDir);
        try {
            IEventBus modEventBus = BusBuilder.builder().build();
            // Needs a public (IEventBus, ModContainer) constructor; NeoForge also accepts other
            // parameter lists.
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modEventBus, container);
            for (Class<?> type : classesOf(modClass)) {
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId)) NeoForge.EVENT_BUS.register(type);
            }
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not load mod " + modId, e);
        }
        loaded = container;
        return container;
    }

    /** The classes of the mod's package, from each folder of that package on the classpath. */
    private static List<Class<?>> classesOf(Class<?> modClass) throws IOException, URISyntaxException, ClassNotFoundException {
        String packageName = modClass.getPackageName();
        List<Class<?>> classes = new ArrayList<>();
        for (URL folder : Collections.list(modClass.getClassLoader().getResources(packageName.replace('.', '/')))) {
            // Lists only this folder, not subpackages; NeoForge finds subscribers anywhere in the
            // mod.
            try (Stream<Path> files = Files.list(Path.of(folder.toURI()))) {
                for (String name : files.map(file -> file.getFileName().toString()).filter(name -> name.endsWith(".class")).toList()) {
                    classes.add(Class.forName(packageName + "." + name.replace(".class", ""), false, modClass.getClassLoader()));
                }
            }
        }
        return classes;
    }
}
