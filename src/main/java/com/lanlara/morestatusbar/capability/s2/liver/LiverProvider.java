/*
 * Attaches one LiverImpl to a player through Forge capabilities and saves its value and game
 * version as NBT; tickTimer is not saved, so it restarts at 0 after loading.
 */
package com.lanlara.morestatusbar.capability.s2.liver;

import com.lanlara.morestatusbar.capability.ModCapabilities;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * 肝脏能力提供者
 */
public class LiverProvider implements ICapabilitySerializable<CompoundTag> {
    public static final ResourceLocation IDENTIFIER = ResourceLocation.m_214293_("morestatusbar", "liver");

    private final ILiver liver = new LiverImpl();
    private final LazyOptional<ILiver> optional = LazyOptional.of(() -> liver);

    @Override
    public @Nonnull <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // orEmpty hands out the shared optional only when cap is the LIVER capability; any other
        // request gets an empty result.
        return ModCapabilities.LIVER.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128405_("liver", liver.getCapabilities());
        nbt.m_128356_("version", liver.getVersion());
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Reads the keys written by serializeNBT; the value passes through setCapabilities, and
        // the stored version keeps a reload within the same game from triggering the reset in
        // tick.
        liver.setCapabilities(nbt.m_128451_("liver"));
        liver.setVersion(nbt.m_128454_("version"));
    }
}
