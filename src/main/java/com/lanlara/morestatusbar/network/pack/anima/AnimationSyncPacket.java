/*
 * Tells a client to play an animation on a player identified by UUID, with the animation named by
 * a ResourceLocation. toBytes writes the UUID and then the location, and the buffer constructor
 * reads them back in that order. On handling, the work is queued and the player is looked up in
 * the client's current level. AnimationUtil.playAnimation runs only for an AbstractClientPlayer.
 */
package com.lanlara.morestatusbar.network.pack.anima;

import com.lanlara.morestatusbar.client.anima.api.AnimationUtil;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public class AnimationSyncPacket {
    private final UUID playerId;
    private final ResourceLocation animationId;

    public AnimationSyncPacket(UUID playerId, ResourceLocation animationId) {
        this.playerId = playerId;
        this.animationId = animationId;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(playerId);
        buf.m_130085_(animationId);
    }

    public AnimationSyncPacket(FriendlyByteBuf buf) {
        this.playerId = buf.m_130259_();
        this.animationId = buf.m_130281_();
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            Minecraft minecraft = Minecraft.m_91087_();
            // With no level loaded the packet is dropped quietly, though it is still marked
            // handled below.
            if (minecraft.f_91073_ != null) {
                Player player = minecraft.f_91073_.m_46003_(playerId);
                if (player instanceof AbstractClientPlayer clientPlayer) {
                    AnimationUtil.playAnimation(clientPlayer, animationId);
                }
            }
        });
        context.setPacketHandled(true);
    }
}
