/*
 * Attaches one BlindnessImpl to its holder, exposes it only under ModCapabilities.BLINDNESS, and
 * writes the meter, drain timer and game version to a CompoundTag and reads them back.
 */
package com.lanlara.morestatusbar.capability.s4.blindness;

import com.lanlara.morestatusbar.capability.ModCapabilities;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class BlindnessProvider implements ICapabilitySerializable<CompoundTag> {
    public static final ResourceLocation IDENTIFIER = ResourceLocation.m_214293_("morestatusbar", "blindness");

    private final BlindnessImpl blindness = new BlindnessImpl();
    /**
     * Wraps the single instance, so every lookup sees the live state that tick changes.
     */
    private final LazyOptional<IBlindness> optional = LazyOptional.of(() -> blindness);

    @Override
    public @Nonnull <T> LazyOptional<T> getCapability(@Nonnull Capability<T> capability,
                                                      @Nullable Direction facing) {
        // Any other capability gets an empty optional.
        return ModCapabilities.BLINDNESS.orEmpty(capability, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128405_("blindness", blindness.getCapabilities());
        nbt.m_128405_("blindness_tickTimer", blindness.tickTimer);
        nbt.m_128356_("version", blindness.getVersion());
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // The restored value goes through the clamp in setCapabilities.
        blindness.setCapabilities(nbt.m_128451_("blindness"));
        blindness.tickTimer = nbt.m_128451_("blindness_tickTimer");
        // With the saved version, tick keeps the saved meter in the same game and resets it when a
        // different game has started.
        blindness.setVersion(nbt.m_128454_("version"));
    }
}
