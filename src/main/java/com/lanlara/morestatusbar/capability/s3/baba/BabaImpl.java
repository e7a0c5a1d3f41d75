/*
 * From game stage 3 on, a full bar of this per-player value starts an event run by tick on the
 * server. Reaching MAX_BABA starts a countdown with sound and messages, then a locked state in
 * which the player is held in place and the value drains to zero. Any other living entity within 4
 * blocks during that state ends it with an explosion and Float.MAX_VALUE damage. Nothing in tick
 * raises the value, the countdown and the drain reuse tickTimer, and changes go to the client in a
 * BabaSyncPacket.
 */
package com.lanlara.morestatusbar.capability.s3.baba;

import com.lanlara.morestatusbar.Morestatusbar;
import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.anim.Anim;
import com.lanlara.morestatusbar.main.EvolutionGame;
import com.lanlara.morestatusbar.main.EvolutionGameManager;
import com.lanlara.morestatusbar.network.PacketHandler;
import com.lanlara.morestatusbar.network.pack.BabaSyncPacket;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 巴巴能力实现
 */
public class BabaImpl implements IBaba {

    // 版本号（用于跨局重置）
    private long version = 0;

    // 巴巴值（0~20）
    private int baba = 0;

    // tick计数器
    public int tickTimer = 0;

    // 是否为巴巴状态（100%巴巴）
    public boolean isBaba = false;

    // 是否为巴巴准备状态
    public boolean isBabaPrepare = false;

    // 常量定义
    public static final int MAX_BABA = 20;

    // 巴巴状态下的固定位置（用于固定玩家位置）
    Vec3 playerPos;

    @Override
    public void setCapabilities(int capabilities) {
        this.baba = Mth.m_14045_(capabilities, 0, MAX_BABA);
    }

    @Override
    public int getCapabilities() {
        return this.baba;
    }

    @Override
    public void addCapabilities(int amount) {
        this.setCapabilities(this.baba + amount);
    }

    @Override
    public void consumeCapabilities(int amount) {
        this.setCapabilities(this.baba - amount);
    }

    @Override
    public void tick(Player player) {
        final Level level = player.m_9236_();
        if (player.m_7500_() || player.m_5833_() || level.f_46443_) return;
        EvolutionGame currentGame = EvolutionGameManager.getCurrentGame();
        if (currentGame.getCurrentStage() < 3 || !currentGame.isPlaying()) return;

        // 版本重置检查
        if (this.version != currentGame.getStartTime()) {
            // A new game start time clears the value, the timer and isBaba, so no countdown or
            // locked state carries into the new game.
            this.version = currentGame.getStartTime();
            this.baba = 0;
            this.tickTimer = 0;
            this.isBaba = false;
            syncToClient(player);
        }

        // 检查是否达到100%巴巴状态
        if (baba >= MAX_BABA && !isBaba) {
            // Countdown trace: the sound plays at tickTimer 0, and the message appears at 20, 40,
            // ..., 160, showing 7 down to 0 seconds. The tick after reaching 160 takes the else
            // branch, so the locked state starts 161 ticks after the bar fills.
            if (tickTimer < 160) {
                // 第一次达到100%时，开始倒计时并播放准备音效
                if (tickTimer == 0) {
                    player.m_9236_().m_5594_(null, player.m_20183_(), Morestatusbar.SOUND_BABA_PREPARE.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
                }
                tickTimer++;
                if (tickTimer % 20 == 0) {
                    int remainingTicks = 160 - tickTimer;
                    player.m_5661_(Component.m_237113_("即将拉粑粑,倒计时:" + (remainingTicks / 20) + "秒"), true);
                }
            }
            else
            {
                // 倒计时结束，进入巴巴状态
                tickTimer = 0;
                isBaba = true;
                playerPos = null;
                player.m_9236_().m_5594_(null, player.m_20183_(), Morestatusbar.SOUND_BABA.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
            }
            syncToClient(player);
        }

        // 巴巴状态处理
        if (isBaba) {
            if (player instanceof ServerPlayer serverPlayer) {
                // 落地后记录位置，此后一直把玩家固定在该位置
                if (playerPos == null) {
                    // playerPos is captured only once the m_20096_ check passes, so while that
                    // check fails the player is not moved.
                    if (player.m_20096_()) playerPos = player.m_20182_();
                } else {
                    serverPlayer.m_6021_(playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_);
                }
            }
            player.getCapability(ModCapabilities.ANIMMGR).ifPresent(cap -> {
                cap.startAnim(Anim.BABA);
            });
            // 检查4格范围内是否有实体
            List<LivingEntity> nearbyEntities = level.m_6443_(
                    LivingEntity.class,
                    player.m_20191_().m_82400_(4.0D),
                    e -> e != player
            );

            if (!nearbyEntities.isEmpty()) {
                // 失败：立即清零并爆炸
                setCapabilities(0);
                isBaba = false;
                tickTimer = 0;

                player.getCapability(ModCapabilities.ANIMMGR).ifPresent(cap -> {
                    cap.stopAnim(Anim.BABA);
                });
                // 同步到客户端
                syncToClient(player);

                // The zeroed value and the stopped animation are synced before the explosion and
                // the DAMAGE_SHAME damage are applied.
                level.m_255391_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(), 4.0f, false, Level.ExplosionInteraction.NONE);
                Holder.Reference<DamageType> holder = level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(Morestatusbar.DAMAGE_SHAME);
                player.m_6469_(new DamageSource(holder), Float.MAX_VALUE);

            } else {
                // The drain removes one point per 10 ticks, so a full 20 empties in 200 ticks. The
                // zero check runs in the same call, ending the state on the tick the last point
                // goes.
                tickTimer++;
                // 每10tick消耗1点
                if (baba > 0 && tickTimer % 10 == 0) {
                    consumeCapabilities(1);
                    syncToClient(player);
                }

                // 巴巴值归零,结束巴巴
                if (baba == 0) {
                    player.getCapability(ModCapabilities.ANIMMGR).ifPresent(cap -> {
                        cap.stopAnim(Anim.BABA);
                    });
                    isBaba = false;
                    tickTimer = 0;
                }

                // 同步到客户端
                syncToClient(player);
            }
        }
    }

    @Override
    public void syncToClient(Player player) {
        if (!player.m_9236_().f_46443_) {
            PacketHandler.sendToClient(new BabaSyncPacket(baba), (ServerPlayer) player);
        }
    }

    @Override
    public void setVersion(long v) {
        this.version = v;
    }

    @Override
    public long getVersion() {
        return this.version;
    }
}
