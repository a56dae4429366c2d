// Stand-in for Minecraft's ResourceLocation: a namespaced id with the game's character rules.
package net.minecraft.resources;

import java.util.regex.Pattern;

public record ResourceLocation(String namespace, String path) {
    private static final Pattern NAMESPACE = Pattern.compile("[a-z0-9_.-]*");
    private static final Pattern PATH = Pattern.compile("[a-z0-9_./-]*");

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        // A bad id throws IllegalArgumentException here, where Minecraft throws its own
        // ResourceLocationException.
        if (!NAMESPACE.matcher(namespace).matches() || !PATH.matcher(path).matches()) {
            throw new IllegalArgumentException("Invalid id: " + namespace + ":" + path);
        }
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return fromNamespaceAndPath("minecraft", path);
    }

    /** Gives null for a bad id; an id without a namespace is in "minecraft". */
    public static ResourceLocation tryParse(String id) {
        int colon = id.indexOf(':');
        String namespace = colon > 0 ? id.substring(0, colon) : "minecraft";
        String path = id.substring(colon + 1);
        return NAMESPACE.matcher(namespace).matches() && PATH.matcher(path).matches()
                ? new ResourceLocation(namespace, path) : null;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
