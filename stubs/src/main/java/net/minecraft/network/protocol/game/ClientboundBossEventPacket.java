// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.network.protocol.game;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.BossEvent;

/**
 * Unlike vanilla, which encodes this packet to a byte buffer, this stub keeps its fields as plain
 * objects and has no write method. It also has no factory for the properties update, so
 * UPDATE_PROPERTIES is never built.
 */
public class ClientboundBossEventPacket implements Packet<Object> {
    public enum Operation { ADD, REMOVE, UPDATE_PROGRESS, UPDATE_NAME, UPDATE_STYLE, UPDATE_PROPERTIES }

    public interface Handler {
        default void m_142107_(UUID id, Component name, float progress, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay, boolean darken, boolean music, boolean fog) {}
        default void m_142751_(UUID id) {}
        default void m_142653_(UUID id, float progress) {}
        default void m_142366_(UUID id, Component name) {}
        default void m_142358_(UUID id, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {}
        default void m_142513_(UUID id, boolean darken, boolean music, boolean fog) {}
    }

    private final UUID id;
    private final Operation operation;
    private final Component name;
    private final float progress;
    private final BossEvent.BossBarColor color;
    private final BossEvent.BossBarOverlay overlay;
    private final boolean darken, music, fog;

    private ClientboundBossEventPacket(UUID id, Operation operation, BossEvent event) {
        this.id = id;
        this.operation = operation;
        this.name = event == null ? null : event.m_18861_();
        this.progress = event == null ? 0 : event.m_142717_();
        this.color = event == null ? null : event.getColor();
        this.overlay = event == null ? null : event.getOverlay();
        this.darken = event != null && event.m_18864_();
        this.music = event != null && event.m_18865_();
        this.fog = event != null && event.m_18866_();
    }

    public static ClientboundBossEventPacket createAddPacket(BossEvent e) { return new ClientboundBossEventPacket(e.getId(), Operation.ADD, e); }
    public static ClientboundBossEventPacket createRemovePacket(UUID id) { return new ClientboundBossEventPacket(id, Operation.REMOVE, null); }
    public static ClientboundBossEventPacket createUpdateProgressPacket(BossEvent e) { return new ClientboundBossEventPacket(e.getId(), Operation.UPDATE_PROGRESS, e); }
    public static ClientboundBossEventPacket createUpdateNamePacket(BossEvent e) { return new ClientboundBossEventPacket(e.getId(), Operation.UPDATE_NAME, e); }
    public static ClientboundBossEventPacket createUpdateStylePacket(BossEvent e) { return new ClientboundBossEventPacket(e.getId(), Operation.UPDATE_STYLE, e); }

    /**
     * getOperation exists only in this stub, because vanilla keeps the operation private.
     */
    public Operation getOperation() { return operation; }

    public void m_178643_(Handler handler) {
        switch (operation) {
            case ADD -> handler.m_142107_(id, name, progress, color, overlay, darken, music, fog);
            case REMOVE -> handler.m_142751_(id);
            case UPDATE_PROGRESS -> handler.m_142653_(id, progress);
            case UPDATE_NAME -> handler.m_142366_(id, name);
            case UPDATE_STYLE -> handler.m_142358_(id, color, overlay);
            case UPDATE_PROPERTIES -> handler.m_142513_(id, darken, music, fog);
        }
    }
}
