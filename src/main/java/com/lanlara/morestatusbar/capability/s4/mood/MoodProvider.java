/*
 * Attaches one MoodImpl to its holder, exposes it only under ModCapabilities.MOOD, and saves mood,
 * timer, the crying flag, its countdown and the game version in a CompoundTag.
 */
package com.lanlara.morestatusbar.capability.s4.mood;

import com.lanlara.morestatusbar.capability.ModCapabilities;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class MoodProvider implements ICapabilitySerializable<CompoundTag> {
    public static final ResourceLocation IDENTIFIER = ResourceLocation.m_214293_("morestatusbar", "mood");

    private final MoodImpl mood = new MoodImpl();
    /**
     * Wraps the single instance, so every lookup returns the live state.
     */
    private final LazyOptional<IMood> optional = LazyOptional.of(() -> mood);

    @Override
    public @Nonnull <T> LazyOptional<T> getCapability(@Nonnull Capability<T> capability,
                                                      @Nullable Direction facing) {
        return ModCapabilities.MOOD.orEmpty(capability, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128350_("mood", mood.getCapabilities());
        nbt.m_128405_("mood_tickTimer", mood.tickTimer);
        // The crying flag and countdown are stored under the mood_saying keys; writing and reading
        // must use the same strings or a saved episode is lost.
        nbt.m_128379_("mood_saying", mood.crying);
        nbt.m_128405_("mood_sayingTime", mood.cryingTime);
        nbt.m_128356_("version", mood.getVersion());
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // setCapabilities clamps the restored mood to 0..20.
        mood.setCapabilities(nbt.m_128457_("mood"));
        mood.tickTimer = nbt.m_128451_("mood_tickTimer");
        mood.crying = nbt.m_128471_("mood_saying");
        mood.cryingTime = nbt.m_128451_("mood_sayingTime");
        // With the saved version, tick resumes a saved episode in the same game and resets it when
        // a different game has started.
        mood.setVersion(nbt.m_128454_("version"));
    }
}
