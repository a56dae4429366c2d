/*
 * Builds a NeoForge config spec for the Aether portal rules: whether water activation is blocked,
 * which items open a glowstone frame or unlock access, whether activation uses up an item, which
 * dimension is guarded, and the text shown to locked players. Every value is defined on one shared
 * builder in field order, and SPEC is built from it last. The two item settings are validated with
 * ConfiguredItemMatcher.isValidSelectorList, and the dimension with isResourceLocation.
 */
package nl.bravonor.portalkey;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class AetherConfig {
    /**
     * Static fields initialise top to bottom, so each define call below registers on this builder
     * before SPEC is built from it.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue BLOCK_NORMAL_AETHER_ACTIVATION = BUILDER
            .comment("Block water buckets and water from opening an Aether portal.")
            .define("blockNormalAetherActivation", true);
    /**
     * AetherPortalEvents reads this selector on every glowstone click, and it is checked before
     * the water bucket rule.
     */
    public static final ModConfigSpec.ConfigValue<String> AETHER_ACTIVATOR_ITEM = BUILDER
            .comment(
                    "Item that activates a complete glowstone Aether portal frame.",
                    "Supports any installed mod item, comma-separated items, item tags and mod wildcards.",
                    "Copied forms such as <item:modid:item_name> are also accepted."
            )
            .define("aetherActivatorItem", "irons_spellbooks:holy_rune", ConfiguredItemMatcher::isValidSelectorList);
    /**
     * Even when this is on, a player with instant build never loses the item.
     */
    public static final ModConfigSpec.BooleanValue CONSUME_AETHER_ACTIVATOR = BUILDER
            .comment("Consume one Aether activator after successfully opening a portal.")
            .define("consumeAetherActivator", false);
    /**
     * When this is off, the craft hook never awards the unlock and travel is never cancelled.
     */
    public static final ModConfigSpec.BooleanValue REQUIRE_AETHER_CRAFT_UNLOCK = BUILDER
            .comment("Require every player to personally craft the configured item before entering the Aether.")
            .define("requireAetherCraftUnlock", true);
    public static final ModConfigSpec.ConfigValue<String> AETHER_CRAFT_ITEM = BUILDER
            .comment(
                    "Item that a player must personally craft to unlock Aether access.",
                    "Supports any installed mod item, comma-separated items, item tags and mod wildcards.",
                    "Copied forms such as <item:modid:item_name> are also accepted."
            )
            .define("aetherCraftItem", "irons_spellbooks:holy_rune", ConfiguredItemMatcher::isValidSelectorList);
    /**
     * If the stored text somehow fails to parse, AetherPortalEvents falls back to
     * aether:the_aether.
     */
    public static final ModConfigSpec.ConfigValue<String> AETHER_DIMENSION = BUILDER
            .comment(
                    "Aether destination dimension to protect. Change this only if The Aether is configured to use a different dimension.",
                    "Format: namespace:dimension_name"
            )
            .define("aetherDimension", "aether:the_aether", AetherConfig::isResourceLocation);
    /**
     * %dimension% is always replaced with the literal word Aether, not with the configured
     * dimension id.
     */
    public static final ModConfigSpec.ConfigValue<String> AETHER_BLOCKED_MESSAGE = BUILDER
            .comment(
                    "Message shown when a locked player tries to open or enter an Aether portal.",
                    "Available placeholders: %item% and %dimension%"
            )
            .define("aetherBlockedMessage", "Craft a %item% first to enter the %dimension%.");
    /**
     * Must stay the last field: any value defined after this line would not be part of the built
     * spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private AetherConfig() {}

    /**
     * Rejects non-strings and any text that ResourceLocation.tryParse cannot read, so
     * "aether:the_aether" passes while a value with a space or upper-case letters is refused.
     */
    private static boolean isResourceLocation(Object value) {
        return value instanceof String string && ResourceLocation.tryParse(string) != null;
    }
}
