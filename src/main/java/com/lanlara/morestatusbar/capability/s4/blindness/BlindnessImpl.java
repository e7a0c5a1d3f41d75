/*
 * Keeps a per-player blindness meter from 0 to 20 on the server while the current game is playing
 * at stage 4 or later. Each tick counts toward draining one point every 600 ticks. Every 20 ticks
 * a ray is cast along the player's view, and hitting a block of the checked tag or type restores
 * one point. At 0 the code starts applying two status effects every tick and keeps doing so until
 * the meter is back at 20. A change in the game's start time wipes the state, and the meter and
 * timer go to the client through BlindnessSyncPacket.
 */
package com.lanlara.morestatusbar.capability.s4.blindness;

import com.lanlara.morestatusbar.main.EvolutionGame;
import com.lanlara.morestatusbar.main.EvolutionGameManager;
import com.lanlara.morestatusbar.network.PacketHandler;
import com.lanlara.morestatusbar.network.pack.BlindnessSyncPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class BlindnessImpl implements IBlindness {
    /**
     * Start time of the game this state belongs to; tick resets everything when it differs.
     */
    private long version = 0;
    private int blindness = MAX_BLINDNESS;
    public int tickTimer = 0;
    /**
     * Latched flag: set at 0 and cleared only at 20, so the effects persist while the meter
     * refills.
     */
    public boolean isBlindness = false;
    private static final int MAX_BLINDNESS = 20;
    private static final int TICKS_PER_DECREMENT = 300; // 实际每两倍该值减少1点
    private int lookTimer = 0;
    private static final int LOOK_CHECK_INTERVAL = 20; // 每20tick检查

    @Override
    public void setCapabilities(int capabilities) {
        // Every writer goes through here, so the meter stays within 0..20; adding 5 at 18 gives
        // 20.
        this.blindness = Mth.m_14045_(capabilities, 0, MAX_BLINDNESS);
    }

    @Override
    public int getCapabilities() {
        return this.blindness;
    }

    @Override
    public void addCapabilities(int blindness) {
        this.setCapabilities(this.blindness + blindness);
    }

    @Override
    public void consumeCapabilities(int blindness) {
        this.setCapabilities(this.blindness - blindness);
    }

    @Override
    public void tick(Player player) {
        Level level = player.m_9236_();
        if (player.m_7500_() || player.m_5833_()) return;
        if (level.f_46443_) return;

        EvolutionGame game = EvolutionGameManager.getCurrentGame();
        if (game.getCurrentStage() < 4 || !game.isPlaying()) return;

        // A new game start refills the meter and clears every timer before anything else runs this
        // tick.
        if (this.version != game.getStartTime()) {
            this.version = game.getStartTime();
            this.blindness = MAX_BLINDNESS;
            this.tickTimer = 0;
            this.isBlindness = false;
            this.lookTimer = 0;
            this.syncToClient(player);
        }

        // 检查玩家是否正在看向光源方块
        if (blindness < MAX_BLINDNESS) {
            // Only counts while the meter is below full; every 20th tick it casts a 16-block ray
            // from the eyes along the view, against block outlines and ignoring fluids.
            lookTimer++;
            if (lookTimer >= LOOK_CHECK_INTERVAL) {
                lookTimer = 0;
                
                Vec3 lookVec = player.m_20154_();
                Vec3 start = player.m_20299_(1.0F);
                Vec3 end = start.m_82549_(lookVec.m_82490_(16));
                
                BlockHitResult hitResult = level.m_45547_(new ClipContext(
                        start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
                
                if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
                    BlockPos pos = hitResult.m_82425_();
                    BlockState state = level.m_8055_(pos);
                    
                    if (state.m_204336_(BlockTags.f_13035_) || state.m_60713_(Blocks.f_50440_)) {
                        addCapabilities(1);
                        syncToClient(player);
                        // Returning here skips this tick's drain count, the latch update and the
                        // trailing sync; the refill was already synced just above.
                        return;
                    }
                }
            }
        }

        tickTimer++;
        // One point per 600 ticks, so a full meter with no refills reaches 0 after 12000 ticks.
        if (tickTimer >= TICKS_PER_DECREMENT * 2) {
            consumeCapabilities(1);
            tickTimer = 0;
        }

        // Values from 1 to 19 keep the previous flag, so a player latched at 0 stays affected at
        // 5.
        if (blindness <= 0) {
            isBlindness = true;
        } else if (blindness >= MAX_BLINDNESS) {
            isBlindness = false;
        }

        if (isBlindness) {
            // Duration 60, amplifier 0, ambient off, particles hidden; renewed each tick so the
            // effects last while the flag holds.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0, false, false));
        }

        syncToClient(player);
    }

    @Override
    public void syncToClient(Player player) {
        if (!player.m_9236_().f_46443_) {
            PacketHandler.sendToClient(new BlindnessSyncPacket(blindness, tickTimer), ((ServerPlayer) player));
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
