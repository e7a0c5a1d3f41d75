/*
 * Keeps a per-player SAN value that, on the server during a running game from stage 3 on, drains
 * while the player sneaks and recovers slowly otherwise. When sneaking stops, releaseHandled lets
 * a one-time pair of effects be applied, stronger as the value falls. tick drives all of it and
 * sends the value to the client on every call that gets past its checks.
 */
package com.lanlara.morestatusbar.capability.s3.san;

import com.lanlara.morestatusbar.main.EvolutionGame;
import com.lanlara.morestatusbar.main.EvolutionGameManager;
import com.lanlara.morestatusbar.network.PacketHandler;
import com.lanlara.morestatusbar.network.pack.SanSyncPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class SanImpl implements ISan {
    private long version = 0;
    private int san = MAX_SAN;
    public int tickTimer = 0;
    /**
     * Cleared on each sneaking tick and set on the first non-sneaking tick, so the effect check
     * runs once per release; starting false means it also runs on the first tick of a game.
     */
    public boolean releaseHandled = false;
    // 潜行时每隔多少 tick 减少 1 点 SAN
    private static final int TICKS_PER_DECREMENT = 20;
    public static final int MAX_SAN = 20;

    @Override
    public void setCapabilities(int capabilities) {
        this.san = Mth.m_14045_(capabilities, 0, MAX_SAN);
    }

    @Override
    public int getCapabilities() {
        return this.san;
    }

    @Override
    public void addCapabilities(int amount) {
        this.setCapabilities(this.san + amount);
    }

    @Override
    public void consumeCapabilities(int amount) {
        this.setCapabilities(this.san - amount);
    }

    /**
     * Adds two effects lasting time ticks, the first at amplifier 0 and the second at amplifier
     * level, both with the ambient and visible flags off.
     */
    public static void onEffect(Player player, int time, int level) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, time, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, time, level, false, false));
    }

    @Override
    public void tick(Player player) {
        final Level level = player.m_9236_();
        if (player.m_7500_() || player.m_5833_() || level.f_46443_) return;
        EvolutionGame currentGame = EvolutionGameManager.getCurrentGame();
        if (currentGame.getCurrentStage() < 3 || !currentGame.isPlaying()) return;
        if (this.version != currentGame.getStartTime()) {
            this.setVersion(currentGame.getStartTime());
            this.setCapabilities(MAX_SAN);
            this.tickTimer = 0;
            this.releaseHandled = false;
            syncToClient(player);
        }
        // 松开潜行时按当前 SAN 值施加一次负面效果
        if (!player.m_6144_() && !releaseHandled) {
            releaseHandled = true;
            // Bands by current value: 16 to 20 gives nothing, 11 to 15 gives 40 ticks at 0, 6 to
            // 10 gives 80 at 1, 1 to 5 gives 120 at 2, and 0 gives 200 at 9.
            if (10 < san && san <= 15) {
                onEffect(player, 40, 0);
            }
            else if (5 < san && san <= 10) {
                onEffect(player, 80, 1);
            }
            else if (0 < san && san <= 5) {
                onEffect(player, 120, 2);
            }
            else if (san <= 0) {
                onEffect(player, 200, 9);
            }
        }
        // 1 point per 20 sneaking ticks, so 20 to 0 takes 400 ticks. At 0 while still sneaking,
        // only the release flag is cleared and the timer holds.
        if (player.m_6144_() && san > 0) {
            releaseHandled = false;
            tickTimer++;
            if (tickTimer >= TICKS_PER_DECREMENT) {
                tickTimer = 0;
                consumeCapabilities(1);
            }
        }
        else if (san < MAX_SAN && !player.m_6144_()){
            tickTimer++;
            if (tickTimer >= TICKS_PER_DECREMENT * 2) {
                tickTimer = 0;
                addCapabilities(1);
            }
        }
        else if (player.m_6144_()) {
            releaseHandled = false;
        }
        syncToClient(player);
    }

    @Override
    public void syncToClient(Player player) {
        if (!player.m_9236_().f_46443_)
            PacketHandler.sendToClient(new SanSyncPacket(san), (ServerPlayer) player);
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
