// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

/** Plays an animation from tick 0 to its end tick; a looping one plays until it is stopped. */
public class KeyframeAnimationPlayer implements IAnimation {
    private final KeyframeAnimation data;
    private int currentTick;

    public KeyframeAnimationPlayer(KeyframeAnimation data) { this.data = data; }

    public KeyframeAnimation getData() { return data; }
    @Override
    public boolean isActive() { return data.isInfinite() || currentTick < data.endTick(); }
    @Override
    public void tick() { currentTick++; }
}
