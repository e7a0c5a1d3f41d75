/*
 * Attaches one FaceImpl to its holder via the Forge capability system and stores it as a
 * CompoundTag with a float value and the game version.
 */
package com.lanlara.morestatusbar.capability.s6.face;

import com.lanlara.morestatusbar.capability.ModCapabilities;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class FaceProvider implements ICapabilitySerializable<CompoundTag> {
    public static final ResourceLocation IDENTIFIER =
            ResourceLocation.m_214293_("morestatusbar","face");

    private final IFace impl = new FaceImpl();

    private final LazyOptional<IFace> optional = LazyOptional.of(() -> impl);

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Hands out the shared optional only for ModCapabilities.FACE; any other capability gets
        // an empty one.
        return ModCapabilities.FACE.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        // The "value" key must match deserializeNBT; saving version keeps a reload within the same
        // game from resetting the value to 20.
        nbt.m_128350_("value", impl.getCapabilities());
        nbt.m_128356_("version", impl.getVersion());
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Restored through setCapabilities, so the Mth.m_14036_ bounds of 0 to MAX_FACE apply to
        // loaded data too.
        impl.setCapabilities(nbt.m_128457_("value"));
        impl.setVersion(nbt.m_128454_("version"));
    }
}
