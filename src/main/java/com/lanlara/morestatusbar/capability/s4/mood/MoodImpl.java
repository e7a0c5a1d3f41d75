/*
 * Tracks a 0–20 float mood per player on the server while the current game plays at stage 4 or
 * later, and runs a 200-tick crying episode once mood reaches 0. During an episode, tick counts
 * cryingTime down, shows the remaining seconds, and adds one mood every 40 ticks. It also spawns
 * tear particles every other tick and keeps requesting the crying animation through the ANIMMGR
 * capability. The tick after the count reaches 0 the episode ends, the animation stops and the
 * count rearms at 200. A new game start time resets everything, and MoodSyncPacket carries the
 * state to the client.
 */
package com.lanlara.morestatusbar.capability.s4.mood;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.anim.Anim;
import com.lanlara.morestatusbar.capability.anim.IAnimMgr;
import com.lanlara.morestatusbar.main.EvolutionGame;
import com.lanlara.morestatusbar.main.EvolutionGameManager;
import com.lanlara.morestatusbar.network.PacketHandler;
import com.lanlara.morestatusbar.network.pack.MoodSyncPacket;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class MoodImpl implements IMood {
    private long version = 0;
    private float mood = MAX_MOOD;
    public int tickTimer = 0;

    public boolean crying = false;
    /**
     * Episode countdown in ticks; 200 means an episode has not begun.
     */
    public int cryingTime = 200;
    public final static int MAX_MOOD = 20;
    public boolean runAnimation = false;
    /**
     * Position captured during an episode; null until captured and cleared at each episode start.
     */
    Vec3 playerPos;

    @Override
    public void setCapabilities(float capabilities) {
        this.mood = Mth.m_14036_(capabilities, 0, MAX_MOOD);
    }

    @Override
    public float getCapabilities() {
        return this.mood;
    }

    @Override
    public void addCapabilities(float mood) {
        this.setCapabilities(this.mood + mood);
    }

    @Override
    public void consumeCapabilities(float mood) {
        this.setCapabilities(this.mood - mood);
    }

    private void spawnCryingParticles(Player player) {
        Level level = player.m_9236_();
        // Particles are sent through the server level; on any other level nothing spawns.
        if (level instanceof ServerLevel serverLevel) {
            // 获取玩家眼睛位置和朝向
            Vec3 eyePos = player.m_146892_();
            Vec3 lookVec = player.m_20154_();

            // 向前偏移0.5格
            Vec3 forwardOffset = lookVec.m_82490_(0.5); // 前进0.5格

            // 计算水平侧向偏移向量（垂直于视线方向）
            Vec3 rightVec = new Vec3(-lookVec.f_82481_, 0, lookVec.f_82479_).m_82541_().m_82490_(0.2);

            // 计算左眼和右眼位置
            Vec3 leftEye = eyePos.m_82549_(rightVec.m_82524_((float) Math.PI)).m_82549_(forwardOffset);
            Vec3 rightEye = eyePos.m_82549_(rightVec).m_82549_(forwardOffset);

            // 调整垂直位置
            leftEye = leftEye.m_82520_(0, -0.85, 0); // 双眼都下降0.85格
            rightEye = rightEye.m_82520_(0, -0.85, 0);

            // 创建泪珠粒子效果 - 更竖直下落的雨点
            int particleCount = 8; // 双眼各8个泪珠
            double horizontalSpread = 0.08; // 水平扩散范围
            double horizontalSpeed = 0.02; // 初始水平速度

            // 从左眼生成泪珠
            serverLevel.m_8767_(
                    ParticleTypes.f_123804_,
                    leftEye.f_82479_, leftEye.f_82480_, leftEye.f_82481_,
                    particleCount,
                    horizontalSpread, 0.05, horizontalSpread, // 垂直方向更集中
                    -horizontalSpeed // 更小的横向速度
            );

            // 从右眼生成泪珠
            serverLevel.m_8767_(
                    ParticleTypes.f_123804_,
                    rightEye.f_82479_, rightEye.f_82480_, rightEye.f_82481_,
                    particleCount,
                    horizontalSpread, 0.05, horizontalSpread, // 垂直方向更集中
                    horizontalSpeed // 更小的横向速度
            );
        }
    }

    @Override
    public void tick(Player player) {
        Level level = player.m_9236_();
        if (player.m_7500_() || player.m_5833_()) return;
        if (level.f_46443_) return;

        EvolutionGame game = EvolutionGameManager.getCurrentGame();
        if (game.getCurrentStage() < 4 || !game.isPlaying()) return;

        // A new game restores full mood and rearms the episode state before the crying logic runs.
        if (this.version != game.getStartTime()) {
            this.version = game.getStartTime();
            this.mood = MAX_MOOD;
            this.tickTimer = 0;
            this.crying = false;
            this.cryingTime = 200;
            this.syncToClient(player);
        }

        if (crying && cryingTime > 0) {
            // 200 appears only on an episode's first tick, before the decrement, so the previous
            // position is dropped there.
            if (cryingTime == 200) {
                playerPos = null;
            }
            cryingTime--;
            if (player instanceof ServerPlayer serverPlayer) {
                // Until playerPos is captured, each tick only tries to capture it once the tested
                // condition holds; after that its coordinates are passed to the server player
                // every tick.
                if (playerPos == null) {
                    if (player.m_20096_()) {
                        playerPos = player.m_20182_();
                    }
                } else {
                    serverPlayer.m_6021_(playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_);
                }
            }

            player.m_5661_(Component.m_237113_("玩家在哭，剩余时间"+(cryingTime/20)+"秒"), true);
            // The count runs from 199 down to 0 and hits multiples of 40 at 160, 120, 80, 40 and
            // 0, so an episode begun at 0 mood ends at 5.
            if (cryingTime % 40 == 0) {
                addCapabilities(1F);
            }

            // Even counts only, giving 100 particle bursts per episode.
            if (cryingTime % 2 == 0) {
                spawnCryingParticles(player);
            }

            player.getCapability(ModCapabilities.ANIMMGR).ifPresent(iAnimMgr -> {
                iAnimMgr.startAnim(Anim.CRYING);
            });

            syncToClient(player);
        } else if (crying) {
            // Reached on the tick after the count hits 0: the animation is stopped once and the
            // countdown rearmed.
            crying = false;
            player.getCapability(ModCapabilities.ANIMMGR).ifPresent(iAnimMgr -> {
                iAnimMgr.stopAnim(Anim.CRYING);
            });
            cryingTime = 200;
        }

        // Checked after the episode logic, so a mood already back at 5 starts no new episode; a 0
        // here starts the countdown next tick.
        if (mood <= 0) {
            crying = true;
        }
    }

    @Override
    public void syncToClient(Player player) {
        if (!player.m_9236_().f_46443_) {
            PacketHandler.sendToClient(new MoodSyncPacket(mood, tickTimer, crying, cryingTime), ((ServerPlayer) player));
        }
    }

    @Override
    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public long getVersion() {
        return version;
    }
}
