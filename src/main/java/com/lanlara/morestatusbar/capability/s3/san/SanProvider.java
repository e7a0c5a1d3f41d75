/*
 * Attaches one SanImpl to a player through Forge capabilities and stores its value and game
 * version as NBT.
 */
package com.lanlara.morestatusbar.capability.s3.san;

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
 * SAN 能力提供者（使用 Forge 能力系统）
 * 负责：存放每个玩家的精神值，并实现序列化
 */
public class SanProvider implements ICapabilitySerializable<CompoundTag> {
    public static final ResourceLocation IDENTIFIER = ResourceLocation.m_214293_("morestatusbar","san");

    private final ISan san = new SanImpl();
    private final LazyOptional<ISan> optional = LazyOptional.of(() -> san);

    @Override
    public @Nonnull <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Requests for the SAN capability get the shared optional; orEmpty answers any other
        // capability with an empty one.
        return ModCapabilities.SAN.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128405_("san", san.getCapabilities());
        nbt.m_128356_("version", san.getVersion());
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // tickTimer and releaseHandled are not saved, so after loading they start at 0 and false;
        // the stored version keeps a reload in the same game from refilling the value.
        san.setCapabilities(nbt.m_128451_("san"));
        san.setVersion(nbt.m_128454_("version"));
    }
}
