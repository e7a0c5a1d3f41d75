/*
 * Checks that the client's GUI holds NewBossHealthOverlay as its boss overlay, and checks what it
 * draws. The evolution bar appears after playGame with a fill and a line of text that follow
 * elapsed ticks, and it vanishes with stopGame. A nameless server boss bar is drawn in segments
 * from the mod's own texture until the player is removed from it.
 */
package com.lanlara.morestatusbar;

import static org.junit.jupiter.api.Assertions.*;

import com.lanlara.morestatusbar.client.NewBossHealthOverlay;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;

import org.junit.jupiter.api.Test;

/** The client's boss overlay is the mod's; it follows the evolution bar's packets and draws it. */
class BossBarClientTest {
    /**
     * Turns each blit of one texture into an x,y,u,v,width,scale string, so whole draw lists
     * compare with a single equals.
     */
    private static List<String> bars(GuiGraphics g, String texture) {
        return g.blits.stream().filter(b -> b.texture().toString().equals(texture))
                .map(b -> b.x() + "," + b.y() + "," + b.u() + "," + b.v() + "," + b.width() + "," + b.scale()).toList();
    }

    @Test
    void evolutionBarIsAddedUpdatedDrawnAndRemoved() {
        MinecraftServer server = TestHost.startServer();
        try {
            ServerPlayer player = TestHost.joinWithClient(server, "Steve");
            Minecraft client = Minecraft.m_91087_();
            assertInstanceOf(NewBossHealthOverlay.class, client.f_91065_.f_93062_);
            assertEquals(List.of(), client.render().texts);

            TestHost.console(server, "playGame");
            server.tick(3000);
            GuiGraphics g = client.render();
            // 3000 of 60000 ticks: 9 of 183 pixels filled, green (stage 1), 450 s to the next stage
            assertEquals(List.of("122,12,0,30,182,1.0", "122,12,0,35,9,1.0"), bars(g, "minecraft:textures/gui/bars.png"));
            assertEquals(List.of("进化阶段: 1/6 - 下一阶段: 450秒"), g.texts.stream().map(t -> t.text()).toList());
            assertEquals(3, g.texts.get(0).y());

            TestHost.console(server, "stopGame");
            g = client.render();
            assertEquals(List.of(), g.texts);
            assertEquals(List.of(), g.blits.stream().filter(b -> b.texture().getPath().endsWith("bars.png")).toList());

            // a bar without a name: five 30-pixel segments at 1.5 scale, half filled
            ServerBossEvent plain = new ServerBossEvent(Component.m_237113_(""), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);
            // Five 30-pixel segments make 150 pixels, and progress 0.5 fills 75 of them: the blits
            // at positions 5 to 7 cover 30, 30 and 15 pixels at u 0, 30 and 60.
            plain.m_142711_(0.5f);
            plain.m_6543_(player);
            List<String> custom = bars(client.render(), "morestatusbar:textures/gui/bars.png");
            assertEquals(13, custom.size());
            assertEquals(List.of("67,4,0,8,30,1.5", "97,4,30,8,30,1.5", "127,4,60,8,15,1.5"), custom.subList(5, 8));
            // Removing the player from the event leaves nothing drawn from that texture.
            plain.m_6539_(player);
            assertEquals(List.of(), bars(client.render(), "morestatusbar:textures/gui/bars.png"));
        } finally {
            TestHost.stop(server);
        }
    }
}
