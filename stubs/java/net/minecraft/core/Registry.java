// Stand-in for Minecraft's Registry: values by id, and the item tags a data pack binds.
package net.minecraft.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> byValue = new HashMap<>();
    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

    public static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        registry.put(id, value);
        return value;
    }

    private void put(ResourceLocation id, T value) {
        // A repeated id replaces the value here; Minecraft's registry throws.
        byId.put(id, value);
        byValue.put(value, id);
    }

    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    /** What a data pack does: puts the value in the tag. */
    public void bindTag(TagKey<T> tag, T value) {
        tags.computeIfAbsent(tag, key -> new HashSet<>()).add(value);
    }

    public boolean isInTag(TagKey<T> tag, T value) {
        return tags.getOrDefault(tag, Set.of()).contains(value);
    }
}
