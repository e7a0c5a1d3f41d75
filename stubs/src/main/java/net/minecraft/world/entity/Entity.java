// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.commands.CommandSource;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public class Entity extends CapabilityProvider<Entity> implements CommandSource {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;
    public float yRot, xRot;
    public int f_19797_;
    /**
     * This starts true, whereas a new entity in Minecraft starts off the ground.
     */
    private boolean onGround = true;
    private boolean removed;
    private boolean sprinting;
    private boolean shiftKeyDown;
    public final List<Component> messages = new ArrayList<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        gatherCapabilities(Entity.class);
    }

    public EntityType<?> getType() { return type; }
    public int m_19879_() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer m_20194_() { return level.m_7654_(); }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }
    public final double m_20185_() { return x; }
    public final double m_20186_() { return y; }
    public final double m_20189_() { return z; }
    public void m_20219_(Vec3 pos) { setPos(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public void m_6021_(double x, double y, double z) { setPos(x, y, z); }
    public void m_246847_(double dx, double dy, double dz) { setPos(x + dx, y + dy, z + dz); }
    public double m_20280_(Entity other) { return m_20182_().m_82557_(other.m_20182_()); }

    public float getBbWidth() { return 0.6F; }
    public float getBbHeight() { return 1.8F; }
    public float getEyeHeight() { return getBbHeight() * 0.85F; }
    public final AABB m_20191_() {
        double w = getBbWidth() / 2;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }
    /**
     * The partial tick is ignored here; Minecraft interpolates the eye position between the last
     * tick and the current one.
     */
    public final Vec3 m_20299_(float partialTick) { return new Vec3(x, y + getEyeHeight(), z); }
    public final Vec3 m_146892_() { return m_20299_(1.0F); }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** A sound of this entity, heard by every player near it. */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        // This always uses NEUTRAL and the block position; Minecraft uses the entity's own sound
        // source and exact position, and plays nothing for a silent entity.
        level.m_5594_(null, m_20183_(), sound, SoundSource.NEUTRAL, volume, pitch);
    }

    public boolean m_20096_() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean m_20142_() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public boolean m_5833_() { return false; }
    public void discard() { removed = true; }
    public boolean m_6084_() { return !removed; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    @Override
    public void m_213846_(Component message) { messages.add(message); }

    public void tick() { f_19797_++; }
}
