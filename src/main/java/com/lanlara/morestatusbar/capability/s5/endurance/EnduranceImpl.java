/*
 * Keeps a per-player endurance value between 0 and MAX_ENDURANCE and advances it once per tick
 * call. tick returns early on the m_9236_().f_46443_, m_7500_ and m_5833_ checks, and unless the
 * current EvolutionGame is playing at stage 5 or later. Otherwise it drains while
 * player.m_20142_() holds, refills after a quiet spell, applies effects at zero and sends the
 * value through syncToClient. version records which game start time the state belongs to, and
 * EnduranceProvider saves it together with the value.
 */
package com.lanlara.morestatusbar.capability.s5.endurance;

import com.lanlara.morestatusbar.main.EvolutionGame;
import com.lanlara.morestatusbar.main.EvolutionGameManager;
import com.lanlara.morestatusbar.network.PacketHandler;
import com.lanlara.morestatusbar.network.pack.EnduranceSyncPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

public class EnduranceImpl implements IEndurance {
    private long version = 0;
    private float endurance = MAX_ENDURANCE;
    public int tickTimer = 0;
    public int delayTickTimer = 0;
    public int restoreTickTimer = 0;
    private static final int MAX_ENDURANCE = 20;

    @Override
    public void setCapabilities(float capabilities) {
        // Every add and consume funnels through here, so Mth.m_14036_ with 0 and MAX_ENDURANCE is
        // the single place the range is applied.
        this.endurance = Mth.m_14036_(capabilities, 0, MAX_ENDURANCE);
    }

    @Override
    public float getCapabilities() {
        return this.endurance;
    }

    @Override
    public void addCapabilities(float capabilities) {
        setCapabilities(this.endurance + capabilities);
    }

    @Override
    public void consumeCapabilities(float capabilities) {
        setCapabilities(this.endurance - capabilities);
        // Any consumption restarts the quiet spell that tick needs before regeneration begins.
        delayTickTimer = 0;
    }

    @Override
    public void tick(Player player) {
        if (player.m_9236_().f_46443_ || player.m_7500_() || player.m_5833_()) return;
        EvolutionGame currentGame = EvolutionGameManager.getCurrentGame();
        if(!(currentGame.getCurrentStage() >= 5 && currentGame.isPlaying())){
            return;
        }
        // a new game has started: reset to full endurance
        if (this.version != currentGame.getStartTime()) {
            this.version = currentGame.getStartTime();
            this.endurance = MAX_ENDURANCE;
            tickTimer = 0;
            delayTickTimer = 0;
            restoreTickTimer = 0;
            syncToClient(player);
        }
        // tickTimer counts up to 80, and the next call takes a point, so one point goes every 81
        // qualifying ticks; zeroing delayTickTimer keeps regeneration off while draining.
        if (player.m_20142_() && this.endurance > 0) {
            if (tickTimer >= 80) {
                consumeCapabilities(1.0f);
                tickTimer = 0;
            } else {
                tickTimer++;
                delayTickTimer = 0;
            }
        }
        // restoreTickTimer only grows once delayTickTimer reaches 30, and it is checked before it
        // is incremented, so after the first refill one point returns every 10 ticks, e.g. 5 back
        // to 20 in about 150 ticks.
        if (this.endurance < MAX_ENDURANCE) {
            if (restoreTickTimer >= 10) {
                addCapabilities(1.0f);
                restoreTickTimer = 0;
            }
        }
        // At zero the m_20142_ branch is skipped, so the quiet spell starts and endurance refills
        // while these 600-tick effects are renewed on each call.
        if(this.endurance <= 0){
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 600, 2, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 600, 3, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 600, 0, false, false));
        }
        // Sent on every qualifying call, not only when the value changed.
        syncToClient(player);
        // regeneration only starts after 30 ticks without consumption
        delayTickTimer++;
        if (delayTickTimer >= 30) {
            restoreTickTimer++;
            tickTimer = 0;
        }else {
            restoreTickTimer = 0;
        }
    }

    @Override
    public void syncToClient(Player player) {
        if (!player.m_9236_().f_46443_) {
            PacketHandler.sendToClient(new EnduranceSyncPacket(this.endurance), (ServerPlayer) player);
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
