/*
 * Runs one player through the face stat on a test server. Before stage 6 the mirror cannot be
 * used. From stage 6 the face drains over time and drops with hurts, a full mirror use brings it
 * back to 20, and enough zero-damage hurts end in an explosion that kills the player.
 */
package com.lanlara.morestatusbar;

import static com.lanlara.morestatusbar.PlayingHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanlara.morestatusbar.capability.ModCapabilities;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;

import org.junit.jupiter.api.Test;

/** Face drains and drops 0.5 per hurt from stage 6, at 0 explosion and face death; the mirror restores it. */
class FaceTest {
    @Test
    void drainHurtMirrorAndFaceDeath() {
        MinecraftServer server = TestHost.startServer();
        try {
            ServerPlayer player = play(server, 5);
            player.m_150109_().setItem(0, new ItemStack(Morestatusbar.MIRROR.get()));
            player.useItem(InteractionHand.MAIN_HAND);
            // At stage 5 the mirror use is cancelled at once, so the player is not left using it.
            assertFalse(player.isUsingItem());
            stage(6);
            // 2400 ticks of drain take one point off the starting 20, so the client reads 19.
            server.tick(2400);
            assertEquals(19, value(client(), ModCapabilities.FACE));
            hurt(player, 1);
            assertEquals(18.5f, value(client(), ModCapabilities.FACE));
            hurt(player, 1);

            // The two hurts left the face at 18. Each 16 ticks of mirror use here adds one point:
            // 19 mid-use with the mirror animation showing, then 20 when the use ends and the
            // animation clears.
            player.useItem(InteractionHand.MAIN_HAND);
            server.tick(16);
            assertEquals(19, value(client(), ModCapabilities.FACE));
            assertEquals("mirror", clientAnimation());
            server.tick(16);
            assertEquals(20, value(player, ModCapabilities.FACE));
            assertFalse(player.isUsingItem());
            assertNull(clientAnimation());

            // Forty zero-damage hurts at 0.5 each take 20 down to 0. The next tick brings the
            // radius-4 explosion, with the player as its source and the face damage id.
            for (int i = 0; i < 40; i++) hurt(player, 0);
            server.tick();
            Explosion explosion = player.m_9236_().explosions.get(player.m_9236_().explosions.size() - 1);
            assertEquals(player, explosion.source());
            assertEquals(4, explosion.radius());
            assertFalse(player.m_6084_());
            assertEquals("morestatusbar.face", player.getLastDamageSource().getMsgId());
        } finally {
            TestHost.stop(server);
        }
    }
}
