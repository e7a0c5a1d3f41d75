/*
 * Attaches one EnduranceImpl to its holder through the Forge capability system and persists it as
 * a CompoundTag holding the endurance value and the game version.
 */
package com.lanlara.morestatusbar.capability.s5.endurance;

import com.lanlara.morestatusbar.capability.ModCapabilities;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class EnduranceProvider implements ICapabilitySerializable<CompoundTag> {
    public static final ResourceLocation IDENTIFIER =
            ResourceLocation.m_214293_("morestatusbar","endurance");

    private final IEndurance endurance = new EnduranceImpl();

    /**
     * The lambda returns the same final instance, so every lookup sees one shared state.
     */
    private final LazyOptional<IEndurance> optional = LazyOptional.of(() -> endurance);

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Hands out the optional only when cap is ModCapabilities.ENDURANCE; any other capability
        // gets an empty one.
        return ModCapabilities.ENDURANCE.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128350_("endurance", endurance.getCapabilities());
        // Saving version lets a reload during the same game skip the reset in tick.
        nbt.m_128356_("version", endurance.getVersion());
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Goes through setCapabilities, so a loaded value gets the same bounds; the keys must
        // match serializeNBT.
        endurance.setCapabilities(nbt.m_128457_("endurance"));
        endurance.setVersion(nbt.m_128454_("version"));
    }
}
