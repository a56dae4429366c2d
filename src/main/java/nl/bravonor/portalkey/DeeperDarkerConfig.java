/*
 * Builds a separate NeoForge config spec for the Otherside portal, with settings that mirror the
 * Aether ones. It covers whether the usual activator is blocked, the activator and unlock item
 * selectors, the consume and unlock toggles, and the blocked message. Unlike the Aether config, it
 * has no setting for a destination dimension. The item settings use the same ConfiguredItemMatcher
 * selector validation.
 */
package nl.bravonor.portalkey;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class DeeperDarkerConfig {
    /**
     * A builder separate from the Aether one, so these values end up in a spec of their own.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue BLOCK_NORMAL_OTHERSIDE_ACTIVATION = BUILDER
            .comment("Block the Heart of the Deep from opening an Otherside portal.")
            .define("blockNormalOthersideActivation", true);
    /**
     * The selector accepts the same forms as the Aether activator: a single item, a comma list,
     * #tags, namespace:* or bracketed copies.
     */
    public static final ModConfigSpec.ConfigValue<String> OTHERSIDE_ACTIVATOR_ITEM = BUILDER
            .comment(
                    "Item that activates a complete reinforced-deepslate Otherside portal frame.",
                    "Supports any installed mod item, comma-separated items, item tags and mod wildcards.",
                    "Copied forms such as <item:modid:item_name> are also accepted."
            )
            .define("othersideActivatorItem", "irons_spellbooks:ender_rune", ConfiguredItemMatcher::isValidSelectorList);
    /**
     * Defaults to false, so by default opening a portal uses up no item.
     */
    public static final ModConfigSpec.BooleanValue CONSUME_OTHERSIDE_ACTIVATOR = BUILDER
            .comment("Consume one Otherside activator after successfully opening a portal.")
            .define("consumeOthersideActivator", false);
    public static final ModConfigSpec.BooleanValue REQUIRE_OTHERSIDE_CRAFT_UNLOCK = BUILDER
            .comment("Require every player to personally craft the configured item before entering the Otherside.")
            .define("requireOthersideCraftUnlock", true);
    /**
     * Defaults to the same item as the activator, so one selector both unlocks access and opens
     * the frame.
     */
    public static final ModConfigSpec.ConfigValue<String> OTHERSIDE_CRAFT_ITEM = BUILDER
            .comment(
                    "Item that a player must personally craft to unlock Otherside access.",
                    "Supports any installed mod item, comma-separated items, item tags and mod wildcards.",
                    "Copied forms such as <item:modid:item_name> are also accepted."
            )
            .define("othersideCraftItem", "irons_spellbooks:ender_rune", ConfiguredItemMatcher::isValidSelectorList);
    /**
     * These placeholders use the same names as in the Aether message.
     */
    public static final ModConfigSpec.ConfigValue<String> OTHERSIDE_BLOCKED_MESSAGE = BUILDER
            .comment(
                    "Message shown when a locked player tries to open or enter an Otherside portal.",
                    "Available placeholders: %item% and %dimension%"
            )
            .define("othersideBlockedMessage", "Craft a %item% first to enter the %dimension%.");
    /**
     * Built after every define above; any new setting must be declared before this line.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private DeeperDarkerConfig() {}
}
