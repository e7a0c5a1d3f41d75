/*
 * Presses the target-player key on a client whose hit result points at a second player, and checks
 * the chat the server starts. Before stage 4 nothing happens. From stage 4 the target gets an
 * effect, the holder's mood rises and the client's player plays the chat animation. The chat ends
 * when the key is released, when the holder moves, when the target moves out of range, or when the
 * key is released after stopGame.
 */
package com.lanlara.morestatusbar;

import static com.lanlara.morestatusbar.ClientSyncHudTest.cap;
import static org.junit.jupiter.api.Assertions.*;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.client.key.KeyBindings;
import com.lanlara.morestatusbar.main.EvolutionGameManager;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.EntityHitResult;

import org.junit.jupiter.api.Test;

/** The target key on another player starts chat targeting on the server from stage 4. */
class ChatTargetingTest {
    @Test
    void targetKeyStartsChatThatRaisesMoodAndEndsOnMovingOrReleaseOrInvalidTarget() {
        MinecraftServer server = TestHost.startServer();
        Minecraft client = Minecraft.m_91087_();
        try {
            ServerPlayer op = TestHost.joinWithClient(server, "Op");
            ServerPlayer target = server.m_6846_().join("Target", new Minecraft());
            // The client's copy of the target is found by the server entity's id, so the hit
            // result names an entity the client knows.
            client.f_91077_ = new EntityHitResult(client.f_91073_.m_6815_(target.m_19879_()));
            TestHost.console(server, "playGame");
            client.setKeyDown(KeyBindings.TARGET_PLAYER_KEY, true);
            assertFalse(target.m_21023_(MobEffects.f_19619_));
            client.setKeyDown(KeyBindings.TARGET_PLAYER_KEY, false);

            // Mood is set after the stage tick, and 30 ticks of chat take it from 10 to 12 on the
            // server and on the client.
            EvolutionGameManager.getCurrentGame().setCurrentStage(4);
            server.tick();
            cap(op, ModCapabilities.MOOD).setCapabilities(10);
            client.setKeyDown(KeyBindings.TARGET_PLAYER_KEY, true);
            assertTrue(target.m_21023_(MobEffects.f_19619_));
            server.tick(30);
            assertEquals(12f, cap(op, ModCapabilities.MOOD).getCapabilities());
            assertEquals(12f, cap(client.f_91074_, ModCapabilities.MOOD).getCapabilities());
            assertEquals("chat", PlayerAnimationTest.playing(client.f_91074_));

            // Moving 2.1 blocks ends the chat and sends a message; the key is still held, so it is
            // released before the next press can start a new chat.
            op.setPos(2.1, 64, 0);
            server.tick();
            assertFalse(target.m_21023_(MobEffects.f_19619_));
            assertEquals("\u73a9\u5bb6\u79fb\u52a8\u4e2d\u65ad\u4e86\u804a\u5929\uff01", op.messages.get(op.messages.size() - 1).getString());
            client.setKeyDown(KeyBindings.TARGET_PLAYER_KEY, false);

            client.setKeyDown(KeyBindings.TARGET_PLAYER_KEY, true);
            assertTrue(target.m_21023_(MobEffects.f_19619_));
            client.setKeyDown(KeyBindings.TARGET_PLAYER_KEY, false);
            assertFalse(target.m_21023_(MobEffects.f_19619_));

            client.setKeyDown(KeyBindings.TARGET_PLAYER_KEY, true);
            // With the target at x 8.2 the chat ends with a different message.
            target.setPos(8.2, 64, 0);
            server.tick();
            assertFalse(target.m_21023_(MobEffects.f_19619_));
            assertEquals("\u76ee\u6807\u5df2\u65e0\u6548\uff01", op.messages.get(op.messages.size() - 1).getString());
            client.setKeyDown(KeyBindings.TARGET_PLAYER_KEY, false);

            target.setPos(1, 64, 0);
            client.setKeyDown(KeyBindings.TARGET_PLAYER_KEY, true);
            assertTrue(target.m_21023_(MobEffects.f_19619_));
            TestHost.console(server, "stopGame");
            client.setKeyDown(KeyBindings.TARGET_PLAYER_KEY, false);
            assertFalse(target.m_21023_(MobEffects.f_19619_)); // a release after the game ended still ends the chat
        } finally {
            // Releasing the key and clearing the hit result here keeps them from carrying into
            // later tests, even when an assertion fails.
            client.setKeyDown(KeyBindings.TARGET_PLAYER_KEY, false);
            client.f_91077_ = null;
            TestHost.stop(server);
        }
    }
}
