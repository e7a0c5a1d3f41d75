/*
 * Follows the twelve stat capabilities through one player's life across a game, checking each
 * value on the server player and on the client's copy. setAll gives stat i the value i + 1, so
 * each stat has a distinct number and a reset or a lost value shows up at its index. In order, the
 * test covers attachment, leaving and rejoining, a dimension change, a fresh game, death and
 * respawn, a living respawn, and a death after the game has stopped.
 */
package com.lanlara.morestatusbar;

import static com.lanlara.morestatusbar.PlayingHost.*;
import static com.lanlara.morestatusbar.capability.ModCapabilities.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;

import org.junit.jupiter.api.Test;

/** The stats are attached, saved and loaded, copied on death and on the return from the End, reset on respawn and for a new game, synced to the client. */
class StatsLifecycleTest {
    /**
     * The order fixes what setAll writes: THIRST 1, URINE 2, LIVER 3, HAIR 4, SAN 5, BABA 6,
     * BLINDNESS 7, MOOD 8, ENDURANCE 9, WEIGHT 10, FACE 11 and MONEY 12.
     */
    private static final List<Capability<?>> STATS = List.of(THIRST, URINE, LIVER, HAIR, SAN, BABA, BLINDNESS, MOOD, ENDURANCE, WEIGHT, FACE, MONEY);

    private static List<Float> values(Player player) {
        return STATS.stream().map(c -> value(player, c)).toList();
    }

    private static void setAll(Player player) {
        for (int i = 0; i < STATS.size(); i++) set(player, STATS.get(i), i + 1);
    }

    @Test
    void statsFollowThePlayer() {
        MinecraftServer server = TestHost.startServer();
        PlayerList players = server.m_6846_();
        try {
            ServerPlayer player = play(server, 6);
            for (Player p : List.of(player, client())) {
                // Both sides must carry every stat plus ANIMMGR before any value is compared.
                assertTrue(STATS.stream().allMatch(c -> p.getCapability(c).isPresent()) && p.getCapability(ANIMMGR).isPresent());
            }
            setAll(player);
            List<Float> saved = values(player);
            players.leave(player);
            player = TestHost.joinWithClient(server, "Steve");
            // After leave and rejoin, the new player object and the client must both hold the
            // saved values, which only a save and load can give.
            assertEquals(saved, values(player));
            assertEquals(saved, values(client()));
            server.tick();
            // These four keep the numbers setAll gave them (7, 8, 9 and 11) through a tick, so the
            // tick does not recompute them.
            assertEquals(List.of(7f, 8f, 9f, 11f), List.of(value(player, BLINDNESS), value(player, MOOD), value(player, ENDURANCE), value(player, FACE)));

            setAll(player);
            players.changeDimension(player, server.getLevel(Level.f_46430_));
            assertEquals(values(player), values(client()));
            TestHost.console(server, "stopGame");
            server.tick();
            TestHost.console(server, "playGame");
            stage(6);
            server.tick();
            // A new game puts THIRST, BLINDNESS, MOOD and FACE to 20, and the client sees that
            // after one tick.
            assertEquals(List.of(20f, 20f, 20f, 20f), List.of(value(client(), THIRST), value(client(), BLINDNESS), value(client(), MOOD), value(client(), FACE)));

            setAll(player);
            hurt(player, 1000);
            List<Float> expected = new ArrayList<>(values(player));
            player = players.respawn(player);
            // A death followed by respawn puts THIRST, LIVER, HAIR, MOOD and FACE to 10 and MONEY
            // to 0, and copies the rest unchanged, for example URINE stays 2.
            for (Capability<?> reset : List.of(THIRST, LIVER, HAIR, MOOD, FACE)) expected.set(STATS.indexOf(reset), 10f);
            expected.set(STATS.indexOf(MONEY), 0f);
            assertEquals(expected, values(player));
            assertEquals(expected, values(client()));
            server.tick();
            setAll(player);
            List<Float> kept = new ArrayList<>(values(player));
            player = players.respawn(player); // alive: the return from the End keeps the values
            server.tick();
            for (Capability<?> counted : List.of(WEIGHT, MONEY)) kept.set(STATS.indexOf(counted), 0f); // from the inventory, not carried here
            assertEquals(kept, values(player));
            TestHost.console(server, "stopGame");
            setAll(player);
            hurt(player, 1000);
            // THIRST keeps the 1 that setAll gave it.
            assertEquals(1, value(players.respawn(player), THIRST)); // no reset outside a game
        } finally {
            TestHost.stop(server);
        }
    }
}
