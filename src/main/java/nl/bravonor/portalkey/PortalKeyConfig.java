/*
 * Builds the common config spec for Nether portal activation. A single builder collects the three
 * values in the order they are declared, and SPEC is built from it last, so SPEC holds all three.
 * The activator selector string is checked by ConfiguredItemMatcher.isValidSelectorList when the
 * config loads.
 */
package nl.bravonor.portalkey;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class PortalKeyConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue BLOCK_NORMAL_ACTIVATION = BUILDER
            .comment("Block normal Nether portal activation, including flint and steel, fire charges and fire.")
            .define("blockNormalActivation", true);

    /**
     * The default selector is the same as the default of PortalUnlockConfig.NETHER_CRAFT_ITEM, so
     * out of the box one item both unlocks and activates.
     */
    public static final ModConfigSpec.ConfigValue<String> NETHER_ACTIVATOR_ITEM = BUILDER
            .comment(
                    "Item that activates a complete obsidian Nether portal frame.",
                    "Supports any installed mod item, comma-separated items, item tags and mod wildcards.",
                    "Examples: modid:item, <item:modid:item>, modid:item_one,modid:item_two, #c:gems, modid:*")
            .define(
                    "netherActivatorItem",
                    "irons_spellbooks:fire_rune",
                    ConfiguredItemMatcher::isValidSelectorList);

    public static final ModConfigSpec.BooleanValue CONSUME_ACTIVATOR = BUILDER
            .comment("Consume one activator item after successfully opening a portal.")
            .define("consumeActivator", false);

    /**
     * Must stay after every define call, because values defined after build() would not be part of
     * SPEC.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Holds only static config handles, so instances are never needed.
     */
    private PortalKeyConfig() {
    }
}
