package com.lanlara.morestatusbar.main;

import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Forge event listeners drive the game: each server tick advances the current game, and an ender
 * dragon's death may end it.
 */
public class GameEventsHandler {

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase runs, so the stage is checked once per tick;
        // EvolutionGameManager.load must already have set the current game.
        if (event.phase == TickEvent.Phase.END) {
            EvolutionGame game = EvolutionGameManager.getCurrentGame();
            if (game.isPlaying()) {
                game.updateStage(EvolutionGameManager.getServer());
            }
        }
    }

    @SubscribeEvent
    public static void onEntityDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof EnderDragon) {
            Level level = event.getEntity().m_9236_();
            // Runs only when level.f_46443_ is false. Clients are synced after the check whether
            // or not the game stopped.
            if (!level.f_46443_) {
                EvolutionGame game = EvolutionGameManager.getCurrentGame();
                game.checkEnderDragonDefeated(level);
                EvolutionGameManager.syncStageToClients();
            }
        }
    }

}
