/*
 * Test helpers that put a client-joined player into a running game, then read or write that
 * player's stats on the server or client side. play joins "Steve" through TestHost and ticks once.
 * It then runs playGame from the console, forces the stage on the current game, and ticks again
 * before returning. The stat helpers accept capabilities backed by either BaseCapabilities or
 * BaseCapabilitiesF. client and clientAnimation read the client that Minecraft.m_91087_ currently
 * returns.
 */
package com.lanlara.morestatusbar;

import com.lanlara.morestatusbar.capability.BaseCapabilities;
import com.lanlara.morestatusbar.capability.BaseCapabilitiesF;
import com.lanlara.morestatusbar.main.EvolutionGameManager;

import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;

/** A joined client player in a game run by /playGame at a chosen stage, and what the client sees. */
final class PlayingHost {
    private PlayingHost() {
    }

    static ServerPlayer play(MinecraftServer server, int stage) {
        ServerPlayer player = TestHost.joinWithClient(server, "Steve");
        server.tick(); // the game then starts at game time 1, not at a fresh stat's version 0
        TestHost.console(server, "playGame");
        // The stage is set after playGame has created the current game, and the tick that follows
        // lets the game act on it before the caller asserts.
        stage(stage);
        server.tick();
        return player;
    }

    static void stage(int stage) {
        EvolutionGameManager.getCurrentGame().setCurrentStage(stage);
    }

    /**
     * Gives null when the player lacks the capability, so value and set below expect it to be
     * attached.
     */
    static <T> T cap(Player player, Capability<T> capability) {
        return player.getCapability(capability).orElse(null);
    }

    static float value(Player player, Capability<?> capability) {
        Object cap = cap(player, capability);
        // A capability that is neither BaseCapabilities nor BaseCapabilitiesF fails the cast with
        // ClassCastException.
        return cap instanceof BaseCapabilities c ? c.getCapabilities() : ((BaseCapabilitiesF) cap).getCapabilities();
    }

    static void set(Player player, Capability<?> capability, int value) {
        // The capability is looked up again in each branch, so both lookups must return the same
        // object for the write to land.
        if (cap(player, capability) instanceof BaseCapabilities c) c.setCapabilities(value);
        else ((BaseCapabilitiesF) cap(player, capability)).setCapabilities(value);
    }

    static LocalPlayer client() {
        return Minecraft.m_91087_().f_91074_;
    }

    /** The name of the animation the client plays on the client player's layer, or null. */
    static String clientAnimation() {
        // The layer is looked up under morestatusbar:animation and cast straight to ModifierLayer,
        // so that layer must already exist on the client player.
        Object layer = PlayerAnimationAccess.getPlayerAssociatedData(client())
                .get(new ResourceLocation("morestatusbar", "animation"));
        // Null also covers a layer that holds no animation or holds one that is not a
        // KeyframeAnimationPlayer.
        return ((ModifierLayer<?>) layer).getAnimation() instanceof KeyframeAnimationPlayer p ? p.getData().name() : null;
    }

    static boolean hurt(Player player, float amount) {
        // Returns whatever the player's own damage method reports, with a damage source taken from
        // the player's level.
        return player.m_6469_(player.m_9236_().m_269111_().m_269064_(), amount);
    }
}
