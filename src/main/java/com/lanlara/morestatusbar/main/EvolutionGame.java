/*
 * Runs the timed evolution game, in which the stage is derived from world ticks elapsed since
 * startTime and a boss bar mirrors it. startGame and stopGame set the state. updateStage runs each
 * server tick and raises the stage every STAGE_DURATION ticks up to MAX_STAGE + 1. Each raise
 * saves, syncs clients and shows a title with lightning. The state round-trips through serialize
 * and deserialize for EvolutionGameManager.
 */
package com.lanlara.morestatusbar.main;

import com.google.gson.JsonObject;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;

public class EvolutionGame {

    private EvolutionBossBar bossBar = new EvolutionBossBar();
    private static final int MAX_STAGE = 5;
    private static final int STAGE_DURATION = 12000; // 10分钟 = 12000 tick
    private boolean isPlaying = false;
    private int currentStage = 1;
    private long startTime = 0;

    public void startGame(MinecraftServer server) {
        isPlaying = true;
        currentStage = 1;
        // This is the same server.m_129783_().m_46467_() reading that updateStage uses, so elapsed
        // time starts at 0.
        startTime = server.m_129783_().m_46467_();
        server.m_129783_().m_8615_(1000);
        bossBar.createBossBar(server, currentStage);
        EvolutionGameManager.syncStageToClients();
        showStage(server);
    }

    public void stopGame(MinecraftServer server) {
        isPlaying = false;
        // Stage 0 marks a stopped game, and showStage then sends the stage.0 keys. Nothing is
        // saved here, so callers save afterwards.
        currentStage = 0;
        bossBar.removeBossBar();
        EvolutionGameManager.syncStageToClients();
        showStage(server);
    }

    /**
     * Called every server tick.
     */
    public void updateStage(MinecraftServer server) {
        if (isPlaying) {
            long currentTime = server.m_129783_().m_46467_();
            long elapsed = currentTime - startTime;
            // The stage is derived rather than counted: 24000 ticks elapsed gives 1 + 2, which is
            // stage 3.
            int newStage = 1 + (int) (elapsed / STAGE_DURATION);
            // Stages only rise, and they stop at MAX_STAGE + 1 = 6, which is reached at 60000
            // ticks; later values such as 7 are ignored. The bar call below gets maxStage 6 and
            // totalDuration 60000, so its fill reaches 1.0 just as stage 6 begins.
            if (newStage > currentStage && newStage <= MAX_STAGE + 1) {
                currentStage = newStage;
                EvolutionGameManager.save();
                EvolutionGameManager.syncStageToClients();
                showStage(server);
            }
            // 更新BossBar
            bossBar.updateBossBar(currentStage,currentTime,startTime,STAGE_DURATION,MAX_STAGE + 1,MAX_STAGE * STAGE_DURATION);
        }
    }

    public void showStage(MinecraftServer server) {
        // Timing is in ticks: no fade-in, 100 ticks shown, 20 ticks of fade-out. The keys follow
        // currentStage, for example title.morestatusbar.stage.3.
        ClientboundSetTitlesAnimationPacket time = new ClientboundSetTitlesAnimationPacket(0,100,20);
        ClientboundSetTitleTextPacket title = new ClientboundSetTitleTextPacket(
                Component.m_237115_( "title.morestatusbar.stage."+currentStage)
        );
        ClientboundSetSubtitleTextPacket subtitle = new ClientboundSetSubtitleTextPacket(
                Component.m_237115_("subtitle.morestatusbar.stage."+currentStage)
        );
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Players for whom m_7500_() or m_5833_() is true get neither the title nor the
            // lightning.
            if (!player.m_7500_() && !player.m_5833_()) {
                player.f_8906_.m_9829_(time);
                player.f_8906_.m_9829_(title);
                player.f_8906_.m_9829_(subtitle);
                // The LightningBolt is created in the player's own level, set through
                // m_20874_(true) and m_20219_ with the player's m_20182_(), then added to that
                // same level.
                LightningBolt entity = EntityType.f_20465_.m_20615_(player.m_9236_());
                entity.m_20874_(true);
                entity.m_20219_(player.m_20182_());
                player.m_9236_().m_7967_(entity);
            }
        }
    }

    public void addPlayerToBossBar(ServerPlayer player) {
        bossBar.addPlayer(player);
    }

    public void removePlayerFromBossBar(ServerPlayer player) {
        bossBar.removePlayer(player);
    }

    public void checkEnderDragonDefeated(Level level) {
        // Acts only during a game and in the level whose key is Level.f_46430_. The game is
        // stopped and saved only when serverLevel.m_8586_() is non-null.
        if (isPlaying && level.m_46472_() == Level.f_46430_) {
            if (level instanceof ServerLevel serverLevel) {
                if (serverLevel.m_8586_() != null) {
                    stopGame(serverLevel.m_7654_());
                    EvolutionGameManager.save();
                }
            }
        }
    }

    public JsonObject serialize() {
        JsonObject obj = new JsonObject();
        obj.addProperty("isPlaying", isPlaying);
        obj.addProperty("currentStage", currentStage);
        obj.addProperty("startTime", startTime);
        obj.add("bossBar", bossBar.serialize());
        return obj;
    }

    public void deserialize(JsonObject obj) {
        // Reads back the four keys that serialize writes. startTime keeps its saved value, so
        // updateStage goes on measuring from the original start.
        isPlaying = obj.get("isPlaying").getAsBoolean();
        currentStage = obj.get("currentStage").getAsInt();
        startTime = obj.get("startTime").getAsLong();
        bossBar.deserialize(obj.getAsJsonObject("bossBar"));
    }

    // Getters and Setters
    public boolean isPlaying() { return isPlaying; }
    public void setPlaying(boolean playing) { this.isPlaying = playing; }
    public int getCurrentStage() { return currentStage; }
    public void setCurrentStage(int stage) { this.currentStage = stage; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public EvolutionBossBar getBossBar() {return bossBar; }
}
