/*
 * Checks on a live server which goal classes the mod adds to zombies, cows and iron golems. It
 * also checks how those goals pick or drop players once a game runs at stage 6. The helpers spawn
 * mobs at 0 64 0, place joining players along the x axis and write face values directly. This lets
 * each test set both the distance and the face. Each target is read after at least one server
 * tick, because the goals act during ticks.
 */
package com.lanlara.morestatusbar;

import static org.junit.jupiter.api.Assertions.*;

import com.lanlara.morestatusbar.ai.AvoidGoal;
import com.lanlara.morestatusbar.ai.PoorGoal;
import com.lanlara.morestatusbar.ai.TargetGoal;
import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.main.EvolutionGameManager;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Mobs joining a level get the mod's goals and, at stage 6, hunt or flee low-face and poor players. */
class MobGoalsTest {
    /**
     * Creates the mob in the server level used by these tests and places it at the origin at
     * height 64. A player's distance to it is then just that player's x.
     */
    static <T extends Mob> T spawn(MinecraftServer server, EntityType<T> type) {
        T mob = type.m_20615_(server.m_129783_());
        mob.setPos(0, 64, 0);
        server.m_129783_().m_7967_(mob);
        return mob;
    }

    static ServerPlayer join(MinecraftServer server, String name, double x) {
        ServerPlayer player = server.m_6846_().join(name);
        player.setPos(x, 64, 0);
        return player;
    }

    /**
     * Writes the value straight into the face capability and does nothing if the player lacks it.
     */
    static void face(ServerPlayer player, float value) {
        player.getCapability(ModCapabilities.FACE).ifPresent(cap -> cap.setCapabilities(value));
    }

    /**
     * Gives the class of each goal the selector holds, in the order the stream yields them, so a
     * test can compare which goals a mob carries.
     */
    static List<Class<?>> goals(GoalSelector selector) {
        return selector.getAvailableGoals().stream().<Class<?>>map(w -> w.getGoal().getClass()).toList();
    }

    @Test
    void mobsHuntAndFleeLowFacePlayersAtStageSix() {
        MinecraftServer server = TestHost.startServer();
        server.tick(); // a game started at game time 0 would match the stats' initial version
        try {
            ServerPlayer near = join(server, "Near", 4), far = join(server, "Far", 8);
            Mob zombie = spawn(server, EntityType.ZOMBIE), cow = spawn(server, EntityType.COW);
            IronGolem golem = spawn(server, EntityType.IRON_GOLEM);
            // Only the mod's goal classes appear in these selectors: a target goal in the zombie's
            // f_21346_, an avoid goal in the cow's f_21345_, and target plus poor goals in the
            // golem's f_21346_.
            assertEquals(List.of(TargetGoal.class), goals(zombie.f_21346_));
            assertEquals(List.of(AvoidGoal.class), goals(cow.f_21345_));
            assertEquals(List.of(TargetGoal.class, PoorGoal.class), goals(golem.f_21346_));

            TestHost.console(server, "playGame");
            face(near, 1);
            // Before stage 6, even a face of 1 draws no target, and the cow's navigation stays
            // done.
            server.tick(2);
            assertNull(zombie.m_5448_());
            assertNull(golem.m_5448_());
            assertTrue(cow.m_21573_().isDone());

            EvolutionGameManager.getCurrentGame().setCurrentStage(6);
            server.tick(); // faces reset to 20, money 0 for both: the golem takes the nearer poor player
            assertNull(zombie.m_5448_());
            assertTrue(cow.m_21573_().isDone());
            // Near is 4 blocks away and far is 8. Along with the target, the golem stores near's
            // id as its persistent anger target with 72000 ticks left.
            assertSame(near, golem.m_5448_());
            assertEquals(near.m_20148_(), golem.getPersistentAngerTarget());
            assertEquals(72000, golem.getRemainingPersistentAngerTime());

            face(near, 5);
            face(far, 5);
            // With both faces at 5, the zombie takes near, the closer one. The cow flees: its path
            // ends at x -16 and its look control wants x 16.
            server.tick();
            assertSame(near, zombie.m_5448_());
            assertEquals(-16, cow.m_21573_().getTargetPos().f_82479_, 1e-9);
            assertEquals(16, cow.m_21563_().getWantedX(), 1e-9);

            face(far, 3);
            // Far now has the lower face, 3 against 5, and that outranks the shorter distance, so
            // the zombie switches to far.
            server.tick();
            assertSame(far, zombie.m_5448_());

            TestHost.console(server, "stopGame");
            // One tick after stopGame, every target, the golem's anger target and its anger time
            // are cleared, and the cow is idle.
            server.tick();
            assertNull(zombie.m_5448_());
            assertNull(golem.m_5448_());
            assertNull(golem.getPersistentAngerTarget());
            assertEquals(0, golem.getRemainingPersistentAngerTime());
            assertTrue(cow.m_21573_().isDone());
        } finally {
            server.stop();
        }
    }

    @Test
    void goalsIgnoreFarCreativeAndHighFacePlayers() {
        MinecraftServer server = TestHost.startServer();
        server.tick();
        try {
            // Rich (x 3) and away (x 20) each hold 12 of the money item. Creative (x 1) holds none
            // but is in creative mode.
            ServerPlayer rich = join(server, "Rich", 3), creative = join(server, "Creative", 1),
                    away = join(server, "Away", 20);
            creative.creative = true;
            rich.m_150109_().setItem(0, new ItemStack(Items.f_42417_, 12));
            away.m_150109_().setItem(0, new ItemStack(Items.f_42417_, 12));
            IronGolem golem = spawn(server, EntityType.IRON_GOLEM);
            TestHost.console(server, "playGame");
            EvolutionGameManager.getCurrentGame().setCurrentStage(6);
            server.tick();
            assertNull(golem.m_5448_()); // faces 20, the poor player is creative, the far one has money

            face(rich, 9);
            // A face of 9 draws the golem to rich even though rich holds money. Away, at x 20, is
            // ignored even with a face of 0.5.
            face(away, 0.5F);
            server.tick();
            assertSame(rich, golem.m_5448_());
            assertEquals(rich.m_20148_(), golem.getPersistentAngerTarget());

            // At 9.5 the golem drops both its target and its anger, so the cut-off lies between 9
            // and 9.5.
            face(rich, 9.5F);
            server.tick();
            assertNull(golem.m_5448_());
            assertNull(golem.getPersistentAngerTarget());
        } finally {
            server.stop();
        }
    }
}
