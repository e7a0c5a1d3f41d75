/*
 * Checks how the weight stat and its penalties follow the inventory. The player joins a game at
 * stage 5, and after each tick the test reads the weight on the client's copy and the slowness
 * effect on the server player. 27 filled slots give no slowness. A 28th gives slowness with
 * amplifier 3 but still allows teleporting. At 36 the amplifier is 9 and a teleport is undone.
 */
package com.lanlara.morestatusbar;

import static com.lanlara.morestatusbar.PlayingHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanlara.morestatusbar.capability.ModCapabilities;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Weight is the number of occupied main slots; slowness from 28, pinned in place at 36. */
class WeightTest {
    @Test
    void occupiedSlotsSlowAndPin() {
        MinecraftServer server = TestHost.startServer();
        try {
            ServerPlayer player = play(server, 5);
            for (int i = 0; i < 27; i++) player.m_150109_().add(new ItemStack(Items.STONE, 64));
            // Slot 40 lies outside the counted main slots, so weight stays at the 27 stacks added
            // above.
            player.m_150109_().setItem(40, new ItemStack(Items.STONE));
            server.tick();
            assertEquals(27, value(client(), ModCapabilities.WEIGHT));
            assertFalse(player.m_21023_(MobEffects.f_19597_));
            player.m_150109_().add(new ItemStack(Items.BREAD));
            server.tick();
            assertEquals(28, value(client(), ModCapabilities.WEIGHT));
            // The 28th occupied slot is the first to give slowness, here with amplifier 3.
            assertEquals(3, player.getEffect(MobEffects.f_19597_).getAmplifier());
            player.m_6021_(2, 64, 2);
            server.tick();
            // At 28 the teleport to (2, 64, 2) still moves the player.
            assertEquals(2, player.m_20185_());

            for (int i = 0; i < 8; i++) player.m_150109_().add(new ItemStack(Items.STONE));
            server.tick();
            assertEquals(36, value(client(), ModCapabilities.WEIGHT));
            // Eight more adds bring weight from 28 to 36, where the amplifier reaches 9.
            assertEquals(9, player.getEffect(MobEffects.f_19597_).getAmplifier());
            player.m_6021_(7, 64, 7);
            server.tick();
            // At 36 the player stays at x 2 and z 2, the last position before the attempted
            // teleport to (7, 64, 7).
            assertEquals(2, player.m_20185_());
            assertEquals(2, player.m_20189_());
        } finally {
            TestHost.stop(server);
        }
    }
}
