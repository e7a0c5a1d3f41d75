// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * A client. The process has one (the primary, made before mods load); a run may add more, one per
 * joined player. While a client handles a packet, ticks or renders, it is the one getInstance returns.
 */
public class Minecraft {
    public static final List<net.minecraft.client.KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    private static Minecraft primary;
    private static Minecraft current;
    public final Font f_91062_ = new Font();
    public final Gui f_91065_;
    private final Window window = new Window(427, 240);
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public HitResult f_91077_;
    private ServerPlayer connection;

    public Minecraft() { f_91065_ = new Gui(this); }

    public static Minecraft m_91087_() { return current != null ? current : primary; }

    public static Minecraft createPrimary() {
        if (primary == null) primary = new Minecraft();
        return primary;
    }

    public Window m_91268_() { return window; }
    public ServerPlayer getConnection() { return connection; }

    public void runAs(Runnable action) {
        Minecraft previous = current;
        current = this;
        try {
            action.run();
        } finally {
            current = previous;
        }
    }

    /** Joins the player's level: a client level with this client's player and the other players in it. */
    public void connect(ServerPlayer player) {
        runAs(() -> {
            connection = player;
            player.client = this;
            f_91073_ = new ClientLevel(player.m_9236_().m_46472_(), player.m_9236_().m_9598_());
            f_91074_ = new LocalPlayer(f_91073_, player);
            f_91073_.m_7967_(f_91074_);
            for (Player other : player.m_9236_().players()) {
                if (other != player) f_91073_.m_7967_(new RemotePlayer(f_91073_, other));
            }
        });
    }

    public void addRemotePlayer(Player other) {
        if (f_91073_ != null && f_91073_.m_46472_() == other.m_9236_().m_46472_()) {
            runAs(() -> f_91073_.m_7967_(new RemotePlayer(f_91073_, other)));
        }
    }

    public void disconnect() {
        if (connection != null) connection.client = null;
        connection = null;
        f_91073_ = null;
        f_91074_ = null;
        f_91077_ = null;
    }

    public void tick() {
        if (f_91073_ != null) runAs(f_91073_::tick);
    }

    /** Renders the GUI once and returns what it drew. */
    public GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics(window);
        runAs(() -> f_91065_.render(graphics));
        return graphics;
    }

    /** A key changes state: the mapping follows, and InputEvent.Key is posted. */
    public void setKeyDown(net.minecraft.client.KeyMapping mapping, boolean down) {
        runAs(() -> {
            mapping.setDown(down);
            MinecraftForge.EVENT_BUS.post(new InputEvent.Key(mapping.getKey(), 0, down ? 1 : 0, 0));
        });
    }
}
