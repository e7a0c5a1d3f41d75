/*
 * Server-side thirst meter for one player. It runs from 20 down to 0 while a game at stage 1 or
 * later is being played. Each tick advances a timer, and every 450 ticks one point is taken from
 * the hidden buffer thirstHide if it holds any, otherwise from the visible thirst. At zero thirst
 * the player is hurt or given effects. A new game start time refills thirst and restarts the
 * timer.
 */
package com.lanlara.morestatusbar.capability.s1.thirst;

import com.lanlara.morestatusbar.main.EvolutionGame;
import com.lanlara.morestatusbar.main.EvolutionGameManager;
import com.lanlara.morestatusbar.network.PacketHandler;
import com.lanlara.morestatusbar.network.pack.ThirstSyncPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ThirstImpl implements IThirst {
    private long version = 0;
    private int thirst = MAX_THIRST;
    /**
     * Hidden buffer spent before visible thirst. It is public so the provider can save it, and
     * only addCapabilities caps it.
     */
    public int thirstHide = MAX_THIRST;
    public int tickTimer = 0;
    private static final int MAX_THIRST = 20;
    private static final int TICKS_PER_DECREMENT = 600;

    @Override
    public int getCapabilities() {
        return thirst;
    }

    @Override
    public void setCapabilities(int capabilities) {
        // Every change to thirst passes through here and is clamped to 0..20, so consuming can
        // never drive it negative.
        this.thirst = Mth.m_14045_(capabilities, 0, MAX_THIRST);
    }

    @Override
    public void addCapabilities(int capabilities) {
        setCapabilities(thirst + capabilities);
        // The buffer rises by the same amount, then is capped at the new thirst. Thirst 15, buffer
        // 10, add 8 gives thirst 20 and buffer 18. Thirst 5, buffer 9, add 2 gives thirst 7 and
        // buffer 7.
        thirstHide += capabilities;
        thirstHide = Math.min(thirstHide, thirst);
    }

    @Override
    public void consumeCapabilities(int capabilities) {
        setCapabilities(thirst - capabilities);
    }

    @Override
    public void tick(Player player) {
        Level level = player.m_9236_();

        if (level.f_46443_) {
            return;
        }

        EvolutionGame currentGame = EvolutionGameManager.getCurrentGame();
        if (currentGame.getCurrentStage() < 1
                ||
                !currentGame.isPlaying()) {
            return;
        }

        // version holds the start time of the game this meter last reset for; thirstHide is left
        // as it was.
        if (this.version != currentGame.getStartTime()) {
            this.version = currentGame.getStartTime();
            setCapabilities(MAX_THIRST);
            tickTimer = 0;
            syncToClient(player);
        }

        // Players matching either check keep their thirst and take no damage, but the reset above
        // still applies to them.
        if (player.m_7500_() || player.m_5833_()) {
            return;
        }

        tickTimer++;
        // The hidden buffer drains first, then the visible thirst
        if (tickTimer >= TICKS_PER_DECREMENT - 150) {
            if (thirstHide > 0) {
                thirstHide--;
            } else {
                consumeCapabilities(1);
            }
            // The effective period is 600 - 150 = 450 ticks per point, so from 20 with an empty
            // buffer, thirst reaches 0 after 9000 ticks.
            tickTimer = 0;
        }

        // At zero thirst, every 20th value of the player's tick field deals 1 damage, and the
        // other ticks apply effects instead.
        if (thirst <= 0 && player.f_19797_ % 20 == 0) {
            player.m_6469_(level.m_269111_().m_269064_(), 1.0F);
        }
        else if (thirst <= 0) {
            // The first effect is added only when it is absent, so its 200-tick duration runs out
            // before it is renewed. The other two are re-applied every tick at 400 ticks. None is
            // ambient or shows particles.
            if (!player.m_21023_(MobEffects.f_19615_)) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200, 0, false, false));
            }
            player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 400, 0, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 400, 0, false, false));
        }

        // Runs on every tick that gets past the checks above, sending thirst and timer but not the
        // buffer.
        syncToClient(player);
    }

    @Override
    public void syncToClient(Player player) {
        if (!player.m_9236_().f_46443_) {
            PacketHandler.sendToClient(new ThirstSyncPacket(this.thirst, this.tickTimer), (ServerPlayer) player);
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
