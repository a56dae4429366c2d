// Stand-in for Minecraft's SoundEvents: the sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    public static final SoundEvent BUCKET_EMPTY = new SoundEvent("item.bucket.empty");
    public static final SoundEvent FLINT_AND_STEEL_USE = new SoundEvent("item.flintandsteel.use");
    public static final SoundEvent SCULK_SHRIEKER_SHRIEK = new SoundEvent("block.sculk_shrieker.shriek");
    public static final Holder<SoundEvent> TRIDENT_THUNDER = Holder.direct(new SoundEvent("item.trident.thunder"));

    private SoundEvents() {
    }
}
