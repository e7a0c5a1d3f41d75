// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.entity;

import java.util.UUID;

public interface NeutralMob {
    void m_6925_(UUID target);
    void m_7870_(int time);
}
