/*
 * Builds the common config spec stored in portalkey-voidscape-common.toml. It covers Voidscape
 * portals: whether normal activation is blocked, which item opens a Voidic Crystal frame and
 * whether it is used up, and a per-player craft unlock with its refusal message. Both selector
 * strings are checked by ConfiguredItemMatcher.isValidSelectorList when loaded. SPEC is built last
 * so that it holds every value.
 */
package nl.bravonor.portalkey;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class VoidscapeConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Defaults to true, so the stock activation is blocked unless a server turns this off.
     */
    public static final ModConfigSpec.BooleanValue BLOCK_NORMAL_VOIDSCAPE_ACTIVATION = BUILDER
            .comment("Block the Charred Bone from opening a Voidscape portal.")
            .define("blockNormalVoidscapeActivation", true);

    /**
     * Accepts the same selector forms as the other activator settings: a single item, a
     * comma-separated list, an item tag or a mod wildcard.
     */
    public static final ModConfigSpec.ConfigValue<String> VOIDSCAPE_ACTIVATOR_ITEM = BUILDER
            .comment(
                    "Item that activates a complete Voidic Crystal portal frame.",
                    "Supports any installed mod item, comma-separated items, item tags and mod wildcards.",
                    "Copied forms such as <item:modid:item_name> are also accepted.")
            .define(
                    "voidscapeActivatorItem",
                    "irons_spellbooks:arcane_rune",
                    ConfiguredItemMatcher::isValidSelectorList);

    /**
     * Defaults to false, so by default opening a portal keeps the activator.
     */
    public static final ModConfigSpec.BooleanValue CONSUME_VOIDSCAPE_ACTIVATOR = BUILDER
            .comment("Consume one Voidscape activator after successfully opening a portal.")
            .define("consumeVoidscapeActivator", false);

    /**
     * Defaults to true, so out of the box every player must craft the item before entering.
     */
    public static final ModConfigSpec.BooleanValue REQUIRE_VOIDSCAPE_CRAFT_UNLOCK = BUILDER
            .comment("Require every player to personally craft the configured item before entering the Void.")
            .define("requireVoidscapeCraftUnlock", true);

    /**
     * Its default equals the activator default, so crafting that one item both unlocks access and
     * provides the activator.
     */
    public static final ModConfigSpec.ConfigValue<String> VOIDSCAPE_CRAFT_ITEM = BUILDER
            .comment(
                    "Item that a player must personally craft to unlock Voidscape access.",
                    "Supports any installed mod item, comma-separated items, item tags and mod wildcards.",
                    "Copied forms such as <item:modid:item_name> are also accepted.")
            .define(
                    "voidscapeCraftItem",
                    "irons_spellbooks:arcane_rune",
                    ConfiguredItemMatcher::isValidSelectorList);

    /**
     * %item% and %dimension% are the only placeholders named for this message; any other text is
     * kept as written.
     */
    public static final ModConfigSpec.ConfigValue<String> VOIDSCAPE_BLOCKED_MESSAGE = BUILDER
            .comment(
                    "Message shown when a locked player tries to open a portal or enter the Void.",
                    "Available placeholders: %item% and %dimension%")
            .define("voidscapeBlockedMessage", "Craft a %item% first to enter the %dimension%.");

    /**
     * Must follow every define call, because a value defined after build() would be missing from
     * the registered spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private VoidscapeConfig() {
    }
}
