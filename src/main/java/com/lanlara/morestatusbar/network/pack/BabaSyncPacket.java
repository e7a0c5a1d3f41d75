/*
 * Carries one int baba value from server to client and writes it into the receiving player's BABA
 * capability. The value constructor is used by the sender, toBytes writes it as a 4-byte int, and
 * the buffer constructor reads it back. handle then applies the value on the main thread. A copy
 * received on the server side is acknowledged but changes nothing.
 */
package com.lanlara.morestatusbar.network.pack;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.s3.baba.BabaImpl;
import com.lanlara.morestatusbar.capability.s3.baba.IBaba;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class BabaSyncPacket {
    private final int baba;

    public BabaSyncPacket(int baba) {
        this.baba = baba;
    }

    /**
     * Decoder registered with the channel; it must read exactly what toBytes wrote, one int.
     */
    public BabaSyncPacket(FriendlyByteBuf buffer) {
        this.baba = buffer.readInt();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeInt(this.baba);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the capability write to the main game thread instead of running it on
        // the network thread that called handle.
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                Player player = getClientPlayer();
                if (player != null) {
                    player.getCapability(ModCapabilities.BABA).ifPresent((IBaba cap) -> {
                        // Only the BabaImpl implementation is updated; any other IBaba is skipped
                        // silently.
                        if (cap instanceof BabaImpl b) {
                            b.setCapabilities(this.baba);
                        }
                    });
                }
            }
        });
        // Marked handled right away, before the queued work has run, so the channel does not
        // report the packet as unhandled.
        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private Player getClientPlayer() {
        return Minecraft.m_91087_().f_91074_;
    }
}
