/*
 * Checks that the animation the server picks for one player plays on that player's layer. It must
 * show both on the player's own client and on a second client that sees the player. The test
 * drives the animation manager capability directly with startAnim and stopAnim and compares both
 * clients after each tick. It also checks how f_20883_ follows f_20885_ under different
 * animations, that a client request for the mirror plays at once, and that a client with no player
 * sends nothing.
 */
package com.lanlara.morestatusbar;

import static org.junit.jupiter.api.Assertions.*;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.anim.Anim;
import com.lanlara.morestatusbar.capability.anim.IAnimMgr;
import com.lanlara.morestatusbar.client.anima.api.ClientAnimationUtil;

import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** The server picks each player's animation and every client plays it on that player's layer. */
class PlayerAnimationTest {
    /** The name of the animation on the player's layer from the mod's factory, null when the layer is empty. */
    static String playing(AbstractClientPlayer player) {
        ModifierLayer<?> layer = (ModifierLayer<?>) PlayerAnimationAccess.getPlayerAssociatedData(player)
                .get(new ResourceLocation("morestatusbar", "animation"));
        // Gives the name only for keyframe animations, so any other kind of layer content also
        // reads as null.
        return layer.getAnimation() instanceof KeyframeAnimationPlayer p ? p.getData().name() : null;
    }

    @Test
    void serverPicksAnimationsClientsPlayThemAndChatOrMirrorLockBodyYaw() {
        MinecraftServer server = TestHost.startServer();
        try {
            ServerPlayer a = TestHost.joinWithClient(server, "A");
            // A second client joins as B and sees player A through its own level, looked up by A's
            // entity id.
            Minecraft otherClient = new Minecraft();
            server.m_6846_().join("B", otherClient);
            AbstractClientPlayer local = Minecraft.m_91087_().f_91074_;
            AbstractClientPlayer seenByB = (AbstractClientPlayer) otherClient.f_91073_.m_6815_(a.m_19879_());
            TestHost.console(server, "playGame");
            server.tick();
            IAnimMgr mgr = a.getCapability(ModCapabilities.ANIMMGR).orElse(null);
            // With chat and urine both started, urine is the one played, and chat resumes once
            // urine stops.
            mgr.startAnim(Anim.CHAT);
            mgr.startAnim(Anim.URINE);
            local.f_20885_ = 40;
            server.tick();
            assertEquals("urine", playing(local));
            assertEquals("urine", playing(seenByB));
            // During urine, f_20883_ is held at 0 rather than taking the 40 set on f_20885_.
            assertEquals(0f, local.f_20883_);

            mgr.stopAnim(Anim.URINE);
            server.tick();
            assertEquals("chat", playing(local));
            assertEquals("chat", playing(seenByB));
            // During chat, f_20883_ follows f_20885_ to 40.
            assertEquals(40f, local.f_20883_);

            mgr.stopAnim(Anim.CHAT);
            server.tick();
            assertNull(playing(local));
            assertNull(playing(seenByB));

            // The client's own request plays locally and reaches B with no server tick in between.
            // During the mirror, f_20883_ follows f_20885_ as well.
            ClientAnimationUtil.requestAnimation(Anim.MIRROR.animationId);
            assertEquals("mirror", playing(local));
            assertEquals("mirror", playing(seenByB));
            local.f_20885_ = 70;
            server.tick();
            assertEquals(70f, local.f_20883_);
            // a client with no player sends nothing (sending from an unconnected client would throw)
            assertDoesNotThrow(() -> new Minecraft().runAs(() -> ClientAnimationUtil.requestAnimation(Anim.WASH.animationId)));
            // B still sees the mirror, so the wash request from the playerless client changed
            // nothing.
            assertEquals("mirror", playing(seenByB));
        } finally {
            TestHost.stop(server);
        }
    }
}
