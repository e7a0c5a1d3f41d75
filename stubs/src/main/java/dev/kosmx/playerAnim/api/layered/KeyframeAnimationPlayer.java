// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

/** Plays an animation from tick 0; one without an end tick loops. */
public class KeyframeAnimationPlayer implements IAnimation {
    private final KeyframeAnimation data;
    private int currentTick;

    public KeyframeAnimationPlayer(KeyframeAnimation data) { this.data = data; }

    public KeyframeAnimation getData() { return data; }
    @Override
    public boolean isActive() { return data.endTick() < 0 || currentTick < data.endTick(); }
    @Override
    public void tick() { currentTick++; }
}
