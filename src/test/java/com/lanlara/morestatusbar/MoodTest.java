/*
 * Checks the mood stat on one player. It covers hurt before and from stage 4, the refill on
 * leaving sleep, and the cry at 0. During the cry the player is held in place, the action bar
 * counts down, particles spawn and the crying animation plays.
 */
package com.lanlara.morestatusbar;

import static com.lanlara.morestatusbar.PlayingHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanlara.morestatusbar.capability.ModCapabilities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Hurt costs half the damage from stage 4, waking sets 20, at 0 the player cries for 200 ticks. */
class MoodTest {
    @Test
    void hurtWakeAndCrying() {
        MinecraftServer server = TestHost.startServer();
        try {
            ServerPlayer player = play(server, 3);
            player.setHealth(1000);
            hurt(player, 6);
            assertEquals(20, value(player, ModCapabilities.MOOD));
            stage(4);
            server.tick();
            // 6 damage at half cost takes 20 down to 17, and the client's copy shows the same
            // value.
            hurt(player, 6);
            assertEquals(17, value(player, ModCapabilities.MOOD));
            assertEquals(17, value(client(), ModCapabilities.MOOD));
            player.stopSleeping();
            assertEquals(20, value(client(), ModCapabilities.MOOD));

            // 50 damage halves to 25, more than the 17 left, so mood reaches 0 and the cry begins.
            hurt(player, 50);
            server.tick(2);
            // The cry undoes this teleport on the next tick.
            player.m_6021_(5, 64, 5);
            server.tick();
            assertEquals(0, Math.abs(player.m_20185_()) + Math.abs(player.m_20189_())); // held at 0 64 0
            // A few ticks into the cry, the last action bar message ends with a 9-second count,
            // and eight particles of the checked type were sent.
            assertTrue(player.actionBar.get(player.actionBar.size() - 1).getString().endsWith("9秒"));
            assertTrue(((ServerLevel) player.m_9236_()).particles.stream()
                    .anyMatch(p -> p.type() == ParticleTypes.f_123804_ && p.count() == 8));
            assertEquals("crying", clientAnimation());
            // 198 more ticks bring the cry to its end at 200 ticks, leaving mood at 5. One more
            // tick clears the animation.
            server.tick(198);
            assertEquals(5, value(client(), ModCapabilities.MOOD));
            server.tick();
            assertNull(clientAnimation());
            server.tick(20);
            assertEquals(5, value(player, ModCapabilities.MOOD)); // no new cry above 0
        } finally {
            TestHost.stop(server);
        }
    }
}
