/*
 * Sends an int san value from server to client and writes it into the player's SAN capability when
 * that capability is a SanImpl. The value travels as a single 4-byte int. handle defers the write
 * to the main thread and does nothing when received on the server.
 */
package com.lanlara.morestatusbar.network.pack;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.s3.san.ISan;
import com.lanlara.morestatusbar.capability.s3.san.SanImpl;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class SanSyncPacket {
    private final int san;

    public SanSyncPacket(int san) {
        this.san = san;
    }

    /**
     * Channel decoder; reads exactly the one int that toBytes writes.
     */
    public SanSyncPacket(FriendlyByteBuf buffer) {
        this.san = buffer.readInt();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeInt(this.san);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                Player player = getClientPlayer();
                // A missing player drops this update; nothing resends it, so the client keeps its
                // old value until the next packet.
                if (player != null) {
                    player.getCapability(ModCapabilities.SAN).ifPresent((ISan cap) -> {
                        // Only SanImpl is updated through the cast; other ISan implementations are
                        // left unchanged.
                        if (cap instanceof SanImpl s) {
                            s.setCapabilities(this.san);
                        }
                    });
                }
            }
        });
        // Set immediately after queuing, independent of whether the update succeeds.
        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private Player getClientPlayer() {
        return Minecraft.m_91087_().f_91074_;
    }
}
