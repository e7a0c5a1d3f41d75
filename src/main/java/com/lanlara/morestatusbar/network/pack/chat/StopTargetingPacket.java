/*
 * Sent to the server to end the sender's targeting session. The int id is written and read, but
 * the handler passes only the sender to stopTargeting, which finds the session by operator.
 */
package com.lanlara.morestatusbar.network.pack.chat;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class StopTargetingPacket {
    private final int targetId;

    public StopTargetingPacket(int targetId) {
        this.targetId = targetId;
    }

    public StopTargetingPacket(FriendlyByteBuf buf) {
        targetId = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(targetId);
    }

    public static void handle(StopTargetingPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer operator = ctx.get().getSender();
            // A null sender skips the stop entirely.
            if (operator != null) {
                PlayerTargetingManager.stopTargeting(operator);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
