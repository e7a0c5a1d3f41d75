/*
 * Tracks a player's urine level on the server and drives a fill, countdown and release cycle tied
 * to the current evolution game. Each tick, tick clears the state when a new game has started.
 * Once the bar is full it runs a countdown, then pins the player in place and drains the level. If
 * another living entity comes within reach during the drain, it ends with an explosion and lethal
 * damage. The level, the shared timer and the phase flags carry over between ticks, and changes
 * are pushed to the owning client through syncToClient.
 */
package com.lanlara.morestatusbar.capability.s1.urine;

import com.lanlara.morestatusbar.Morestatusbar;
import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.anim.Anim;
import com.lanlara.morestatusbar.main.EvolutionGame;
import com.lanlara.morestatusbar.main.EvolutionGameManager;
import com.lanlara.morestatusbar.network.PacketHandler;
import com.lanlara.morestatusbar.network.pack.UrineSyncPacket;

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
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class UrineImpl implements IUrine{
    /**
     * Start time of the game this state belongs to; when it differs from the current game's start
     * time, tick resets the state.
     */
    private long version = 0;
    private int urine = 0;
    /**
     * Shared by two phases: it counts up to 160 during the countdown, then counts drain ticks
     * while urinating.
     */
    public int tickTimer = 0; // 尿尿倒计时
    public boolean isUrine = false; // 是否正在尿尿（禁止动作）
    public boolean isUrinePrepare = false; // 是否在准备尿尿
    public static final int MAX_URINE = 20;
    /**
     * Position the player is held at while urinating; null until they are first seen on the ground
     * after the phase starts.
     */
    Vec3 playerPos;

    @Override
    public void setCapabilities(int capabilities) {
        // Every write goes through here, so the level stays within 0..MAX_URINE; for example,
        // adding 5 at 18 gives 20.
        this.urine = Mth.m_14045_(capabilities, 0, MAX_URINE);
    }
    @Override
    public int getCapabilities() { return this.urine; }
    public void addCapabilities(int urine) { this.setCapabilities(this.urine + urine); }
    public void consumeCapabilities(int urine) { this.setCapabilities(this.urine - urine ); }

    @Override
    public void tick(Player player) {
        Level level = player.m_9236_();
        // Only players outside creative and spectator mode are processed, and only on the server
        // side, so client copies never change the value themselves.
        if (player.m_7500_() || player.m_5833_() || level.f_46443_) {
            return;
        }
        EvolutionGame currentGame = EvolutionGameManager.getCurrentGame();
        if(currentGame.getCurrentStage() < 1 || !currentGame.isPlaying()){
            return;
        }
        // A changed start time means a new game began, so the level, timer and phase flag are
        // cleared once and synced.
        if (this.version != currentGame.getStartTime()) {
            this.version = currentGame.getStartTime();
            this.urine = 0;
            this.tickTimer = 0;
            this.isUrine = false;
            this.syncToClient(player);
        }

        // Countdown phase: with a full bar, 160 ticks pass before release, and every 20 ticks the
        // action bar shows the whole seconds left. For example, at tick 40 it shows (160 - 40) /
        // 20 = 6.
        if (this.urine >= MAX_URINE && !isUrine) {
            if (tickTimer == 0) {
                player.m_9236_().m_5594_(null, player.m_20183_(), Morestatusbar.SOUND_URINE_PREPARE.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
            }
            if (tickTimer < 160) {
                tickTimer++;
                if (tickTimer % 20 == 0) {
                    int remaining = 160 - tickTimer;
                    player.m_5661_(Component.m_237113_("即将尿尿,倒计时:" + remaining / 20 + "秒"), true);
                }
            } else {
                // The phase switches on the tick after the count reaches 160; clearing playerPos
                // makes the anchor be captured afresh for this release.
                tickTimer = 0;
                isUrine = true;
                isUrinePrepare = false;
                playerPos = null;
                player.m_9236_().m_5594_(null, player.m_20183_(), Morestatusbar.SOUND_URINE.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
            }
            this.syncToClient(player);
        }
        if (isUrine) {
            if (player instanceof ServerPlayer serverPlayer) {
                // The anchor is taken only while the player is on the ground; after that, the
                // player is teleported back to it every tick.
                if (playerPos == null){
                    if (serverPlayer.m_20096_()){
                        playerPos = serverPlayer.m_20182_();
                    }
                } else {
                    serverPlayer.m_6021_(playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_);
                }
            }
            player.getCapability(ModCapabilities.ANIMMGR).ifPresent(cap -> cap.startAnim(Anim.URINE));
            // Any living entity other than the player inside the bounding box grown by 4 blocks on
            // each side ends the phase at once.
            AABB boundingBox = player.m_20191_().m_82400_(4.0D);
            List<LivingEntity> nearbyEntities = level.m_6443_(
                    LivingEntity.class,
                    boundingBox,
                    entity -> entity != player
            );
            if (!nearbyEntities.isEmpty()) {
                // State is reset and synced before the explosion (power 4, no block interaction)
                // and the Float.MAX_VALUE damage. The early return skips the drain step.
                this.setCapabilities(0);
                isUrine = false;
                tickTimer = 0;
                player.getCapability(ModCapabilities.ANIMMGR).ifPresent(cap -> cap.stopAnim(Anim.URINE));
                this.syncToClient(player);
                level.m_255391_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(), 4F, false, Level.ExplosionInteraction.NONE);
                Holder.Reference<DamageType> damageType = level.m_9598_().m_175515_(Registries.f_268580_)
                        .m_246971_(Morestatusbar.DAMAGE_SHAME);
                DamageSource damageSource = new DamageSource(damageType);
                player.m_6469_(damageSource,Float.MAX_VALUE);
                return;
            }
            // Drain: one unit every 10 ticks, so a full bar of 20 empties after 200 ticks.
            tickTimer++;
            if (this.urine > 0 && tickTimer % 10 == 0) {
                consumeCapabilities(1);
                this.syncToClient(player);
            }
            // Reaching zero ends the phase and frees the player, because teleporting to playerPos
            // only happens while isUrine holds.
            if(this.urine == 0) {
                player.getCapability(ModCapabilities.ANIMMGR).ifPresent(cap -> cap.stopAnim(Anim.URINE));
                isUrine = false;
                tickTimer = 0;
            }
            this.syncToClient(player);
        }
    }
    @Override
    public void syncToClient(Player player) {
        if (!player.m_9236_().f_46443_) {
            PacketHandler.sendToClient(new UrineSyncPacket(this.urine), (ServerPlayer) player);
        }
    }

    @Override
    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public long getVersion() {
        return this.version;
    }
}
