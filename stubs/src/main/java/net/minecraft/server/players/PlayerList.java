// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** Joins, leaves, respawns and moves players; a leaving player's capabilities are kept for the next join. */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, CompoundTag> savedCaps = new HashMap<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> m_11314_() { return players; }

    public ServerPlayer join(String name) { return join(name, null); }

    /** The player joins the overworld; a given client connects before PlayerLoggedInEvent. */
    public ServerPlayer join(String name, Minecraft client) {
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), name);
        CompoundTag saved = savedCaps.get(player.m_20148_());
        if (saved != null) player.deserializeCaps(saved);
        player.setPos(0, 64, 0);
        players.add(player);
        player.m_9236_().m_7967_(player);
        if (client != null) client.connect(player);
        for (ServerPlayer other : players) {
            if (other != player && other.client != null) other.client.addRemotePlayer(player);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void leave(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        savedCaps.put(player.m_20148_(), player.serializeCaps());
        players.remove(player);
        player.m_9236_().removeEntity(player);
        if (player.client != null) player.client.disconnect();
    }

    /**
     * A new player takes the old one's place: PlayerEvent.Clone, then PlayerRespawnEvent. A living
     * old player is the return from the End (no death, end conquered).
     */
    public ServerPlayer respawn(ServerPlayer old) {
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), old.getName());
        player.permissionLevel = old.permissionLevel;
        player.setPos(0, 64, 0);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !old.m_6084_()));
        players.set(players.indexOf(old), player);
        old.m_9236_().removeEntity(old);
        player.m_9236_().m_7967_(player);
        if (old.client != null) old.client.connect(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, old.m_6084_()));
        return player;
    }

    public void changeDimension(ServerPlayer player, ServerLevel to) {
        ServerLevel from = player.m_284548_();
        from.removeEntity(player);
        to.m_7967_(player);
        if (player.client != null) player.client.connect(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, from.m_46472_(), to.m_46472_()));
    }
}
