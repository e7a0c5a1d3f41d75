// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.BossEvent;

/** The game's own boss overlay: a bar with its name under it for each boss event. */
public class BossHealthOverlay {
    private static final ResourceLocation GUI_BARS_LOCATION = new ResourceLocation("textures/gui/bars.png");
    private final Minecraft minecraft;
    final Map<UUID, LerpingBossEvent> events = new LinkedHashMap<>();

    public BossHealthOverlay(Minecraft minecraft) { this.minecraft = minecraft; }

    public void m_280652_(GuiGraphics graphics) {
        int y = 12;
        for (LerpingBossEvent event : events.values()) {
            m_280106_(graphics, graphics.m_280182_() / 2 - 91, y, event);
            Component name = event.m_18861_();
            graphics.m_280430_(minecraft.f_91062_, name, graphics.m_280182_() / 2 - minecraft.f_91062_.m_92852_(name) / 2, y - 9, 16777215);
            y += 19;
            if (y >= graphics.m_280206_() / 3) break;
        }
    }

    protected void m_280106_(GuiGraphics graphics, int x, int y, BossEvent event) {
        // Any notched bar style is drawn here as the plain bar, with no notch marks, unlike
        // Minecraft, which draws notches over every style other than the plain progress bar.
        graphics.m_280218_(GUI_BARS_LOCATION, x, y, 0, event.getColor().ordinal() * 10, 182, 5);
        int filled = (int) (event.m_142717_() * 183.0F);
        if (filled > 0) graphics.m_280218_(GUI_BARS_LOCATION, x, y, 0, event.getColor().ordinal() * 10 + 5, filled, 5);
    }

    public void m_93711_(ClientboundBossEventPacket packet) {
        // UPDATE_PROPERTIES falls to the handler's empty default here, so darken, music and fog
        // never change after ADD; Minecraft's overlay applies them.
        packet.m_178643_(new ClientboundBossEventPacket.Handler() {
            @Override
            public void m_142107_(UUID id, Component name, float progress, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay, boolean darken, boolean music, boolean fog) {
                events.put(id, new LerpingBossEvent(id, name, progress, color, overlay, darken, music, fog));
            }
            @Override
            public void m_142751_(UUID id) { events.remove(id); }
            @Override
            public void m_142653_(UUID id, float progress) { events.get(id).m_142711_(progress); }
            @Override
            public void m_142366_(UUID id, Component name) { events.get(id).m_6456_(name); }
            @Override
            public void m_142358_(UUID id, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
                events.get(id).m_6451_(color);
                events.get(id).m_5648_(overlay);
            }
        });
    }

    public void m_93703_() { events.clear(); }
    public boolean m_93713_() { return events.values().stream().anyMatch(BossEvent::m_18865_); }
    public boolean m_93714_() { return events.values().stream().anyMatch(BossEvent::m_18864_); }
    public boolean m_93715_() { return events.values().stream().anyMatch(BossEvent::m_18866_); }
}
