/*
 * Client-side helpers that act on the player's animation layer, fetched from
 * PlayerAnimationAccess's per-player data under ServerAnimationUtil.ANIMATION_LAYER_ID and cast to
 * ModifierLayer. playAnimation replaces the layer's current animation, lockBodyYaw copies two
 * player fields into two others while a CHAT or MIRROR animation plays, and shouldCrouch reports
 * whether the layer is active. Each method checks the layer id first and logs a warning instead of
 * acting when it is null. Each also skips its work when no layer is stored under that id.
 */
package com.lanlara.morestatusbar.client.anima.api;

import com.lanlara.morestatusbar.Morestatusbar;
import com.lanlara.morestatusbar.capability.anim.Anim;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AnimationUtil {
    /**
     * 播放动画
     *
     * @param player      目标玩家
     * @param animationId 动画资源ID
     */
    public static void playAnimation(AbstractClientPlayer player, ResourceLocation animationId) {
        if (ServerAnimationUtil.ANIMATION_LAYER_ID == null) {
            Morestatusbar.LOGGER.warn("动画层ID构建失败，请检查MODID是否正确: {}", "morestatusbar");
            return;
        }
        // The lookup returns whatever was stored under the id, and the cast requires it to be a
        // ModifierLayer; any other stored type would throw ClassCastException here.
        ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(ServerAnimationUtil.ANIMATION_LAYER_ID);
        if (animation != null) {
            // An id missing from PlayerAnimationRegistry clears the layer with a null animation
            // instead of leaving the previous one running.
            KeyframeAnimation anim = PlayerAnimationRegistry.getAnimation(animationId);
            if (anim != null) {
                // A fresh KeyframeAnimationPlayer replaces whatever the layer held, even when the
                // same id is already playing.
                animation.setAnimation(new KeyframeAnimationPlayer(anim));
            } else {
                animation.setAnimation(null);
            }
        }
    }

    /**
     * 播放聊天或照镜子动画时，让身体朝向跟随头部朝向
     *
     * @param player 目标玩家
     */
    public static void lockBodyYaw(AbstractClientPlayer player) {
        if (ServerAnimationUtil.ANIMATION_LAYER_ID == null) {
            Morestatusbar.LOGGER.warn("动画层ID构建失败，请检查MODID是否正确: {}", "morestatusbar");
            return;
        }
        ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(ServerAnimationUtil.ANIMATION_LAYER_ID);
        if (animation != null && animation.isActive()) {
            // The match uses reference equality: the layer's keyframe data must be the very object
            // the registry returns for Anim.CHAT or Anim.MIRROR's animationId. Any other
            // animation, or an inactive layer, leaves the fields untouched.
            if (animation.getAnimation() instanceof KeyframeAnimationPlayer kfplayer && (kfplayer.getData() == PlayerAnimationRegistry.getAnimation(Anim.CHAT.animationId) || kfplayer.getData() == PlayerAnimationRegistry.getAnimation(Anim.MIRROR.animationId))) {
                player.f_20883_= player.f_20885_;
                player.f_20884_= player.f_20886_;
            }
        }
    }

    /**
     * 是否需要蹲下
     *
     * @param player 目标玩家
     */
    public static boolean shouldCrouch(AbstractClientPlayer player) {
        if (ServerAnimationUtil.ANIMATION_LAYER_ID == null) {
            Morestatusbar.LOGGER.warn("动画层ID构建失败，请检查MODID是否正确: {}", "morestatusbar");
        } else {
            ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(ServerAnimationUtil.ANIMATION_LAYER_ID);
            // True for any active animation on the layer, not only particular ones; a missing
            // layer or a null id yields false.
            return animation != null && animation.isActive();
        }
        return false;
    }
}
