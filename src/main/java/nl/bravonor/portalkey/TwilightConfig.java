/*
 * Builds the common config spec stored in portalkey-twilight-common.toml, covering Twilight Forest
 * portal opening and access. The activator replaces the usual diamond thrown into a portal pool,
 * and a separate craft unlock gates both opening the portal and entering the dimension. Both
 * selector strings are checked by ConfiguredItemMatcher.isValidSelectorList when loaded. SPEC is
 * built last so that it contains every value.
 */
package nl.bravonor.portalkey;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class TwilightConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * TwilightPortalEvents tests each nearby thrown item entity against this selector. Only stacks
     * owned by the ticking player are considered.
     */
    public static final ModConfigSpec.ConfigValue<String> TWILIGHT_ACTIVATOR_ITEM = BUILDER
            .comment(
                    "Item that replaces the diamond for opening a Twilight Forest portal.",
                    "Throw this item into a valid Twilight Forest portal pool.",
                    "Supports any installed mod item, comma-separated items, item tags and mod wildcards.",
                    "Copied forms such as <item:modid:item_name> are also accepted.")
            .define(
                    "twilightActivatorItem",
                    "irons_spellbooks:nature_rune",
                    ConfiguredItemMatcher::isValidSelectorList);

    /**
     * When false, the stack as it was thrown is put back after the portal is created. When true,
     * whatever portal creation did to the thrown item is kept.
     */
    public static final ModConfigSpec.BooleanValue CONSUME_TWILIGHT_ACTIVATOR = BUILDER
            .comment("Consume one Twilight Forest activator after successfully opening a portal.")
            .define("consumeTwilightActivator", false);

    /**
     * Checked in two places: before a portal is created in TwilightPortalEvents, and when travel
     * is attempted in TwilightUnlockEvents. A locked player can therefore neither open a portal
     * nor pass through one.
     */
    public static final ModConfigSpec.BooleanValue REQUIRE_TWILIGHT_CRAFT_UNLOCK = BUILDER
            .comment("Require every player to personally craft the configured item before entering the Twilight Forest.")
            .define("requireTwilightCraftUnlock", true);

    /**
     * Its default equals the activator default, so crafting that one item both unlocks access and
     * provides the key to throw.
     */
    public static final ModConfigSpec.ConfigValue<String> TWILIGHT_CRAFT_ITEM = BUILDER
            .comment(
                    "Item that a player must personally craft to unlock Twilight Forest access.",
                    "Supports any installed mod item, comma-separated items, item tags and mod wildcards.",
                    "Copied forms such as <item:modid:item_name> are also accepted.")
            .define(
                    "twilightCraftItem",
                    "irons_spellbooks:nature_rune",
                    ConfiguredItemMatcher::isValidSelectorList);

    /**
     * TwilightUnlockEvents.createBlockedMessage fills %dimension% with the fixed text Twilight
     * Forest. The same text is shown for a refused portal opening and for refused travel.
     */
    public static final ModConfigSpec.ConfigValue<String> TWILIGHT_BLOCKED_MESSAGE = BUILDER
            .comment(
                    "Message shown when a player without the craft unlock tries to open or enter a Twilight Forest portal.",
                    "Available placeholders: %item% and %dimension%")
            .define("twilightBlockedMessage", "Craft a %item% first to enter the %dimension%.");

    public static final ModConfigSpec SPEC = BUILDER.build();

    private TwilightConfig() {
    }
}
