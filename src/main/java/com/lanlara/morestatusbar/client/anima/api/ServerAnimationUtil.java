/*
 * Holds the shared layer id that AnimationUtil uses to find a player's animation layer, hands
 * animation broadcasts to PacketHandler, and returns a player's layer. getAnimation works only for
 * AbstractClientPlayer instances, so it yields a layer only for client-side players and null for
 * any other Player.
 */
package com.lanlara.morestatusbar.client.anima.api;

import com.lanlara.morestatusbar.network.PacketHandler;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * 动画工具类
 * 提供控制玩家动画播放的功能
 */
public class ServerAnimationUtil {
    // 动画层的唯一标识，带有模组ID命名空间
    public static final ResourceLocation ANIMATION_LAYER_ID = ResourceLocation.m_214293_("morestatusbar", "animation");

    /**
     * 向所有客户端播放动画
     *
     * @param player      目标玩家
     * @param animationId 动画资源ID
     */
    public static void playAnimationForAllClients(Player player, ResourceLocation animationId) {
        // 发送动画数据包到所有客户端
        PacketHandler.sendAnimationToAll(player, animationId);
    }

    /**
     * 获取玩家对应的动画
     */
    public static ModifierLayer<IAnimation> getAnimation(Player player) {
        // Returns null both when the id is missing and when the player is not an
        // AbstractClientPlayer, so callers must null-check the result.
        if (ANIMATION_LAYER_ID == null) return null;
        if (player instanceof AbstractClientPlayer abstractClientPlayer) {
            return (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(abstractClientPlayer).get(ANIMATION_LAYER_ID);
        }
        return null;
    }
}
