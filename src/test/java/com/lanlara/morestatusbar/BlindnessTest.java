/*
 * Checks the per-player blindness value against server ticks: after 599 ticks it has fallen to 19
 * on both the server and the client copy, leaves in view and within reach add a point where far
 * leaves and near stone do not, and once the value is forced to 0 two effects appear and outlast
 * the climb back to 20. The server is stopped in finally, so each run starts from a fresh one.
 */
package com.lanlara.morestatusbar;

import static com.lanlara.morestatusbar.PlayingHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanlara.morestatusbar.capability.ModCapabilities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Blindness drains, looking at leaves or a grass block restores it, blind effects at 0 until full. */
class BlindnessTest {
    @Test
    void drainsAndLookingAtLightBlocksRestores() {
        MinecraftServer server = TestHost.startServer();
        try {
            ServerPlayer player = play(server, 4);
            server.tick(599);
            assertEquals(19, value(player, ModCapabilities.BLINDNESS));
            assertEquals(19, value(client(), ModCapabilities.BLINDNESS));
            // Leaves at z 17 are too far, so 20 ticks restore nothing; stone at z 3 is near but
            // the wrong block, and only leaves in that same spot add the point.
            player.m_9236_().setBlock(new BlockPos(0, 65, 17), Blocks.OAK_LEAVES.defaultBlockState()); // out of reach
            server.tick(20);
            assertEquals(19, value(player, ModCapabilities.BLINDNESS));
            BlockPos ahead = new BlockPos(0, 65, 3); // the player at 0 64 0 looks along +z
            player.m_9236_().setBlock(ahead, Blocks.STONE.defaultBlockState());
            server.tick(20);
            assertEquals(19, value(player, ModCapabilities.BLINDNESS));
            player.m_9236_().setBlock(ahead, Blocks.OAK_LEAVES.defaultBlockState());
            server.tick(20);
            assertEquals(20, value(player, ModCapabilities.BLINDNESS));

            cap(player, ModCapabilities.BLINDNESS).setCapabilities(0);
            server.tick();
            assertTrue(player.m_21023_(MobEffects.f_19610_) && player.m_21023_(MobEffects.f_19597_));
            player.yRot = 90; // now along -x, at a grass block
            player.m_9236_().setBlock(new BlockPos(-4, 65, 0), Blocks.f_50440_.defaultBlockState());
            // 200 ticks facing the grass block raise 0 to 10, one point each 20 ticks, while 60
            // ticks remain on the effect; 200 more reach 20, and 60 after that both effects are
            // gone.
            server.tick(200);
            assertEquals(10, value(player, ModCapabilities.BLINDNESS));
            assertEquals(60, player.getEffect(MobEffects.f_19610_).getDuration());
            server.tick(200);
            assertEquals(20, value(client(), ModCapabilities.BLINDNESS));
            server.tick(60);
            assertFalse(player.m_21023_(MobEffects.f_19610_) || player.m_21023_(MobEffects.f_19597_));
        } finally {
            TestHost.stop(server);
        }
    }
}
