/*
 * Tracks a player's hair count on the server once the evolution game reaches stage 2. A hair is
 * lost for every 600 consecutive night ticks. tick refills the count when a new game starts. When
 * the count has hit zero, tick refills it, sets off an explosion at the player and deals lethal
 * damage. The value is pushed to the owning client every tick.
 */
package com.lanlara.morestatusbar.capability.s2.hair;

import com.lanlara.morestatusbar.Morestatusbar;
import com.lanlara.morestatusbar.main.EvolutionGame;
import com.lanlara.morestatusbar.main.EvolutionGameManager;
import com.lanlara.morestatusbar.network.PacketHandler;
import com.lanlara.morestatusbar.network.pack.HairSyncPacket;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class HairImpl implements IHair {
    private long version = 0;
    private int hair = MAX_HAIR; // 初始头发值
    private int nightTimeCounter = 0; // 夜晚计时器

    public static final int MAX_HAIR = 20;
    /**
     * Night ticks needed per lost hair. A night lasts NIGHT_END - NIGHT_START = 10000 ticks, so
     * one night removes 16 hairs, and the leftover 400 ticks are lost at daybreak.
     */
    private static final int NIGHT_INTERVAL = 600;
    private static final long NIGHT_START = 13000L;
    private static final long NIGHT_END = 23000L;
    private static final long FULL_DAY = 24000L;


    @Override
    public void setCapabilities(int capabilities) {
        this.hair = Mth.m_14045_(capabilities, 0, MAX_HAIR);
    }
    @Override
    public int getCapabilities() { return this.hair; }
    @Override
    public void addCapabilities(int hair) { this.setCapabilities(this.hair + hair); }
    @Override
    public void consumeCapabilities(int hair) { this.setCapabilities(this.hair - hair); }

    @Override
    public void tick(Player player) {
        Level level = player.m_9236_();
        if (player.m_7500_() || player.m_5833_() || level.f_46443_) {
            return;
        }
        EvolutionGame currentGame = EvolutionGameManager.getCurrentGame();
        if(currentGame.getCurrentStage() < 2 || !currentGame.isPlaying()){
            return;
        }
        // A changed start time means a new game began, so the count is refilled and the night
        // counter cleared once.
        if (this.version != currentGame.getStartTime()) {
            this.version = currentGame.getStartTime();
            this.hair = MAX_HAIR;
            this.nightTimeCounter = 0;
            this.syncToClient(player);
        }
        if (this.hair > 0) {
            // Time of day is taken modulo a full day, so the 13000..22999 night window repeats
            // every day.
            long currentTime = level.m_46468_() % FULL_DAY;
            boolean isNight = currentTime >= NIGHT_START && currentTime < NIGHT_END;
            if (isNight) {
                nightTimeCounter++;
                // Starting from 20, the first night leaves 4, and the second night reaches 0 after
                // 4 × 600 = 2400 ticks.
                if (nightTimeCounter >= NIGHT_INTERVAL) {
                    consumeCapabilities(1);
                    this.syncToClient(player);
                    nightTimeCounter = 0; // 重置计时器
                }
            } else {
                // Outside the night window the counter restarts, so partial progress toward the
                // next loss is dropped.
                nightTimeCounter = 0;
            }
            this.syncToClient(player);
        } else {
            // Zero hair is handled on the following tick. The count is refilled and synced before
            // the explosion and the Float.MAX_VALUE damage, so the value is already full when the
            // damage lands.
            this.setCapabilities(MAX_HAIR);
            this.syncToClient(player);
            level.m_255391_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(), 4F, false, Level.ExplosionInteraction.NONE);
            Holder.Reference<DamageType> damageType = level.m_9598_().m_175515_(Registries.f_268580_)
                        .m_246971_(Morestatusbar.DAMAGE_HAIR);
            DamageSource damageSource = new DamageSource(damageType);
            player.m_6469_(damageSource, Float.MAX_VALUE);
        }

    }

    @Override
    public void syncToClient(Player player) {
        if (!player.m_9236_().f_46443_) {
            PacketHandler.sendToClient(new HairSyncPacket(this.hair), (ServerPlayer) player);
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
