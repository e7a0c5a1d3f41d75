/*
 * Runs a countdown from stage 6 of a playing EvolutionGame. It loses one point every 2400
 * qualifying tick calls, and on reaching zero it restarts at 20 and hits the player with an
 * explosion and Float.MAX_VALUE damage. tick shares the guards and start-time version check of the
 * stage 5 capabilities, and each change goes to the client through syncToClient.
 */
package com.lanlara.morestatusbar.capability.s6.face;

import com.lanlara.morestatusbar.Morestatusbar;
import com.lanlara.morestatusbar.main.EvolutionGame;
import com.lanlara.morestatusbar.main.EvolutionGameManager;
import com.lanlara.morestatusbar.network.PacketHandler;
import com.lanlara.morestatusbar.network.pack.FaceSyncPacket;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class FaceImpl implements IFace{
    private long version = 0;
    /**
     * tick sets this to 20 when the game start time differs from version, before the zero check in
     * the same call.
     */
    private float value = 0f;
    /**
     * Counts qualifying calls toward the next point loss.
     */
    private int tick = 0;
    public static final int MAX_FACE = 36;

    @Override
    public void setCapabilities(float capabilities) {
        this.value = Mth.m_14036_(capabilities, 0, MAX_FACE);
    }

    @Override
    public float getCapabilities() {
        return this.value;
    }

    @Override
    public void addCapabilities(float capabilities) {
        setCapabilities(this.value + capabilities);
    }

    @Override
    public void consumeCapabilities(float capabilities) {
        setCapabilities(this.value - capabilities);
    }

    @Override
    public void tick(Player player) {
        Level level = player.m_9236_();
        if(player.m_7500_() || player.m_5833_() || level.f_46443_) return;
        EvolutionGame currentGame = EvolutionGameManager.getCurrentGame();
        if(!(currentGame.getCurrentStage() >= 6 && currentGame.isPlaying())) return;
        if (this.version != currentGame.getStartTime()) {
            this.version = currentGame.getStartTime();
            this.value = 20;
            syncToClient(player);
        }
        // lose one point every 2400 ticks
        tick++;
        // Starting from 20, reaching zero takes 20 × 2400 = 48,000 qualifying calls.
        if(tick >= 2400){
            consumeCapabilities(1);
            syncToClient(player);
            tick = 0;
        }
        // depleted: reset the value, then explode and kill the player
        if(this.value == 0){
            // Resetting to 20 before the damage keeps the next call from seeing 0 again and
            // repeating this block.
            setCapabilities(20);
            syncToClient(player);
            level.m_255391_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(), 4, false, Level.ExplosionInteraction.NONE);
            // Looks up Morestatusbar.DAMAGE_FACE in the damage type registry so the damage source
            // carries that type.
            Holder.Reference<DamageType> holder = level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(Morestatusbar.DAMAGE_FACE);
            player.m_6469_(new DamageSource(holder), Float.MAX_VALUE);
        }
    }

    public static void onEffect(Player player, int level) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_,300,level, false,false));
    }

    @Override
    public void syncToClient(Player player) {
        if (!player.m_9236_().f_46443_) {
            PacketHandler.sendToClient(new FaceSyncPacket(this.value), (ServerPlayer) player);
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
