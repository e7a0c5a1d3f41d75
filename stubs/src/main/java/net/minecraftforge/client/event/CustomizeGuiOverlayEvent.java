// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraftforge.eventbus.api.Event;

public class CustomizeGuiOverlayEvent extends Event {
    private final Window window;
    private final GuiGraphics guiGraphics;

    protected CustomizeGuiOverlayEvent(Window window, GuiGraphics guiGraphics) {
        this.window = window;
        this.guiGraphics = guiGraphics;
    }

    public Window getWindow() { return window; }
    public GuiGraphics getGuiGraphics() { return guiGraphics; }

    public static class BossEventProgress extends CustomizeGuiOverlayEvent {
        private final int x, y;
        private final int increment;

        /**
         * The boss event argument is dropped and the increment is fixed here; Forge's event keeps
         * the boss event for getBossEvent and allows setIncrement.
         */
        public BossEventProgress(Window window, GuiGraphics guiGraphics, LerpingBossEvent bossEvent, int x, int y, int increment) {
            super(window, guiGraphics);
            this.x = x;
            this.y = y;
            this.increment = increment;
        }

        public int getX() { return x; }
        public int getY() { return y; }
        public int getIncrement() { return increment; }
        @Override
        public boolean isCancelable() { return true; }
    }
}
