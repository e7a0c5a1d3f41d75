/*
 * Carries an int liver value from server to client and stores it in the player's LIVER capability
 * through LiverImpl.setCapabilities. The packet holds one immutable int written and read as 4
 * bytes. handle performs the update on the main thread, and only on the client side.
 */
package com.lanlara.morestatusbar.network.pack;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.s2.liver.ILiver;
import com.lanlara.morestatusbar.capability.s2.liver.LiverImpl;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class LiverSyncPacket {
    private final int liver;

    public LiverSyncPacket(int liver) {
        this.liver = liver;
    }

    /**
     * Must mirror toBytes exactly, or every later read on the channel buffer would be misaligned.
     */
    public LiverSyncPacket(FriendlyByteBuf buffer) {
        this.liver = buffer.readInt();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeInt(this.liver);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                // getClientPlayer is only called inside this client-side branch, which keeps the
                // client-only method off the server.
                Player player = getClientPlayer();
                if (player != null) {
                    player.getCapability(ModCapabilities.LIVER).ifPresent((ILiver cap) -> {
                        // Other ILiver implementations are ignored, since setCapabilities is
                        // called only on the LiverImpl type.
                        if (cap instanceof LiverImpl l) {
                            l.setCapabilities(this.liver);
                        }
                    });
                }
            }
        });
        // Set right after queuing, not after the update itself runs.
        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private Player getClientPlayer() {
        return Minecraft.m_91087_().f_91074_;
    }
}
