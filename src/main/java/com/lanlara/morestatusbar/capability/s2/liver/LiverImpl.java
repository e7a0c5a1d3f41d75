/*
 * Tracks a per-player liver value that starts at MAX_LIVER. On the server, during a running game
 * from stage 2 on, it counts down one point at a time on a tick timer whose period depends on the
 * player's height. A changed game start time resets the value, the timer and the version. Each
 * change is pushed to the player's client as a LiverSyncPacket.
 */
package com.lanlara.morestatusbar.capability.s2.liver;

import com.lanlara.morestatusbar.main.EvolutionGame;
import com.lanlara.morestatusbar.main.EvolutionGameManager;
import com.lanlara.morestatusbar.network.PacketHandler;
import com.lanlara.morestatusbar.network.pack.LiverSyncPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * 肝脏能力实现
 */
public class LiverImpl implements ILiver {
    // 版本号（用于跨局重置）
    private long version = 0;

    // 肝脏值（0~20）
    private int liver = MAX_LIVER;

    // tick计数器
    public int tickTimer = 0;
    /**
     * Upper bound and reset value. addCapabilities and consumeCapabilities both route through
     * setCapabilities, so the 0 and MAX_LIVER bounds passed there apply to them too.
     */
    public static final int MAX_LIVER = 20;
    @Override
    public void setCapabilities(int capabilities) {
        this.liver = Mth.m_14045_(capabilities, 0, MAX_LIVER);
    }

    @Override
    public int getCapabilities() {
        return this.liver;
    }

    @Override
    public void addCapabilities(int amount) {
        this.setCapabilities(this.liver + amount);
    }

    @Override
    public void consumeCapabilities(int amount) {
        this.setCapabilities(this.liver - amount);
    }

    @Override
    public void tick(Player player) {
        final Level level = player.m_9236_();
        if (player.m_7500_() || player.m_5833_() || level.f_46443_) return;
        EvolutionGame currentGame = EvolutionGameManager.getCurrentGame();
        if (currentGame.getCurrentStage() < 2 || !currentGame.isPlaying()) return;

        // 版本重置检查
        if (this.version != currentGame.getStartTime()) {
            this.version = currentGame.getStartTime();
            this.liver = MAX_LIVER;
            this.tickTimer = 0;
            syncToClient(player);
        }

        // 肝脏减少逻辑：每60秒 ( 1200 tick ) 减1，Y > 62 每90秒减1
        if (liver > 0) {
            // The timer counts up to its limit and consumes on the following tick, so a point is
            // lost every 1801 ticks above Y 62 and every 1201 at or below. Both heights share
            // tickTimer, so a timer already at 1500 that drops to Y 62 consumes on the next tick.
            if (player.m_20186_() > 62) {
                // Y > 62：每90秒减1
                if (tickTimer < 1800) tickTimer++;
                else {
                    consumeCapabilities(1);
                    tickTimer = 0;
                    syncToClient(player);
                }
            } else {
                // Y ≤ 62：每60秒减1
                if (tickTimer < 1200) tickTimer++;
                else {
                    consumeCapabilities(1);
                    tickTimer = 0;
                    syncToClient(player);
                }
            }
        }
    }

    @Override
    public void syncToClient(Player player) {
        if (!player.m_9236_().f_46443_)
            PacketHandler.sendToClient(new LiverSyncPacket(liver), (ServerPlayer) player);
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
