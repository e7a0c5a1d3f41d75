/*
 * Sent to the server with the entity id of a chosen target. The handler resolves that id in the
 * sender's level and, if it names a player, starts a targeting session through
 * PlayerTargetingManager. Ids that match nothing or a non-player entity are ignored.
 */
package com.lanlara.morestatusbar.network.pack.chat;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public class StartTargetingPacket {
    private final int targetId;

    public StartTargetingPacket(int targetId) {
        this.targetId = targetId;
    }

    public StartTargetingPacket(FriendlyByteBuf buf) {
        targetId = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(targetId);
    }

    public static void handle(StartTargetingPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer operator = ctx.get().getSender();
            // getSender is null when no server player sent the packet, and then nothing runs.
            if (operator != null) {
                Entity target = operator.m_284548_().m_6815_(msg.targetId);
                if (target instanceof Player targetPlayer) {
                    PlayerTargetingManager.startTargeting(operator, targetPlayer);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
