/*
 * Pushes a float face value from server to client and writes it into the player's FACE capability.
 * It is one float on the wire, and handle applies it on the main thread only when it is received
 * client-side.
 */
package com.lanlara.morestatusbar.network.pack;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.s6.face.IFace;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class FaceSyncPacket {
    private final float value;

    public FaceSyncPacket(float value) {
        this.value = value;
    }

    public FaceSyncPacket(FriendlyByteBuf buffer) {
        this.value = buffer.readFloat();
    }

    /**
     * Writes 4 bytes; the buffer constructor must read the same float back.
     */
    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeFloat(this.value);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // A player lacking the FACE capability makes ifPresent a no-op, so the packet is
            // consumed without effect.
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                Player player = getClientPlayer();
                if (player != null) {
                    // No cast to a concrete class here: setCapabilities is called on the IFace
                    // interface, so any implementation receives the value.
                    player.getCapability(ModCapabilities.FACE).ifPresent((IFace cap) -> {
                        cap.setCapabilities(this.value);
                    });
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Client-only; the reception-side check in handle keeps the server from reaching it.
     */
    @OnlyIn(Dist.CLIENT)
    private Player getClientPlayer() {
        return Minecraft.m_91087_().f_91074_;
    }
}
