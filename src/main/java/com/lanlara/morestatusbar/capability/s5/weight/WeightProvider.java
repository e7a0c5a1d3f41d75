/*
 * Attaches one WeightImpl to its holder via the Forge capability system and stores it as a
 * CompoundTag with an int weight and the game version.
 */
package com.lanlara.morestatusbar.capability.s5.weight;

import com.lanlara.morestatusbar.capability.ModCapabilities;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class WeightProvider implements ICapabilitySerializable<CompoundTag> {
    public static final ResourceLocation IDENTIFIER =
            ResourceLocation.m_214293_("morestatusbar","weight");

    private final IWeight weight = new WeightImpl();

    private final LazyOptional<IWeight> optional = LazyOptional.of(() -> weight);

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Only ModCapabilities.WEIGHT gets the shared optional; other capabilities get an empty
        // one.
        return ModCapabilities.WEIGHT.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128405_("weight", weight.getCapabilities());
        // lastItemCount and playerPos are not saved, so a freshly loaded instance recounts and
        // syncs on its first qualifying tick.
        nbt.m_128356_("version", weight.getVersion());
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Restored through setCapabilities, so the same Mth.m_14045_ bounds as in tick apply to
        // loaded data.
        weight.setCapabilities(nbt.m_128451_("weight"));
        weight.setVersion(nbt.m_128454_("version"));
    }
}
