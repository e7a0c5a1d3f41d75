// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/** A server on a world folder with an overworld and an End; the console is its command source. */
public class MinecraftServer implements CommandSource {
    private final Path worldPath;
    private final RegistryAccess registryAccess = RegistryAccess.fromDataPacks();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final List<Component> consoleOutput = new ArrayList<>();

    public MinecraftServer(Path worldPath) {
        this.worldPath = worldPath;
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.f_46430_, new ServerLevel(this, Level.f_46430_));
        try {
            if (Files.exists(levelDat())) {
                // Reads level.dat as plain text, two numbers split by a space; Minecraft's
                // level.dat is gzipped NBT, so a real world's file fails here.
                String[] clock = Files.readString(levelDat()).trim().split(" ");
                levels.values().forEach(l -> l.setClock(Long.parseLong(clock[0]), Long.parseLong(clock[1])));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The world's clock (game time and day time), kept across restarts. */
    private Path levelDat() { return worldPath.resolve("level.dat"); }

    public RegistryAccess registryAccess() { return registryAccess; }
    public ServerLevel m_129783_() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public Path m_129843_(LevelResource resource) { return worldPath.resolve(resource.getId()).normalize(); }
    public PlayerList m_6846_() { return playerList; }
    public CommandDispatcher<CommandSourceStack> getCommandDispatcher() { return dispatcher; }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, this, 4); }

    public void start() {
        ServerLifecycleHooks.setCurrentServer(this);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        // Of Forge's start events only ServerStartingEvent fires; ServerAboutToStartEvent and
        // ServerStartedEvent never do here.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
    }

    /** One server tick, then one tick of each connected client. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        levels.values().forEach(ServerLevel::tick);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        for (ServerPlayer player : List.copyOf(playerList.m_11314_())) {
            Minecraft client = player.client;
            if (client != null) client.tick();
        }
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    public void stop() {
        for (ServerPlayer player : List.copyOf(playerList.m_11314_())) playerList.leave(player);
        try {
            Files.createDirectories(worldPath);
            Files.writeString(levelDat(), m_129783_().m_46467_() + " " + m_129783_().m_46468_());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Only ServerStoppedEvent is posted; Forge also posts ServerStoppingEvent before the world
        // shuts down, so listeners of that never run here.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
        ServerLifecycleHooks.setCurrentServer(null);
    }

    /** Runs one command line; an unknown or refused command is a failure reply and result 0. */
    public int runCommand(CommandSourceStack source, String line) {
        try {
            return dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    @Override
    public void m_213846_(Component message) { consoleOutput.add(message); }
}
