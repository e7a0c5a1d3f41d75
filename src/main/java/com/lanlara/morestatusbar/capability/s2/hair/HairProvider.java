/*
 * Attaches one HairImpl to its owner as a serializable capability. It hands it out only for the
 * HAIR capability and saves its count and game version as NBT.
 */
package com.lanlara.morestatusbar.capability.s2.hair;

import com.lanlara.morestatusbar.capability.ModCapabilities;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class HairProvider implements ICapabilitySerializable<CompoundTag> {

    public static final ResourceLocation IDENTIFIER = ResourceLocation.m_214293_("morestatusbar", "hair");
    private final IHair hair = new HairImpl();
    private final LazyOptional<IHair> optional = LazyOptional.of(() -> hair);

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // The cached optional is returned only for the HAIR capability; any other request gets an
        // empty optional.
        return ModCapabilities.HAIR.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128405_("hair", this.hair.getCapabilities());
        nbt.m_128356_("version", this.hair.getVersion());
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Loading goes through setCapabilities, so out-of-range stored counts are clamped to
        // 0..MAX_HAIR. Restoring the version stops tick from refilling a saved count during the
        // same game.
        this.hair.setCapabilities(nbt.m_128451_("hair"));
        this.hair.setVersion(nbt.m_128454_("version"));
    }
}
