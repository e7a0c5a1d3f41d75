/*
 * Attaches one BabaImpl to a player through Forge capabilities and saves its value and game
 * version as NBT.
 */
package com.lanlara.morestatusbar.capability.s3.baba;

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
 * 巴巴能力提供者
 */
public class BabaProvider implements ICapabilitySerializable<CompoundTag> {
    public static final ResourceLocation IDENTIFIER = ResourceLocation.m_214293_("morestatusbar", "baba");

    private final IBaba baba = new BabaImpl();
    private final LazyOptional<IBaba> optional = LazyOptional.of(() -> baba);

    @Override
    public @Nonnull <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // orEmpty returns the shared optional only for the BABA capability and an empty one for
        // any other.
        return ModCapabilities.BABA.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128405_("baba", baba.getCapabilities());
        nbt.m_128356_("version", baba.getVersion());
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // isBaba and tickTimer are not stored, so a saved value of MAX_BABA under the same game
        // version starts the countdown again from 0 after loading.
        baba.setCapabilities(nbt.m_128451_("baba"));
        baba.setVersion(nbt.m_128454_("version"));
    }
}
