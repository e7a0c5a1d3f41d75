/*
 * Runs server-side chat sessions in which an operator player targets another player.
 * startTargeting records a session in a static map keyed by operator, starts the operator's CHAT
 * animation and applies an effect to a player target. stopTargeting and tick end sessions and undo
 * both. tick ends any session whose operator moved too far from its start or whose target fails
 * the start checks; otherwise it raises mood on some ticks.
 */
package com.lanlara.morestatusbar.network.pack.chat;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.anim.Anim;
import com.lanlara.morestatusbar.main.EvolutionGame;
import com.lanlara.morestatusbar.main.EvolutionGameManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class PlayerTargetingManager {
    // 跟踪正在瞄准的玩家
    private static final Map<ServerPlayer, TargetingData> activeTargeting = new HashMap<>();
    private static final double MAX_DISTANCE_SQR = 4.0; // 2格距离的平方
    private static final int TICKS_PER_MOOD_COST = 60; // 3秒(60 ticks)

    // 开始瞄准
    public static void startTargeting(ServerPlayer operator, Player target) {
        EvolutionGame game = EvolutionGameManager.getCurrentGame();
        // Sessions start only while a game exists, is playing and is at stage 4 or above.
        if (game == null || !game.isPlaying() || game.getCurrentStage() < 4) return;
        // 检查目标有效性
        if (!target.m_6084_() ||
                target.m_9236_() != operator.m_9236_() ||
                target.m_20182_().m_82557_(operator.m_20182_()) >= 36) {
            return;
        }
        // 记录瞄准数据
        TargetingData previous = activeTargeting.put(operator, new TargetingData(target, operator.m_20182_()));
        // An earlier session on a different target loses its effect here; when the target is the
        // same, the effect is kept and reapplied below.
        if (previous != null && previous.target() != target) {
            removeTargetEffect(previous.target());
        }

        // 设置操作者状态
        operator.getCapability(ModCapabilities.ANIMMGR).ifPresent(cap -> cap.startAnim(Anim.CHAT));

        // 设置目标状态
        if (target instanceof ServerPlayer targetPlayer) {
            targetPlayer.m_7292_(new MobEffectInstance(
                    MobEffects.f_19619_,
                    1000000, // 极长持续时间
                    0,
                    false,
                    false
            ));
        }

        // 让身体朝向与头部朝向一致
        operator.f_20883_ = operator.f_20885_;
        operator.f_20884_ = operator.f_20885_;

        operator.m_246847_(0.0, 0.0, 0.0);
    }

    // 停止瞄准
    public static void stopTargeting(ServerPlayer operator) {
        EvolutionGame game = EvolutionGameManager.getCurrentGame();
        // Same stage gate as start, for an operator with no chat to end. A chat begun before the
        // game stopped still ends here, so its entry and the target's effect are cleared.
        if (!activeTargeting.containsKey(operator) && (game == null || !game.isPlaying() || game.getCurrentStage() < 4)) return;

        // 恢复操作者状态
        operator.getCapability(ModCapabilities.ANIMMGR).ifPresent(cap -> cap.stopAnim(Anim.CHAT));

        // 清除目标状态
        TargetingData data = activeTargeting.remove(operator);
        // Only a ServerPlayer target ever got the effect, as in removeTargetEffect. With no entry
        // for the operator, remove returns null and only the animation stop above runs.
        if (data != null && data.target() instanceof ServerPlayer) {
            data.target().m_21195_(MobEffects.f_19619_);
        }
    }

    // 每tick检查瞄准状态
    public static void tick() {
        // The explicit iterator lets sessions be removed during the walk without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<ServerPlayer, TargetingData>> iterator = activeTargeting.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<ServerPlayer, TargetingData> entry = iterator.next();
            ServerPlayer operator = entry.getKey();
            TargetingData data = entry.getValue();

            // 检查移动距离
            if (operator.m_20182_().m_82557_(data.startPosition()) > MAX_DISTANCE_SQR) {
                iterator.remove();
                removeTargetEffect(data.target());
                operator.getCapability(ModCapabilities.ANIMMGR).ifPresent(cap -> cap.stopAnim(Anim.CHAT));
                operator.m_213846_(Component.m_237113_("\u73a9\u5bb6\u79fb\u52a8\u4e2d\u65ad\u4e86\u804a\u5929\uff01"));
                continue;
            }

            // 检查目标有效性
            if (!data.target().m_6084_() ||
                    data.target().m_9236_() != operator.m_9236_() ||
                    data.target().m_20182_().m_82557_(operator.m_20182_()) >= 36) {
                iterator.remove();
                removeTargetEffect(data.target());
                operator.getCapability(ModCapabilities.ANIMMGR).ifPresent(cap -> cap.stopAnim(Anim.CHAT));
                operator.m_213846_(Component.m_237113_("\u76ee\u6807\u5df2\u65e0\u6548\uff01"));
                continue;
            }

            // 每15 ticks增加1点情绪
            if (operator.f_19797_ % 15 == 0) {
                raiseMood(operator);
            }
        }
    }

    private static void raiseMood(ServerPlayer operator) {
        operator.getCapability(ModCapabilities.MOOD).ifPresent(cap -> {
            cap.addCapabilities(1.0f);
            // Each single-point raise is synced to the operator's client right away.
            cap.syncToClient(operator);
        });
    }

    private static void removeTargetEffect(Player target) {
        if (target instanceof ServerPlayer targetPlayer) {
            targetPlayer.m_21195_(MobEffects.f_19619_);
        }
    }

    private record TargetingData(Player target, Vec3 startPosition) {}
}
