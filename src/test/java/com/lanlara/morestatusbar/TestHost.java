package com.lanlara.morestatusbar;

import com.lanlara.morestatusbar.client.ClientStageData;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.HostLoader;

/**
 * Boots the mod in the host stand-in the way the host does (once per JVM, as a client with an
 * integrated server) and starts servers on fresh world folders.
 */
public final class TestHost {
    private TestHost() {
    }

    public static void boot() {
        HostLoader.load(Dist.CLIENT);
    }

    public static MinecraftServer startServer() {
        try {
            return startServer(Files.createTempDirectory("world"));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public static MinecraftServer startServer(Path world) {
        boot();
        MinecraftServer server = new MinecraftServer(world);
        server.start();
        return server;
    }

    /** Joins a survival player whose client is the process's own client. */
    public static ServerPlayer joinWithClient(MinecraftServer server, String name) {
        return server.m_6846_().join(name, Minecraft.m_91087_());
    }

    /** Stops the server and puts the process's client stage data back to its start. */
    public static void stop(MinecraftServer server) {
        try {
            server.stop();
        } finally {
            ClientStageData.setPlaying(false);
            ClientStageData.setStage(1);
            ClientStageData.setStartTime(0);
        }
    }

    public static int console(MinecraftServer server, String command) {
        return server.runCommand(server.createCommandSourceStack(), command);
    }
}
