// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

/** Renders the vanilla overlays in order, posting RenderGuiOverlayEvent.Post after each. */
public class Gui {
    private final Minecraft minecraft;
    public BossHealthOverlay f_93062_;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.f_93062_ = new BossHealthOverlay(minecraft);
    }

    public void render(GuiGraphics graphics) {
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            if (overlay == VanillaGuiOverlay.BOSS_EVENT_PROGRESS) f_93062_.m_280652_(graphics);
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(minecraft.m_91268_(), graphics, overlay.type()));
        }
    }
}
