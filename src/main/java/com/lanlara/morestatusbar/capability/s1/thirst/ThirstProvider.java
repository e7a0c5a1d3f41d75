/*
 * Attaches one thirst meter to its holder and saves and restores its visible value, hidden buffer,
 * timer and version stamp through NBT.
 */
package com.lanlara.morestatusbar.capability.s1.thirst;

import com.lanlara.morestatusbar.capability.ModCapabilities;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class ThirstProvider implements ICapabilitySerializable<CompoundTag> {
    public static final ResourceLocation IDENTIFIER = ResourceLocation.m_214293_("morestatusbar", "thirst");

    private final ThirstImpl thirst = new ThirstImpl();
    /**
     * Every lookup shares this one meter instance.
     */
    private final LazyOptional<IThirst> optional = LazyOptional.of(() -> thirst);

    @Nonnull
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        return ModCapabilities.THIRST.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128405_("thirst", thirst.getCapabilities());
        // The buffer and timer are not part of IThirst, so the field keeps the ThirstImpl type.
        nbt.m_128405_("thirst_hide", thirst.thirstHide);
        nbt.m_128405_("thirst_tickTimer", thirst.tickTimer);
        nbt.m_128356_("version",thirst.getVersion());
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // The loaded thirst goes through the 0..20 clamp, while buffer and timer are assigned
        // exactly as stored.
        thirst.setCapabilities(nbt.m_128451_("thirst"));
        thirst.thirstHide = nbt.m_128451_("thirst_hide");
        thirst.tickTimer = nbt.m_128451_("thirst_tickTimer");
        // With the stamp restored, a player reloaded during the same game keeps their thirst
        // instead of being refilled by the version check in tick.
        thirst.setVersion(nbt.m_128454_("version"));
    }

}
