// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraftforge.fml.loading;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;

/**
 * A dedicated server's console: each line is a command run at permission level 4, its replies
 * printed. Host words: "tick N" advances N ticks, "join NAME" joins a player, "stop" stops.
 */
public class HostConsole implements Runnable {
    @Override
    public void run() {
        HostLoader.load(Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer(Path.of(System.getProperty("host.world", "world")));
        server.start();
        System.out.println("Server started. Commands, or: tick N, join NAME, stop");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
                String[] words = line.trim().split("\\s+");
                if (words[0].isEmpty()) continue;
                if (words[0].equals("tick")) {
                    server.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                    System.out.println("Ticked to game time " + server.m_129783_().m_46467_());
                } else if (words[0].equals("join") && words.length > 1) {
                    server.m_6846_().join(words[1]);
                    System.out.println(words[1] + " joined the game");
                } else {
                    int printed = server.consoleOutput.size();
                    int result = server.runCommand(server.createCommandSourceStack(), line.trim());
                    server.consoleOutput.subList(printed, server.consoleOutput.size()).forEach(c -> System.out.println(c.getString()));
                    System.out.println("Result: " + result);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.stop();
        System.out.println("Server stopped");
    }
}
