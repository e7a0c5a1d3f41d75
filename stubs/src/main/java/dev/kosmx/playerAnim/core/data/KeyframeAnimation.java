// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package dev.kosmx.playerAnim.core.data;

/** An animation read from a file: its name and its end tick (-1: loops). */
public class KeyframeAnimation {
    private final String name;
    private final int endTick;

    public KeyframeAnimation(String name, int endTick) {
        this.name = name;
        this.endTick = endTick;
    }

    public String name() { return name; }
    public int endTick() { return endTick; }
}
