// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.client.gui;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Records each blit and string with the pose it was drawn under, where the game would hand it to the renderer. */
public class GuiGraphics {
    public record Blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height,
                       int textureWidth, int textureHeight, float scale, float offsetX, float offsetY) {}
    public record Text(String text, int x, int y, int color) {}

    private final Window window;
    private final PoseStack pose = new PoseStack();
    public final List<Blit> blits = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();

    public GuiGraphics(Window window) { this.window = window; }

    public PoseStack m_280168_() { return pose; }
    public int m_280182_() { return window.m_85445_(); }
    public int m_280206_() { return window.m_85446_(); }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        PoseStack.Pose p = pose.last();
        // Only scaleX and the translation are recorded, and u and v are truncated to int, unlike
        // the game, which applies the whole pose matrix.
        blits.add(new Blit(texture, x, y, (int) u, (int) v, width, height, textureWidth, textureHeight, p.scaleX, p.x, p.y));
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        m_280163_(texture, x, y, u, v, width, height, 256, 256);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        texts.add(new Text(text.getString(), x, y, color));
        return x + font.m_92852_(text);
    }
}
