/*
 * Sends a request to the server naming an animation by resource id, and skips the send when the
 * client's f_91074_ field is null.
 */
package com.lanlara.morestatusbar.client.anima.api;

import com.lanlara.morestatusbar.network.PacketHandler;
import com.lanlara.morestatusbar.network.pack.anima.AnimationRequestPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class ClientAnimationUtil {
    /**
     * 请求进行动画
     *
     * @param animationId 动画资源ID
     */
    public static void requestAnimation(ResourceLocation animationId) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) return;

        // Playing is left to whoever handles the packet; this method changes nothing locally.
        PacketHandler.sendToServer(new AnimationRequestPacket(animationId));
    }
}
