// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private final boolean ambient;
    private final boolean visible;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    public MobEffect getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isVisible() { return visible; }

    /** Merges a new instance of this effect: a higher amplifier replaces this one, the same one only lengthens it; true when changed. */
    public boolean update(MobEffectInstance other) {
        if (other.amplifier < amplifier || other.amplifier == amplifier && other.duration <= duration) return false;
        amplifier = other.amplifier;
        duration = other.duration;
        return true;
    }

    /** Counts one tick down; false once the effect has run out. */
    public boolean tick() { return --duration > 0; }
}
