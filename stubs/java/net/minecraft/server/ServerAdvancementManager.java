// Stand-in for Minecraft's ServerAdvancementManager: reads data/<namespace>/advancement/<path>.json from the classpath.
package net.minecraft.server;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    /** Null where no such advancement is loaded. */
    public AdvancementHolder get(ResourceLocation id) {
        // Reads the classpath on each call; Minecraft keeps advancements loaded from data packs.
        InputStream in = getClass().getResourceAsStream("/data/" + id.getNamespace() + "/advancement/" + id.getPath() + ".json");
        if (in == null) return null;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new AdvancementHolder(id, JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("criteria").keySet());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
