/*
 * Carries one int weight value to a client and writes it into the local player's weight
 * capability. The buffer constructor and toBytes read and write that single int, so any new field
 * must be added to both in the same order. handle queues the update on the main thread, and the
 * update acts only when the packet arrives on the client side and a local player exists.
 */
package com.lanlara.morestatusbar.network.pack;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.s5.weight.WeightImpl;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class WeightSyncPacket {
    private final int weight;

    public WeightSyncPacket(int weight) {
        this.weight = weight;
    }

    public WeightSyncPacket(final FriendlyByteBuf buf) {
        this.weight = buf.readInt();
    }

    public void toBytes(final FriendlyByteBuf buf) {
        buf.writeInt(weight);
    }

    public void handle(final Supplier<NetworkEvent.Context> context) {
        // The lambda runs later on the main thread, but setPacketHandled below runs at once, so
        // the packet is marked handled before the capability changes.
        context.get().enqueueWork(() -> {
            if (context.get().getDirection().getReceptionSide().isClient()) {
                // Client-side safe way to get player
                final Player player = getClientPlayer();
                if (player != null) {
                    player.getCapability(ModCapabilities.WEIGHT).ifPresent(capability -> {
                        // Only a WeightImpl capability is updated. Any other implementation is left
                        // untouched.
                        if (capability instanceof WeightImpl weightCap) {
                            weightCap.setCapabilities(weight);
                        }
                    });
                }
            }
        });
        context.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private Player getClientPlayer() {
        // This field is null while the client has no player in a level, which is why handle checks
        // for null.
        return Minecraft.m_91087_().f_91074_;
    }
}
