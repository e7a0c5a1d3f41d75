/*
 * Attaches one animation manager to its holder and saves and restores it through NBT. Only the
 * version stamp is written, so the flags and the current animation start fresh from the manager's
 * constructor after loading.
 */
package com.lanlara.morestatusbar.capability.anim;

import com.lanlara.morestatusbar.capability.ModCapabilities;

import javax.annotation.Nonnull;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.Nullable;

public class AnimMgrProvider implements ICapabilitySerializable<CompoundTag> {
    public static final ResourceLocation IDENTIFIER = ResourceLocation.m_214293_("morestatusbar", "animmgr");

    private final IAnimMgr impl = new AnimMgrImpl();
    private final LazyOptional<IAnimMgr> optional = LazyOptional.of(() -> impl);

    @Nonnull
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Returns the shared optional only when the animation capability is requested, and an
        // empty one for any other capability.
        return ModCapabilities.ANIMMGR.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128356_("version",impl.getVersion());
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        impl.setVersion(nbt.m_128454_("version"));
    }

}
