/*
 * Holds the single current EvolutionGame and its JSON file path in static fields, serving as the
 * shared point for loading, saving and client sync. load must run first, because until it sets
 * dataPath and currentGame both save and syncStageToClients do nothing. Game and command code call
 * save after state changes, and call syncStageToClients to push stage, playing flag and start time
 * through PacketHandler.
 */
package com.lanlara.morestatusbar.main;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanlara.morestatusbar.network.PacketHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.server.ServerLifecycleHooks;

public class EvolutionGameManager {

    private static final String FILE_NAME = "evolution_game.json";
    private static EvolutionGame currentGame;
    private static Path dataPath;

    public static void load(MinecraftServer server) {
        // The file sits at data/morestatusbar/evolution_game.json under the directory from
        // m_129843_(LevelResource.f_78182_).
        dataPath = server.m_129843_(LevelResource.f_78182_).resolve("data/morestatusbar/" + FILE_NAME);
        currentGame = new EvolutionGame();
        // A stage-1 bar is created on every load, before saved state is read and whether or not a
        // game is running.
        currentGame.getBossBar().createBossBar(server, currentGame.getCurrentStage());
        if (Files.exists(dataPath)) {
            try {
                String json = Files.readString(dataPath);
                JsonObject obj = new Gson().fromJson(json, JsonObject.class);
                // An empty file reads as null and malformed JSON throws JsonParseException: both
                // leave the defaults, like a missing file. Missing keys still throw out of load.
                // Clients are synced only when a game was read.
                if (obj != null) {
                    currentGame.deserialize(obj);
                    syncStageToClients();
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static void save() {
        if (dataPath != null && currentGame != null) {
            try {
                Files.createDirectories(dataPath.getParent());
                JsonObject obj = currentGame.serialize();
                // Each save replaces the whole file with the pretty-printed state. IO errors are
                // printed, not thrown, so a failed save leaves the game running.
                String json = new GsonBuilder().setPrettyPrinting().create().toJson(obj);
                Files.writeString(dataPath, json);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static EvolutionGame getCurrentGame() {
        return currentGame;
    }

    public static MinecraftServer getServer() {
        return ServerLifecycleHooks.getCurrentServer();
    }

    public static void syncStageToClients() {
        if (currentGame != null) {
            PacketHandler.sendStageToAllClients(currentGame.getCurrentStage(), currentGame.isPlaying(), currentGame.getStartTime());
        }
    }
}
