/*
 * Derives a per-player weight from how many of the first 36 inventory slots are occupied and turns
 * high weight into penalties. tick uses the same guards and stage 5 gate as endurance and resets
 * when the game start time changes. It recounts slots on each call and syncs only when the count
 * changes. From 28 it renews an effect, and at MAX_WEIGHT it also pins the player to a saved
 * position.
 */
package com.lanlara.morestatusbar.capability.s5.weight;

import com.lanlara.morestatusbar.main.EvolutionGame;
import com.lanlara.morestatusbar.main.EvolutionGameManager;
import com.lanlara.morestatusbar.network.PacketHandler;
import com.lanlara.morestatusbar.network.pack.WeightSyncPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WeightImpl implements IWeight {
    private long version = 0;
    private int weight = 0;
    /**
     * -1 cannot equal a real count, so the first counted tick stores and syncs the weight.
     */
    private int lastItemCount = -1;
    /**
     * Matches the number of slots scanned, so MAX_WEIGHT means every counted slot holds something.
     */
    public static final int MAX_WEIGHT = 36;
    /**
     * Anchor for the full-weight pin; null means no spot has been chosen yet.
     */
    Vec3 playerPos;

    @Override
    public void setCapabilities(int capabilities) {
        this.weight = Mth.m_14045_(capabilities, 0, MAX_WEIGHT);
    }

    @Override
    public int getCapabilities() {
        return this.weight;
    }

    @Override
    public void addCapabilities(int capabilities) {
        setCapabilities(this.weight + capabilities);
    }

    @Override
    public void consumeCapabilities(int capabilities) {
        setCapabilities(this.weight - capabilities);
    }

    @Override
    public void tick(Player player) {
        Level level = player.m_9236_();
        if (player.m_7500_() || player.m_5833_() || level.f_46443_) return;
        EvolutionGame currentGame = EvolutionGameManager.getCurrentGame();
        if(!(currentGame.getCurrentStage() >= 5 && currentGame.isPlaying())) return;
        if (this.version != currentGame.getStartTime()) {
            this.version = currentGame.getStartTime();
            this.weight = 0;
            this.lastItemCount = -1;
            syncToClient(player);
        }
        int currentItemCount = countInventoryItems(player);
        if (currentItemCount != this.lastItemCount) {
            // Weight is the slot count itself, e.g. 30 occupied slots give weight 30, which falls
            // in the 28 to 35 band.
            setCapabilities(currentItemCount);
            syncToClient(player);
            lastItemCount = currentItemCount;
        }
        // Clearing the anchor below MAX_WEIGHT means each new overload pins at a fresh spot.
        if(this.weight < MAX_WEIGHT) {
            playerPos = null;
        }
        if(28<=this.weight && this.weight< MAX_WEIGHT){
            onEffect(player,3);
        }else if(this.weight >= MAX_WEIGHT){
            onEffect(player,9);
            // fully overloaded: pin the player to the first grounded position
            if (playerPos == null) {
                // The anchor is only taken when player.m_20096_() is true, so the pin can start
                // some ticks late; afterwards m_6021_ moves the player back to it on each call.
                if (player.m_20096_()) playerPos = player.m_20182_();
            } else {
                player.m_6021_(playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_);
            }
        }
    }

    public static void onEffect(Player player, int level) {
        // Lasts 300 ticks with the given amplifier; tick renews it on each call while the weight
        // stays in a band.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_,300,level, false,false));
    }

    // counts occupied slots among the 36 main inventory slots
    private int countInventoryItems(Player player) {
        int count = 0;
        Inventory inventory = player.m_150109_();
        for (int i = 0; i < 36; i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (!stack.m_41619_()) count++;
        }
        return count;
    }

    @Override
    public void syncToClient(Player player) {
        if (!player.m_9236_().f_46443_) {
            PacketHandler.sendToClient(new WeightSyncPacket(this.weight), (ServerPlayer) player);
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
