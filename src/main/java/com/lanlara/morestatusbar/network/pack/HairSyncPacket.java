/*
 * Transfers an int hair value to the client and writes it into the player's HAIR capability, but
 * only when that capability is a HairImpl. Encoding and decoding are a single readInt/writeInt
 * pair. handle queues the update on the main thread and marks the packet handled immediately.
 */
package com.lanlara.morestatusbar.network.pack;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.s2.hair.HairImpl;
import com.lanlara.morestatusbar.capability.s2.hair.IHair;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class HairSyncPacket {
    private final int hair;

    public HairSyncPacket(int hair) {
        this.hair = hair;
    }

    /**
     * Channel decoder; reads the single int written by toBytes.
     */
    public HairSyncPacket(FriendlyByteBuf buffer) {
        this.hair = buffer.readInt();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeInt(this.hair);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Only the client side applies the value; a copy arriving at the server is dropped.
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                Player player = getClientPlayer();
                if (player != null) {
                    player.getCapability(ModCapabilities.HAIR).ifPresent((IHair cap) -> {
                        // Pattern matching both tests the type and binds h, so non-HairImpl
                        // capabilities are skipped without an exception.
                        if (cap instanceof HairImpl h) {
                            h.setCapabilities(this.hair);
                        }
                    });
                }
            }
        });
        // Flagged as handled regardless of whether the capability was found or updated.
        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private Player getClientPlayer() {
        return Minecraft.m_91087_().f_91074_;
    }
}
