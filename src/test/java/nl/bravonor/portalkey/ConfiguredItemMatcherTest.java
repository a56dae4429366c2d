/*
 * Checks ConfiguredItemMatcher against the selector forms the config accepts: which selectors
 * match a diamond, which selector lists are refused as malformed, and when displayName gives an
 * item's readable name.
 */
package nl.bravonor.portalkey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class ConfiguredItemMatcherTest {
    @Test
    void everySelectorFormMatchesAndOthersDoNot() {
        // Binds the c:gems tag to diamonds so the tag selector forms have something to match.
        BuiltInRegistries.ITEM.bindTag(TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "gems")), Items.DIAMOND);
        ItemStack diamond = new ItemStack(Items.DIAMOND);
        // Covers a full id, a bare path, comma lists, the # and tag: tag forms, a namespace
        // wildcard, *, the bracketed item form, and a list whose first entry is invalid but whose
        // second still matches.
        for (String selector : new String[] {"minecraft:diamond", "diamond", "minecraft:apple, minecraft:diamond", "#c:gems",
                "tag:items:c:gems", "tag:item:c:gems", "minecraft:*", "*", "<item:minecraft:diamond>", "bad id!,minecraft:diamond"}) {
            assertTrue(ConfiguredItemMatcher.matches(diamond, selector), selector);
        }
        for (String selector : new String[] {"minecraft:apple", "#c:ores", "irons_spellbooks:*"}) {
            assertFalse(ConfiguredItemMatcher.matches(diamond, selector), selector);
        }
        // An empty stack matches nothing, not even *.
        assertFalse(ConfiguredItemMatcher.matches(ItemStack.EMPTY, "*"));
    }

    @Test
    void malformedSelectorListsAreRefused() {
        assertTrue(ConfiguredItemMatcher.isValidSelectorList("modid:item, <item:modid:item>, #c:gems, tag:items:c:gems, modid:*, *"));
        // Refused: empty or blank text, a trailing comma, an upper-case namespace, a tag
        // containing a space, a wildcard with no namespace, and a value that is not text.
        for (Object value : new Object[] {"", " ", "modid:item,", "Modid:item", "#bad tag", ":*", 5}) {
            assertFalse(ConfiguredItemMatcher.isValidSelectorList(value), String.valueOf(value));
        }
    }

    @Test
    void onlyASinglePlainItemIsNamedByItsReadableName() {
        // Spaces around the selector and the bracketed form still yield the readable name.
        assertEquals("Fire Rune", ConfiguredItemMatcher.displayName(" <item:" + BuiltInRegistries.ITEM.getKey(TestGame.FIRE_RUNE) + "> "));
        // Tags, wildcards, lists and unknown ids are returned unchanged.
        for (String selector : new String[] {"#c:gems", "irons_spellbooks:*", "*", "irons_spellbooks:fire_rune,minecraft:diamond", "irons_spellbooks:unknown"}) {
            assertEquals(selector, ConfiguredItemMatcher.displayName(selector));
        }
    }
}
