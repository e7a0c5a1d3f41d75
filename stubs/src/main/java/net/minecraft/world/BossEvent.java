// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world;

import java.util.UUID;
import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }
    public enum BossBarOverlay { PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20 }

    private final UUID id;
    protected Component name;
    protected float progress = 1.0F;
    protected BossBarColor color;
    protected BossBarOverlay overlay;
    protected boolean darkenScreen, playBossMusic, createWorldFog;

    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public UUID getId() { return id; }
    public Component m_18861_() { return name; }
    public void m_6456_(Component name) { this.name = name; }
    public float m_142717_() { return progress; }
    public void m_142711_(float progress) { this.progress = progress; }
    public BossBarColor getColor() { return color; }
    public void m_6451_(BossBarColor color) { this.color = color; }
    public BossBarOverlay getOverlay() { return overlay; }
    public void m_5648_(BossBarOverlay overlay) { this.overlay = overlay; }
    public boolean m_18864_() { return darkenScreen; }
    public BossEvent m_7003_(boolean darken) { this.darkenScreen = darken; return this; }
    public boolean m_18865_() { return playBossMusic; }
    public BossEvent m_7005_(boolean music) { this.playBossMusic = music; return this; }
    public boolean m_18866_() { return createWorldFog; }
    public BossEvent m_7006_(boolean fog) { this.createWorldFog = fog; return this; }
}
