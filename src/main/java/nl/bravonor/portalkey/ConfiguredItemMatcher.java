/*
 * Parses comma-separated item selector strings from config and matches stacks against them. Each
 * entry is normalised first (trimmed, angle brackets removed, item:, tag:items: and tag:item:
 * prefixes rewritten), then read as one of four forms: * for any item, #namespace:path for an item
 * tag, namespace:* for a whole namespace, or one item id. matches, isValidSelectorList and
 * displayName all split and normalise the same way, so a list that passes validation is read the
 * same way at match time.
 */
package nl.bravonor.portalkey;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

final class ConfiguredItemMatcher {
    private ConfiguredItemMatcher() {}

    /**
     * Scans entries in order and returns on the first hit, skipping entries that do not parse. For
     * example, "minecraft:stick, #minecraft:planks" on oak planks fails the first entry and
     * matches the tag. An empty stack never matches, even with *.
     */
    static boolean matches(ItemStack stack, String selectorList) {
        if (stack.isEmpty()) return false;

        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        for (String rawSelector : selectors(selectorList)) {
            String selector = normalizeSelector(rawSelector);
            if (selector.equals("*")) {
                return true;
            } else if (selector.startsWith("#")) {
                var tagId = ResourceLocation.tryParse(selector.substring(1));
                if (tagId != null && stack.is(TagKey.create(Registries.ITEM, tagId))) return true;
            } else if (selector.endsWith(":*")) {
                // Strips the trailing ":*", so "minecraft:*" compares the item's namespace against
                // "minecraft".
                if (itemId.getNamespace().equals(selector.substring(0, selector.length() - 2))) return true;
            } else {
                var configuredId = ResourceLocation.tryParse(selector);
                if (configuredId != null && configuredId.equals(itemId)) return true;
            }
        }
        return false;
    }

    /**
     * Any empty entry fails the whole list: "a:b," splits into "a:b" and "" and is rejected, as is
     * a blank string.
     */
    static boolean isValidSelectorList(Object value) {
        if (!(value instanceof String string) || string.isBlank()) return false;

        for (String rawSelector : selectors(string)) {
            String selector = normalizeSelector(rawSelector);
            if (selector.isEmpty() || !isValidSelector(selector)) return false;
        }
        return true;
    }

    /**
     * Only a list with exactly one plain item id that exists in the registry yields a translated
     * name. For example, "<item:minecraft:stick>" normalises to minecraft:stick and returns that
     * item's description. Every other input comes back unchanged.
     */
    static String displayName(String selectorList) {
        String[] selectors = selectors(selectorList);
        if (selectors.length != 1) return selectorList;

        String selector = normalizeSelector(selectors[0]);
        if (selector.equals("*") || selector.startsWith("#") || selector.endsWith(":*")) return selectorList;

        var id = ResourceLocation.tryParse(selector);
        Item item = id == null ? null : BuiltInRegistries.ITEM.getOptional(id).orElse(null);
        return item == null ? selectorList : item.getDescription().getString();
    }

    private static boolean isValidSelector(String selector) {
        if (selector.equals("*")) return true;
        // Only the tag id syntax is checked; the tag may have no items.
        if (selector.startsWith("#")) return ResourceLocation.tryParse(selector.substring(1)) != null;
        if (selector.endsWith(":*")) {
            // Example: "create:*" gives the namespace "create", which is then checked as
            // "create:portalkey_selector".
            String namespace = selector.substring(0, selector.length() - 2);
            // Validate the namespace by pairing it with a dummy path.
            return !namespace.isEmpty() && ResourceLocation.tryParse(namespace + ":portalkey_selector") != null;
        }
        // Only the syntax is checked, so ids from mods that are not installed still pass
        // validation.
        return ResourceLocation.tryParse(selector) != null;
    }

    /**
     * Examples: "<item:minecraft:stick>" becomes "minecraft:stick", and "tag:items:c:ingots"
     * becomes "#c:ingots". Brackets are only stripped when both are present on an entry of at
     * least two characters.
     */
    private static String normalizeSelector(String rawSelector) {
        String selector = rawSelector.trim();
        if (selector.length() >= 2 && selector.startsWith("<") && selector.endsWith(">")) {
            selector = selector.substring(1, selector.length() - 1).trim();
        }
        if (selector.startsWith("item:")) {
            return selector.substring("item:".length()).trim();
        }
        if (selector.startsWith("tag:items:")) {
            return "#" + selector.substring("tag:items:".length()).trim();
        }
        if (selector.startsWith("tag:item:")) {
            return "#" + selector.substring("tag:item:".length()).trim();
        }
        return selector;
    }

    private static String[] selectors(String selectorList) {
        // The -1 limit keeps trailing empty entries, which is what lets isValidSelectorList reject
        // a trailing comma.
        return selectorList.split(",", -1);
    }
}
