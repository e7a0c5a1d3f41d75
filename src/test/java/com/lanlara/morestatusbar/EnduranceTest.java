/*
 * Checks the endurance value across stages. A jump costs nothing at stage 4. From stage 5,
 * sprinting and jumping lower it and rest restores it, three effects are present at 0, and waking
 * sets it back to 20 on the client.
 */
package com.lanlara.morestatusbar;

import static com.lanlara.morestatusbar.PlayingHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanlara.morestatusbar.capability.ModCapabilities;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.Test;

/** Sprinting and jumping cost endurance from stage 5, rest regenerates, effects at 0, waking sets 20. */
class EnduranceTest {
    @Test
    void sprintJumpRestAndExhaustion() {
        MinecraftServer server = TestHost.startServer();
        try {
            ServerPlayer player = play(server, 4);
            player.jumpFromGround();
            assertEquals(20, value(player, ModCapabilities.ENDURANCE));
            stage(5);
            player.setSprinting(true);
            // 81 sprinting ticks take 20 to 19 and one jump costs 0.2; after 39 quiet ticks the
            // value is still 18.8, until the 40th tick adds 1.
            server.tick(81);
            assertEquals(19, value(client(), ModCapabilities.ENDURANCE));
            player.setSprinting(false);
            player.jumpFromGround();
            assertEquals(18.8f, value(client(), ModCapabilities.ENDURANCE), 1e-4);
            server.tick(39);
            assertEquals(18.8f, value(player, ModCapabilities.ENDURANCE), 1e-4);
            server.tick();
            assertEquals(19.8f, value(player, ModCapabilities.ENDURANCE), 1e-4);

            set(player, ModCapabilities.BLINDNESS, 0); // its slowness 0 does not weaken endurance's slowness 2
            // A hundred jumps at 0.2 would cost 20, more than the 19.8 left, but the value stops
            // at 0.
            for (int i = 0; i < 100; i++) player.jumpFromGround();
            server.tick();
            assertEquals(0, value(player, ModCapabilities.ENDURANCE));
            assertEquals(2, player.getEffect(MobEffects.f_19597_).getAmplifier());
            assertEquals(3, player.getEffect(MobEffects.f_19599_).getAmplifier());
            assertTrue(player.m_21023_(MobEffects.f_19613_));
            // Waking sets 20, and the client sees it at once.
            player.stopSleeping();
            assertEquals(20, value(client(), ModCapabilities.ENDURANCE));
        } finally {
            TestHost.stop(server);
        }
    }
}
