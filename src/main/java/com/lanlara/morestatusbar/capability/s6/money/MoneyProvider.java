/*
 * Exposes one MoneyImpl as the money capability and saves its value and version in a CompoundTag
 * under the keys "value" and "version".
 */
package com.lanlara.morestatusbar.capability.s6.money;

import com.lanlara.morestatusbar.capability.ModCapabilities;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class MoneyProvider  implements ICapabilitySerializable<CompoundTag> {
    public static final ResourceLocation IDENTIFIER = ResourceLocation.m_214293_("morestatusbar", "money");
    private final IMoney impl = new MoneyImpl();
    private final LazyOptional<IMoney> optional = LazyOptional.of(() -> impl);

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Hands out the shared optional only for ModCapabilities.MONEY; any other capability gets
        // an empty result.
        return ModCapabilities.MONEY.orEmpty(cap,optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128405_("value", impl.getCapabilities());
        nbt.m_128356_("version", impl.getVersion());
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Restoring through setCapabilities applies the same bounds as any other write, and
        // restoring version lets tick keep the value while the saved game is still the current
        // one.
        impl.setCapabilities(nbt.m_128451_("value"));
        impl.setVersion(nbt.m_128454_("version"));
    }
}
