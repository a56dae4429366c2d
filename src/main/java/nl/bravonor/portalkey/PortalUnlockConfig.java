/*
 * Builds the common config spec stored in portalkey-unlocks-common.toml. It covers the per-player
 * Nether craft unlock: whether it is required, which item selector counts as crafting it, and the
 * action-bar text shown when travel is refused. PortalUnlockEvents reads these values each time an
 * event fires.
 */
package nl.bravonor.portalkey;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class PortalUnlockConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * When false, both the crafting award and the travel block in PortalUnlockEvents return early,
     * so the Nether is open to everyone.
     */
    public static final ModConfigSpec.BooleanValue REQUIRE_CRAFT_UNLOCK = BUILDER
            .comment("Require every player to personally craft the configured item before entering the Nether.")
            .define("requireCraftUnlock", true);

    /**
     * Any crafted stack that matches this selector awards the unlock, and the same string is
     * turned into the item name shown in the blocked message.
     */
    public static final ModConfigSpec.ConfigValue<String> NETHER_CRAFT_ITEM = BUILDER
            .comment(
                    "Item that a player must personally craft to unlock Nether access.",
                    "Supports any installed mod item, comma-separated items, item tags and mod wildcards.",
                    "Examples: modid:item, <item:modid:item>, modid:item_one,modid:item_two, #c:gems, modid:*")
            .define(
                    "netherCraftItem",
                    "irons_spellbooks:fire_rune",
                    ConfiguredItemMatcher::isValidSelectorList);

    /**
     * PortalUnlockEvents.createBlockedMessage replaces %item% with
     * ConfiguredItemMatcher.displayName of the craft selector and %dimension% with the fixed word
     * Nether. Any other text passes through unchanged.
     */
    public static final ModConfigSpec.ConfigValue<String> BLOCKED_MESSAGE = BUILDER
            .comment(
                    "Message shown when a player without the craft unlock tries to enter the Nether.",
                    "Available placeholders: %item% and %dimension%")
            .define("blockedMessage", "Craft a %item% first to enter the %dimension%.");

    /**
     * Built after every define so that all three values belong to the registered spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private PortalUnlockConfig() {
    }
}
