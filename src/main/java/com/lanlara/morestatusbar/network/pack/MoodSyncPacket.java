package com.lanlara.morestatusbar.network.pack;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.s4.mood.IMood;
import com.lanlara.morestatusbar.capability.s4.mood.MoodImpl;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

/**
 * Syncs mood state to the client's copy of the capability.
 */
public class MoodSyncPacket {
    private final float mood;
    private final int tickTimer;
    private final boolean saying;
    private final int sayingTime;

    public MoodSyncPacket(float mood, int tickTimer, boolean saying, int sayingTime) {
        this.mood = mood;
        this.tickTimer = tickTimer;
        this.saying = saying;
        this.sayingTime = sayingTime;
    }

    /**
     * Wire layout is float, int, boolean, int: 4 + 4 + 1 + 4 = 13 bytes. Reads must keep exactly
     * the order toBytes writes, or every later field is misread.
     */
    public MoodSyncPacket(FriendlyByteBuf buffer) {
        this.mood = buffer.readFloat();
        this.tickTimer = buffer.readInt();
        this.saying = buffer.readBoolean();
        this.sayingTime = buffer.readInt();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeFloat(this.mood);
        buffer.writeInt(this.tickTimer);
        buffer.writeBoolean(this.saying);
        buffer.writeInt(this.sayingTime);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Server-side receipt does nothing, keeping the client-only getClientPlayer off the
            // server.
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                Player player = getClientPlayer();
                if (player != null) {
                    player.getCapability(ModCapabilities.MOOD).ifPresent((IMood cap) -> {
                        // Only a MoodImpl is updated. mood goes through the setter and tickTimer
                        // is assigned to the field directly.
                        if (cap instanceof MoodImpl m) {
                            m.setCapabilities(this.mood);
                            m.tickTimer = this.tickTimer;
                        }
                    });
                }
            }
        });
        // Marked handled immediately, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private Player getClientPlayer() {
        return Minecraft.m_91087_().f_91074_;
    }
}
