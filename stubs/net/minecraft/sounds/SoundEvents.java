// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = new SoundEvent("block.amethyst_block.chime");
    public static final Holder<SoundEvent> SOUL_ESCAPE = new Holder<>(new SoundEvent("particle.soul_escape"));
}
