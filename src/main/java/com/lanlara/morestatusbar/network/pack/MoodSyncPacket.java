/*
 * Syncs mood state to the client. A float mood, an int tickTimer, a boolean crying flag and an int
 * cryingTime are encoded and decoded in that order. On the client, handle sets the mood through
 * MoodImpl.setCapabilities and copies tickTimer directly into the MoodImpl field.
 */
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

public class MoodSyncPacket {
    private final float mood;
    private final int tickTimer;
    private final boolean crying;
    private final int cryingTime;

    /**
     * Sender-side constructor; all four values are sent on the wire together.
     */
    public MoodSyncPacket(float mood, int tickTimer, boolean crying, int cryingTime) {
        this.mood = mood;
        this.tickTimer = tickTimer;
        this.crying = crying;
        this.cryingTime = cryingTime;
    }

    /**
     * Field order mirrors toBytes: float, int, boolean, int, which is 13 bytes in total (4 + 4 + 1
     * + 4). Swapping any two reads would corrupt every value after them.
     */
    public MoodSyncPacket(FriendlyByteBuf buffer) {
        this.mood = buffer.readFloat();
        this.tickTimer = buffer.readInt();
        this.crying = buffer.readBoolean();
        this.cryingTime = buffer.readInt();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeFloat(this.mood);
        buffer.writeInt(this.tickTimer);
        buffer.writeBoolean(this.crying);
        buffer.writeInt(this.cryingTime);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Applied only when the packet lands on the client; on the server the queued work is a
            // no-op.
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                Player player = getClientPlayer();
                if (player != null) {
                    player.getCapability(ModCapabilities.MOOD).ifPresent((IMood cap) -> {
                        // The cast is needed to reach the tickTimer field; any other IMood
                        // implementation is skipped entirely.
                        if (cap instanceof MoodImpl m) {
                            m.setCapabilities(this.mood);
                            // Assigned after the mood so both come from the same packet,
                            // overwriting the client's own timer.
                            m.tickTimer = this.tickTimer;
                        }
                    });
                }
            }
        });
        // Marked handled before the queued work has run.
        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private Player getClientPlayer() {
        return Minecraft.m_91087_().f_91074_;
    }
}
