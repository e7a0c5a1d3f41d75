/*
 * Mirrors a blindness level and its tick timer from server to client. Both ints are written
 * blindness first, then tickTimer, and the buffer constructor reads them in that order, so the two
 * methods must change together. On the client, handle writes the level through setCapabilities and
 * assigns tickTimer straight onto BlindnessImpl.
 */
package com.lanlara.morestatusbar.network.pack;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.s4.blindness.BlindnessImpl;
import com.lanlara.morestatusbar.capability.s4.blindness.IBlindness;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class BlindnessSyncPacket {
    private final int blindness;
    /**
     * Copied directly into BlindnessImpl.tickTimer on receipt, overwriting whatever the client
     * held.
     */
    private final int tickTimer;

    public BlindnessSyncPacket(int blindness, int tickTimer) {
        this.blindness = blindness;
        this.tickTimer = tickTimer;
    }

    /**
     * Reads 8 bytes: the level first, then the timer, matching toBytes.
     */
    public BlindnessSyncPacket(FriendlyByteBuf buffer) {
        this.blindness = buffer.readInt();
        this.tickTimer = buffer.readInt();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeInt(this.blindness);
        buffer.writeInt(this.tickTimer);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Reception on the server is possible on a bidirectional channel; there the queued
            // work does nothing.
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                Player player = getClientPlayer();
                if (player != null) {
                    player.getCapability(ModCapabilities.BLINDNESS).ifPresent((IBlindness cap) -> {
                        if (cap instanceof BlindnessImpl b) {
                            b.setCapabilities(this.blindness);
                            // Assigned as a field rather than through a method, and only after the
                            // level has been set, so both values come from the same packet.
                            b.tickTimer = this.tickTimer;
                        }
                    });
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private Player getClientPlayer() {
        return Minecraft.m_91087_().f_91074_;
    }
}
