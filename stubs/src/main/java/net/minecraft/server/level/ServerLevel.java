// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.end.EndDragonFight;

public class ServerLevel extends Level {
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count) {}

    private final MinecraftServer server;
    private final EndDragonFight dragonFight;
    public final List<SentParticles> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, server.registryAccess());
        this.server = server;
        this.dragonFight = dimension == Level.f_46430_ ? new EndDragonFight() : null;
    }

    @Override
    public MinecraftServer m_7654_() { return server; }
    public EndDragonFight m_8586_() { return dragonFight; }
    public void m_8615_(long time) { dayTime = time; }
    public void setClock(long gameTime, long dayTime) { this.gameTime = gameTime; this.dayTime = dayTime; }

    /**
     * This only records the call and returns count, whereas Minecraft sends the particles to
     * players in range and returns how many players it sent them to.
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new SentParticles(type, x, y, z, count));
        return count;
    }

    /** Advances the clocks and ticks every entity; dead entities other than players leave the level. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_6084_()) entity.tick();
        }
        entities.removeIf(e -> !e.m_6084_() && !(e instanceof Player));
    }
}
