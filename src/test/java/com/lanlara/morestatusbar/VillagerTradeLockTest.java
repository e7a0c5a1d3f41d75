/*
 * Checks that, at stage 6 of a game, a villager turns away a player who carries too little gold,
 * and that trading works normally before stage 6 and after the game stops. The test hands Scenario
 * to MixinClassLoader by name, so Scenario and everything it touches load under that loader with
 * VillagerMixin applied. Scenario joins two players carrying different amounts of gold, spawns
 * villagers, and interacts with them across the stages.
 */
package com.lanlara.morestatusbar;

import static org.junit.jupiter.api.Assertions.*;

import com.lanlara.morestatusbar.main.EvolutionGameManager;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.mixin.MixinClassLoader;

import org.junit.jupiter.api.Test;

/** With VillagerMixin applied by the host, villagers refuse poor players at stage 6. */
class VillagerTradeLockTest {
    @Test
    void villagersRefusePoorPlayersAtStageSix() throws Exception {
        // Passing the class name rather than running Scenario here keeps this loader's copy of the
        // host and mod out of the scenario.
        new MixinClassLoader(getClass().getClassLoader()).run(Scenario.class.getName());
    }

    /** Runs inside the host's Mixin class loader, on its own copy of the host and the mod. */
    public static class Scenario implements Runnable {
        @Override
        public void run() {
            MinecraftServer server = TestHost.startServer();
            server.tick();
            try {
                // The counts straddle the limit: 9 items are refused at stage 6 while 10 are
                // accepted.
                ServerPlayer poor = join(server, "Poor", 9), rich = join(server, "Rich", 10);
                // Both villagers exist before the game starts; early is used before stage 6 and
                // late after it.
                Villager early = villager(server), late = villager(server);
                TestHost.console(server, "playGame");
                server.tick();
                early.m_6071_(poor, InteractionHand.MAIN_HAND);
                // Before stage 6 even the poor player becomes the trading player.
                assertSame(poor, early.tradingPlayer);

                EvolutionGameManager.getCurrentGame().setCurrentStage(6);
                server.tick(); // money follows the gold carried
                late.m_6071_(poor, InteractionHand.MAIN_HAND);
                assertNull(late.tradingPlayer);
                // The refusal leaves no trading player and sets the villager's unhappyCounter to
                // 40.
                assertEquals(40, late.unhappyCounter);
                late.m_6071_(rich, InteractionHand.MAIN_HAND);
                assertSame(rich, late.tradingPlayer);

                TestHost.console(server, "stopGame");
                // A villager spawned after stopGame trades with the poor player again, so the lock
                // holds only while a game runs.
                Villager after = villager(server);
                after.m_6071_(poor, InteractionHand.MAIN_HAND);
                assertSame(poor, after.tradingPlayer);
            } finally {
                server.stop();
            }
        }

        static ServerPlayer join(MinecraftServer server, String name, int gold) {
            // Joins without a client, so only server-side state is involved.
            ServerPlayer player = server.m_6846_().join(name);
            // The stack goes into inventory slot 0, so the carried amount is exactly gold.
            player.m_150109_().setItem(0, new ItemStack(Items.f_42417_, gold));
            return player;
        }

        static Villager villager(MinecraftServer server) {
            Villager villager = EntityType.VILLAGER.m_20615_(server.m_129783_());
            villager.setPos(2, 64, 0);
            // The villager is placed at (2, 64, 0) and added to the same server level it was
            // created for.
            server.m_129783_().m_7967_(villager);
            return villager;
        }
    }
}
