/*
 * Checks the client side of the capability sync and the HUD. The first test sends each
 * capability's sync packet, plus the stage packets produced by playGame and stopGame, then reads
 * the values back from the client's own player and from ClientStageData. The second renders the
 * client and inspects the mod's blits: which bars each stage shows, how full each slot is, and
 * that creative, spectator and a stopped game draw nothing.
 */
package com.lanlara.morestatusbar;

import static com.lanlara.morestatusbar.capability.ModCapabilities.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanlara.morestatusbar.capability.BaseCapabilities;
import com.lanlara.morestatusbar.capability.BaseCapabilitiesF;
import com.lanlara.morestatusbar.client.ClientStageData;
import com.lanlara.morestatusbar.main.EvolutionGameManager;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.Blit;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.Capability;

import org.junit.jupiter.api.Test;

/** Sync packets reach the client's own player and ClientStageData; the HUD draws from them. */
class ClientSyncHudTest {
    /**
     * Returns null when the entity lacks the capability; ChatTargetingTest imports it too.
     */
    static <T> T cap(Entity entity, Capability<T> cap) {
        return entity.getCapability(cap).orElse(null);
    }

    private static List<Blit> hud(Minecraft client) {
        return client.render().blits.stream().filter(b -> b.texture().getNamespace().equals("morestatusbar")).toList();
    }

    /**
     * Keeps only the blits of one bar with v above 0 and reduces them to x,y,v, so the list holds
     * the drawn fills, with v 18 for a full slot and 9 for a half one in the expected values.
     */
    private static List<String> fills(List<Blit> hud, String bar) {
        return hud.stream().filter(b -> b.texture().getPath().equals("textures/gui/" + bar + ".png") && b.v() > 0)
                .map(b -> b.x() + "," + b.y() + "," + b.v()).toList();
    }

    @Test
    void everySyncPacketAndTheStagePacketUpdateTheClient() {
        MinecraftServer server = TestHost.startServer();
        try {
            ServerPlayer player = TestHost.joinWithClient(server, "Steve");
            Entity local = Minecraft.m_91087_().f_91074_;
            // Counts up across both loops, so each capability has its own value: the nine int ones
            // get 1 to 9, and the three float ones get 10.5, 11.5 and 12.5.
            int value = 1;
            for (Capability<? extends BaseCapabilities> c : List.of(THIRST, URINE, LIVER, HAIR, SAN, BABA, BLINDNESS, WEIGHT, MONEY)) {
                cap(player, c).setCapabilities(value);
                cap(player, c).syncToClient(player);
                assertEquals(value++, cap(local, c).getCapabilities(), c.getName());
            }
            for (Capability<? extends BaseCapabilitiesF> c : List.of(MOOD, ENDURANCE, FACE)) {
                cap(player, c).setCapabilities(value + 0.5f);
                cap(player, c).syncToClient(player);
                assertEquals(value++ + 0.5f, cap(local, c).getCapabilities(), c.getName());
            }
            // Seven ticks before playGame make the start time the client receives 7.
            server.tick(7);
            TestHost.console(server, "playGame");
            assertTrue(ClientStageData.isPlaying());
            assertEquals(1, ClientStageData.getCurrentStage());
            assertEquals(7L, ClientStageData.getStartTime());
            TestHost.console(server, "stopGame");
            assertFalse(ClientStageData.isPlaying());
            assertEquals(0, ClientStageData.getCurrentStage());
        } finally {
            TestHost.stop(server);
        }
    }

    @Test
    void hudDrawsTheBarsOfStagesUpToTheCurrentOneWhilePlayingInSurvival() {
        MinecraftServer server = TestHost.startServer();
        try {
            ServerPlayer player = TestHost.joinWithClient(server, "Steve");
            Minecraft client = Minecraft.m_91087_();
            assertEquals(List.of(), hud(client));
            TestHost.console(server, "playGame");
            EvolutionGameManager.getCurrentGame().setCurrentStage(2);
            EvolutionGameManager.syncStageToClients();
            cap(player, THIRST).setCapabilities(7);
            cap(player, URINE).setCapabilities(5);
            cap(player, LIVER).setCapabilities(3);
            for (Capability<? extends BaseCapabilities> c : List.of(THIRST, URINE, LIVER)) cap(player, c).syncToClient(player);

            List<Blit> hud = hud(client);
            assertEquals(Set.of("thirst", "urine", "liver", "hair", "icons"), hud.stream()
                    .map(b -> b.texture().getPath().replaceAll(".*/|\\.png", "")).collect(Collectors.toSet()));
            // width 427, height 240: thirst fills from x 388 leftwards, urine and liver from x 38 rightwards
            assertEquals(List.of("379,230,18", "371,230,18", "363,230,18", "355,230,9"), fills(hud, "thirst"));
            assertEquals(List.of("38,230,18", "46,230,18", "54,230,9"), fills(hud, "urine"));
            assertEquals(List.of("38,220,18", "46,220,9"), fills(hud, "liver"));
            // The last blit's sheet region and scale are checked; its u moves from 13 here to 65
            // at stage 6.
            Blit icon = hud.get(hud.size() - 1);
            assertEquals(List.of(13, 0, 13, 14), List.of(icon.u(), icon.v(), icon.width(), icon.height()));
            assertEquals(List.of(1.25f, 205.375f, 186.25f), List.of(icon.scale(), icon.offsetX(), icon.offsetY()));

            // stage 6: all twelve bars in six rows; weight fills 3.6 a slot (half or more shows full), mood rounds up
            EvolutionGameManager.getCurrentGame().setCurrentStage(6);
            EvolutionGameManager.syncStageToClients();
            cap(player, WEIGHT).setCapabilities(9);
            cap(player, WEIGHT).syncToClient(player);
            cap(player, MOOD).setCapabilities(4.1f);
            cap(player, MOOD).syncToClient(player);
            hud = hud(client);
            // Twelve bar textures plus icons make 13. Weight 9 over 3.6 per slot is 2.5, shown as
            // three full slots, and mood 4.1 rounds up to 5, shown as two full slots and a half.
            assertEquals(13, hud.stream().map(Blit::texture).distinct().count());
            assertEquals(List.of("38,190,18", "46,190,18", "54,190,18"), fills(hud, "weight"));
            assertEquals(List.of("38,200,18", "46,200,18", "54,200,9"), fills(hud, "mood"));
            assertEquals(65, hud.get(hud.size() - 1).u());

            // Creative, spectator and a stopped game each clear the HUD; each flag is reset before
            // the next check.
            client.f_91074_.creative = true;
            assertEquals(List.of(), hud(client));
            client.f_91074_.creative = false;
            client.f_91074_.spectator = true;
            assertEquals(List.of(), hud(client));
            client.f_91074_.spectator = false;
            TestHost.console(server, "stopGame");
            assertEquals(List.of(), hud(client));
        } finally {
            TestHost.stop(server);
        }
    }
}
