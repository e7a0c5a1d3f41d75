/*
 * Checks the money stat from stage 6. Its value follows how many of the money item sit in the
 * counted slots, and other items are ignored. A value of 0 brings one effect, and a value of 20
 * brings four others.
 */
package com.lanlara.morestatusbar;

import static com.lanlara.morestatusbar.PlayingHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanlara.morestatusbar.capability.ModCapabilities;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Money is the count of the money item in the main slots and the offhand; buffs at 20, nausea at 0. */
class MoneyTest {
    @Test
    void moneyItemCountGivesBuffsOrNausea() {
        MinecraftServer server = TestHost.startServer();
        try {
            ServerPlayer player = play(server, 5);
            // At stage 5 the effect for zero money is not applied yet.
            assertFalse(player.m_21023_(MobEffects.f_19604_));
            stage(6);
            server.tick();
            assertEquals(0, value(client(), ModCapabilities.MONEY));
            assertTrue(player.m_21023_(MobEffects.f_19604_));

            // 12 in slot 35 plus 7 in slot 40 give 19, and the 30 stones in slot 3 add nothing. 19
            // is one short of the buff threshold.
            player.m_150109_().setItem(35, new ItemStack(Items.f_42417_, 12));
            player.m_150109_().setItem(40, new ItemStack(Items.f_42417_, 7));
            player.m_150109_().setItem(3, new ItemStack(Items.STONE, 30));
            server.tick();
            assertEquals(19, value(client(), ModCapabilities.MONEY));
            assertFalse(player.m_21023_(MobEffects.f_19596_));
            // Five more in slot 0 make 24 items, yet the value reads 20, so it stops at 20 while
            // all four buffs apply.
            player.m_150109_().setItem(0, new ItemStack(Items.f_42417_, 5));
            server.tick();
            assertEquals(20, value(client(), ModCapabilities.MONEY));
            for (MobEffect buff : List.of(MobEffects.f_19595_, MobEffects.f_19596_, MobEffects.f_19606_, MobEffects.f_19598_)) {
                assertTrue(player.m_21023_(buff), buff.toString());
            }
        } finally {
            TestHost.stop(server);
        }
    }
}
