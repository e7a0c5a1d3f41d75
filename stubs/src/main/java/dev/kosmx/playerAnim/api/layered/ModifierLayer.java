// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package dev.kosmx.playerAnim.api.layered;

/** Plays whatever animation it holds; empty when it holds none. */
public class ModifierLayer<T extends IAnimation> implements IAnimation {
    private T animation;

    public void setAnimation(T animation) { this.animation = animation; }
    public T getAnimation() { return animation; }

    @Override
    public boolean isActive() { return animation != null && animation.isActive(); }
    @Override
    public void tick() { if (animation != null) animation.tick(); }
}
