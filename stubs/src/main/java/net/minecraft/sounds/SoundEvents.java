// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11990_ = SoundEvent.m_262824_(new ResourceLocation("block.grass.hit"));
    public static final SoundEvent GENERIC_DRINK = SoundEvent.m_262824_(new ResourceLocation("entity.generic.drink"));
}
