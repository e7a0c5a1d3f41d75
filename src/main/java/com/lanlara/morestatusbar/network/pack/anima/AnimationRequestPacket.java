package com.lanlara.morestatusbar.network.pack.anima;

import com.lanlara.morestatusbar.client.anima.api.ServerAnimationUtil;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by a client that asks the server to play an animation on its own player.
 */
public class AnimationRequestPacket {
    private final ResourceLocation animationId;

    public AnimationRequestPacket(ResourceLocation animationId) {
        this.animationId = animationId;
    }

    public AnimationRequestPacket(FriendlyByteBuf buf) {
        this.animationId = buf.m_130281_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130085_(animationId);
    }

    /**
     * On the server, plays the animation for the sender on every client tracking it.
     */
    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender != null) {
                ServerAnimationUtil.playAnimationForAllClients(sender, animationId);
            }
        });
        context.setPacketHandled(true);
    }
}
