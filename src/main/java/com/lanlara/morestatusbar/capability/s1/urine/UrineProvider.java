/*
 * Attaches one UrineImpl to its owner as a serializable capability. It hands it out only for the
 * URINE capability and saves its level and game version as NBT.
 */
package com.lanlara.morestatusbar.capability.s1.urine;

import com.lanlara.morestatusbar.capability.ModCapabilities;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class UrineProvider implements ICapabilitySerializable<CompoundTag> {

    public static final ResourceLocation IDENTIFIER = ResourceLocation.m_214293_("morestatusbar","urine");
    private final IUrine urine = new UrineImpl();
    // 缓存Optional避免重复创建
    private final LazyOptional<IUrine> optional = LazyOptional.of(() -> urine);

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // orEmpty returns the cached optional only when the requested capability is URINE; any
        // other request gets an empty optional.
        return ModCapabilities.URINE.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128405_("urine", this.urine.getCapabilities());
        nbt.m_128356_("version", this.urine.getVersion());
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Loading goes through setCapabilities, so a stored value outside 0..MAX_URINE is clamped.
        // Restoring the version keeps tick from resetting a saved level within the same game.
        this.urine.setCapabilities(nbt.m_128451_("urine"));
        this.urine.setVersion(nbt.m_128454_("version"));
    }
}
