// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.world.BossEvent;

/** Sends the bar and each change of it to the players who see it. */
public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private boolean visible = true;

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    /**
     * Overlay and the darken, music and fog flags are not overridden here, so changing them sends
     * no packet; Minecraft broadcasts those changes too.
     */
    private void broadcast(Function<BossEvent, ClientboundBossEventPacket> packet) {
        if (visible) players.forEach(p -> p.f_8906_.m_9829_(packet.apply(this)));
    }

    @Override
    public void m_142711_(float progress) {
        if (progress != this.progress) { super.m_142711_(progress); broadcast(ClientboundBossEventPacket::createUpdateProgressPacket); }
    }

    @Override
    public void m_6456_(Component name) {
        if (!name.equals(this.name)) { super.m_6456_(name); broadcast(ClientboundBossEventPacket::createUpdateNamePacket); }
    }

    @Override
    public void m_6451_(BossBarColor color) {
        if (color != this.color) { super.m_6451_(color); broadcast(ClientboundBossEventPacket::createUpdateStylePacket); }
    }

    public void m_6543_(ServerPlayer player) {
        if (players.add(player) && visible) player.f_8906_.m_9829_(ClientboundBossEventPacket.createAddPacket(this));
    }

    public void m_6539_(ServerPlayer player) {
        if (players.remove(player) && visible) player.f_8906_.m_9829_(ClientboundBossEventPacket.createRemovePacket(getId()));
    }

    public void m_7706_() {
        for (ServerPlayer player : Set.copyOf(players)) m_6539_(player);
    }

    public void m_8321_(boolean visible) {
        if (visible == this.visible) return;
        this.visible = visible;
        for (ServerPlayer player : players) {
            player.f_8906_.m_9829_(visible ? ClientboundBossEventPacket.createAddPacket(this) : ClientboundBossEventPacket.createRemovePacket(getId()));
        }
    }

    public boolean isVisible() { return visible; }
}
