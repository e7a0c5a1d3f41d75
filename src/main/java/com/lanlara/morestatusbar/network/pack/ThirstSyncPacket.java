/*
 * Sends a thirst value and its tick timer to a client and stores both in that client player's
 * thirst capability. The buffer constructor and toBytes share one layout, two ints with thirst
 * first. The handler runs as queued work and does nothing unless the reception side is the client.
 * It only writes into a ThirstImpl instance; any other capability implementation is left
 * untouched.
 */
package com.lanlara.morestatusbar.network.pack;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.s1.thirst.ThirstImpl;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class ThirstSyncPacket {
    private final int thirst;
    private final int tickTimer;

    public ThirstSyncPacket(int thirst, int tickTimer) {
        this.thirst = thirst;
        this.tickTimer = tickTimer;
    }

    public ThirstSyncPacket(final FriendlyByteBuf buf) {
        this.thirst = buf.readInt();
        this.tickTimer = buf.readInt();
    }

    public void toBytes(final FriendlyByteBuf buf) {
        buf.writeInt(thirst);
        buf.writeInt(tickTimer);
    }

    public void handle(final Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            // This check comes before getClientPlayer, so that client-only method is reached only
            // on the client side.
            if (context.get().getDirection().getReceptionSide().isClient()) {
                // Client-side safe way to get player
                final Player player = getClientPlayer();
                if (player != null) {
                    player.getCapability(ModCapabilities.THIRST).ifPresent(capability -> {
                        if (capability instanceof ThirstImpl thirstCap) {
                            thirstCap.setCapabilities(thirst);
                            // Because it is assigned after setCapabilities, the field ends equal
                            // to the sent value whatever setCapabilities does.
                            thirstCap.tickTimer = tickTimer;
                        }
                    });
                }
            }
        });
        context.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private Player getClientPlayer() {
        return Minecraft.m_91087_().f_91074_;
    }
}
