// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package dev.kosmx.playerAnim.core.data;

/** An animation read from a file: its name, its end tick and whether it loops (until it is stopped). */
public class KeyframeAnimation {
    private final String name;
    private final int endTick;
    private final boolean isInfinite;

    public KeyframeAnimation(String name, int endTick, boolean isInfinite) {
        this.name = name;
        this.endTick = endTick;
        this.isInfinite = isInfinite;
    }

    public String name() { return name; }
    public int endTick() { return endTick; }
    public boolean isInfinite() { return isInfinite; }
}
