// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private Vec3 target;
    private double speedModifier;

    public boolean m_26519_(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        speedModifier = speed;
        return true;
    }

    public void m_26573_() { target = null; }
    public boolean isDone() { return target == null; }
    public Vec3 getTargetPos() { return target; }
}
