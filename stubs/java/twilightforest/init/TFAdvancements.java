// Stand-in for Twilight Forest's TFAdvancements: the trigger for making a portal.
package twilightforest.init;

import java.util.function.Supplier;

import net.minecraft.advancements.critereon.PlayerTrigger;

public final class TFAdvancements {
    private static final PlayerTrigger MADE_PORTAL = new PlayerTrigger();
    public static final Supplier<PlayerTrigger> MADE_TF_PORTAL = () -> MADE_PORTAL;

    private TFAdvancements() {
    }
}
