// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.server.level.ServerPlayer;

/** A player's connection: vanilla packets are recorded; boss-bar packets reach the player's client. */
public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    public final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void m_9829_(Packet<?> packet) {
        sent.add(packet);
        if (packet instanceof ClientboundBossEventPacket boss && player.client != null) {
            player.client.runAs(() -> player.client.f_91065_.f_93062_.m_93711_(boss));
        }
    }
}
