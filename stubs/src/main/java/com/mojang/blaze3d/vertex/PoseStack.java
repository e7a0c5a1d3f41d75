// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/** Keeps a 2D scale and translation per pushed entry, enough to place what the GUI draws. */
public class PoseStack {
    public static final class Pose {
        public float scaleX = 1, scaleY = 1, x, y;
        Pose copy() { Pose p = new Pose(); p.scaleX = scaleX; p.scaleY = scaleY; p.x = x; p.y = y; return p; }
    }
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Pose()); }

    public Pose last() { return stack.peek(); }
    public void m_85836_() { stack.push(last().copy()); }
    public void m_85849_() { stack.pop(); }
    public void m_85841_(float x, float y, float z) { last().scaleX *= x; last().scaleY *= y; }
    public void m_252880_(float x, float y, float z) { last().x += x * last().scaleX; last().y += y * last().scaleY; }
}
