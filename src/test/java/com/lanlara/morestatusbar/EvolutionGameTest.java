/*
 * Runs the evolution game through commands, server ticks, dragon deaths and the forbidden fruit,
 * and checks what each step leaves behind. The checks cover console and chat replies, packets sent
 * to each player, ClientStageData and the drawn boss bar on the client, lightning in the
 * overworld, and the JSON file written under the world folder. A stage lasts 12000 ticks and the
 * game has six, so 60000 ticks reach the last one. Each test starts its own server and keeps it in
 * a field, so the after-each hook can stop it.
 */
package com.lanlara.morestatusbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlara.morestatusbar.client.ClientStageData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The evolution game run through commands, server ticks, the dragon and the forbidden fruit. */
class EvolutionGameTest {
    private MinecraftServer server;

    @AfterEach
    void stopAndResetClient() {
        if (server != null) TestHost.stop(server);
    }

    /**
     * Returns the text of the most recent message; it fails on an empty list.
     */
    private static String last(List<Component> messages) {
        return messages.get(messages.size() - 1).getString();
    }

    /**
     * Reads the saved state from data/morestatusbar/evolution_game.json inside the world folder;
     * it throws if the file is missing or is not a JSON object.
     */
    private static JsonObject saved(MinecraftServer server) throws Exception {
        Path file = server.m_129843_(LevelResource.f_78182_).resolve("data/morestatusbar/evolution_game.json");
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    /**
     * Collects, in order, the text of each title packet the player was sent.
     */
    private static List<String> titles(ServerPlayer player) {
        return player.f_8906_.sent.stream().filter(p -> p instanceof ClientboundSetTitleTextPacket)
                .map(p -> ((ClientboundSetTitleTextPacket) p).text().getString()).toList();
    }

    /** v:width of each blit of the vanilla boss bar sheet (v encodes the colour). */
    private static List<String> drawnBar() {
        return Minecraft.m_91087_().render().blits.stream().filter(b -> b.texture().getPath().equals("textures/gui/bars.png"))
                .map(b -> b.v() + ":" + b.width()).toList();
    }

    private static List<String> screenTexts() {
        return Minecraft.m_91087_().render().texts.stream().map(GuiGraphics.Text::text).toList();
    }

    @Test
    void playGameStartsTheGameForEveryPlayer() {
        server = TestHost.startServer();
        ServerPlayer steve = TestHost.joinWithClient(server, "Steve");
        steve.setPos(5, 70, -3);
        ServerPlayer alex = server.m_6846_().join("Alex");
        alex.creative = true;

        // Started from the console, the command answers 1, sets the overworld's m_46468_ to 1000
        // and sends the boss bar ADD packet to both players, the creative one included.
        assertEquals(1, TestHost.console(server, "playGame"));
        assertEquals("进化游戏开始了！", last(server.consoleOutput));
        ServerLevel overworld = server.m_129783_();
        assertEquals(1000, overworld.m_46468_());
        for (ServerPlayer player : List.of(steve, alex)) {
            assertTrue(player.f_8906_.sent.stream().anyMatch(p -> p instanceof ClientboundBossEventPacket b
                    && b.getOperation() == ClientboundBossEventPacket.Operation.ADD));
        }
        assertTrue(ClientStageData.isPlaying());
        assertEquals(1, ClientStageData.getCurrentStage());
        assertTrue(screenTexts().contains("进化阶段: 1"));
        assertEquals(List.of("title.morestatusbar.stage.1"), titles(steve));
        assertTrue(steve.f_8906_.sent.stream().anyMatch(p -> p instanceof ClientboundSetSubtitleTextPacket s
                && s.text().getString().equals("subtitle.morestatusbar.stage.1")));
        // One visual-only bolt strikes at the other player's position, which was set to 5 70 -3
        // before the start.
        List<LightningBolt> bolts = overworld.getEntities().stream().filter(e -> e instanceof LightningBolt)
                .map(e -> (LightningBolt) e).toList();
        assertEquals(1, bolts.size());
        assertTrue(bolts.get(0).isVisualOnly());
        assertEquals(steve.m_20182_().toString(), bolts.get(0).m_20182_().toString());
        // The creative player is sent no title.
        assertEquals(List.of(), titles(alex));
    }

    @Test
    void commandsRefuseWhatTheyMustNotDo() {
        server = TestHost.startServer();
        ServerPlayer steve = TestHost.joinWithClient(server, "Steve");

        assertEquals(0, TestHost.console(server, "stopGame"));
        assertEquals("没有活动的游戏正在运行！", last(server.consoleOutput));
        // Without permission level 2, the player's playGame returns 0 and changes nothing; at
        // level 2 it starts the game, and a second call is refused while it runs.
        assertEquals(0, server.runCommand(steve.createCommandSourceStack(), "/playGame"));
        assertFalse(ClientStageData.isPlaying());
        assertEquals(List.of(), titles(steve));

        steve.permissionLevel = 2;
        assertEquals(1, server.runCommand(steve.createCommandSourceStack(), "/playGame"));
        server.tick(100);
        assertEquals(0, server.runCommand(steve.createCommandSourceStack(), "/playGame"));
        assertEquals("游戏已经开始运行了！", last(steve.messages));
        server.tick(); // the start time was kept: 101 ticks in
        // A stage of 12000 ticks less 101 leaves 11899 ticks, 594.95 seconds, shown as 594.
        assertTrue(screenTexts().contains("进化阶段: 1/6 - 下一阶段: 594秒"));
    }

    @Test
    void stopGameStopsAndSaves() throws Exception {
        server = TestHost.startServer();
        ServerPlayer steve = TestHost.joinWithClient(server, "Steve");
        TestHost.console(server, "playGame");
        // Clearing the sent packets makes the REMOVE check apply only to packets caused by
        // stopGame.
        steve.f_8906_.sent.clear();

        assertEquals(1, TestHost.console(server, "stopGame"));
        assertEquals("进化游戏停止！", last(server.consoleOutput));
        assertFalse(ClientStageData.isPlaying());
        assertEquals(0, ClientStageData.getCurrentStage());
        assertTrue(steve.f_8906_.sent.stream().anyMatch(p -> p instanceof ClientboundBossEventPacket b
                && b.getOperation() == ClientboundBossEventPacket.Operation.REMOVE));
        assertTrue(screenTexts().stream().noneMatch(t -> t.startsWith("进化阶段")));
        assertEquals(List.of("title.morestatusbar.stage.0"), titles(steve));
        // stopGame writes the file at once, with isPlaying false and stage 0.
        assertFalse(saved(server).get("isPlaying").getAsBoolean());
        assertEquals(0, saved(server).get("currentStage").getAsInt());
    }

    @Test
    void evolutionInfoRepliesTheState() {
        server = TestHost.startServer();
        ServerPlayer steve = TestHost.joinWithClient(server, "Steve");

        // evolutionInfo answers 1 for a player who lacks the permission level that playGame needs.
        assertEquals(1, server.runCommand(steve.createCommandSourceStack(), "evolutionInfo"));
        assertEquals("游戏状态：停止", last(steve.messages));
        TestHost.console(server, "playGame");
        // 12000 ticks reach stage 2, which the reply shows as 2/5.
        server.tick(12000);
        server.runCommand(steve.createCommandSourceStack(), "evolutionInfo");
        assertEquals("游戏状态：信息 (阶段: 2/5)", last(steve.messages));
    }

    @Test
    void theGameSurvivesAServerRestart() throws Exception {
        server = TestHost.startServer();
        Path world = server.m_129843_(LevelResource.f_78182_);
        TestHost.console(server, "playGame");
        // 24000 ticks reach stage 3, which server.stop writes to the save.
        server.tick(24000);
        server.stop();
        assertEquals(3, saved(server).get("currentStage").getAsInt());

        // A new server on the same world folder loads the game; a joining client receives the
        // playing state and stage 3, and 12000 more ticks take it to stage 4.
        server = TestHost.startServer(world);
        TestHost.console(server, "evolutionInfo");
        assertEquals("游戏状态：信息 (阶段: 3/5)", last(server.consoleOutput));
        TestHost.joinWithClient(server, "Steve");
        assertTrue(ClientStageData.isPlaying());
        assertEquals(3, ClientStageData.getCurrentStage());
        server.tick(12000);
        assertEquals(4, ClientStageData.getCurrentStage());
    }

    @Test
    void anEmptyOrBrokenSaveLeavesTheGameStopped() throws Exception {
        // An empty file and one cut off mid-JSON must both leave the game stopped rather than fail
        // the start; the previous server is stopped first because the field holds only one.
        for (String broken : List.of("", "{\"isPlaying\": true, \"curr")) {
            Path world = Files.createTempDirectory("world");
            Files.createDirectories(world.resolve("data/morestatusbar"));
            Files.writeString(world.resolve("data/morestatusbar/evolution_game.json"), broken);
            if (server != null) TestHost.stop(server);
            server = TestHost.startServer(world);
            TestHost.console(server, "evolutionInfo");
            assertEquals("游戏状态：停止", last(server.consoleOutput));
        }
    }

    @Test
    void theStageRisesWithServerTicks() throws Exception {
        server = TestHost.startServer();
        ServerPlayer steve = TestHost.joinWithClient(server, "Steve");
        TestHost.console(server, "playGame");

        // 11999 ticks still show stage 1 with 0 seconds left; the 12000th tick moves to stage 2,
        // saves it, sends its title and adds a second bolt.
        server.tick(11999);
        assertEquals(1, ClientStageData.getCurrentStage());
        assertTrue(screenTexts().contains("进化阶段: 1/6 - 下一阶段: 0秒"));
        server.tick();
        assertEquals(2, ClientStageData.getCurrentStage());
        assertEquals(2, saved(server).get("currentStage").getAsInt());
        assertEquals(List.of("title.morestatusbar.stage.1", "title.morestatusbar.stage.2"), titles(steve));
        assertEquals(2, server.m_129783_().getEntities().stream().filter(e -> e instanceof LightningBolt).count());
        assertTrue(screenTexts().contains("进化阶段: 2/6 - 下一阶段: 600秒"));
        // 12000 of 60000 ticks is 0.2, and 0.2 of 183 pixels is 36.6, drawn as 36.
        assertEquals(List.of("40:182", "45:36"), drawnBar()); // yellow, 0.2 of the game
        server.tick(48000);
        assertEquals(6, ClientStageData.getCurrentStage());
        server.tick(12000);
        assertEquals(6, ClientStageData.getCurrentStage());
        assertEquals(6, saved(server).get("currentStage").getAsInt());
        // The last character of each title key is the stage, one title per stage from 1 to 6.
        assertEquals(List.of("1", "2", "3", "4", "5", "6"), titles(steve).stream().map(t -> t.substring(t.length() - 1)).toList());
        assertTrue(screenTexts().contains("进化阶段: 6/6 - 最终阶段"));
        assertEquals(List.of("50:182", "55:183"), drawnBar()); // purple, full
    }

    @Test
    void killingTheDragonInTheEndStopsTheGame() throws Exception {
        server = TestHost.startServer();
        TestHost.joinWithClient(server, "Steve");
        TestHost.console(server, "playGame");

        // The overworld comes first: a dragon killed there leaves the game running, and only the
        // kill in the End stops it and writes isPlaying false.
        for (ServerLevel level : List.of(server.m_129783_(), server.getLevel(Level.f_46430_))) {
            EnderDragon dragon = EntityType.ENDER_DRAGON.m_20615_(level);
            level.m_7967_(dragon);
            dragon.m_6469_(level.m_269111_().m_269064_(), 1000);
            assertFalse(dragon.m_6084_());
            assertEquals(level == server.m_129783_(), ClientStageData.isPlaying());
        }
        assertFalse(saved(server).get("isPlaying").getAsBoolean());
        TestHost.console(server, "evolutionInfo");
        assertEquals("游戏状态：停止", last(server.consoleOutput));
    }

    @Test
    void eatingTheForbiddenFruitStartsTheGame() {
        server = TestHost.startServer();
        ServerPlayer steve = TestHost.joinWithClient(server, "Steve");
        // With the fruit in slot 0, use completes on the 32nd tick: 31 ticks leave the game
        // stopped, and the next tick starts it at stage 1 and consumes the stack.
        steve.m_150109_().f_35974_.set(0, new ItemStack(Morestatusbar.FORBIDDEN_FRUIT.get()));

        steve.useItem(InteractionHand.MAIN_HAND);
        server.tick(31);
        assertFalse(ClientStageData.isPlaying());
        server.tick();
        assertTrue(ClientStageData.isPlaying());
        assertEquals(1, ClientStageData.getCurrentStage());
        assertTrue(steve.m_21120_(InteractionHand.MAIN_HAND).m_41619_());
        assertEquals(List.of("title.morestatusbar.stage.1"), titles(steve));
    }
}
