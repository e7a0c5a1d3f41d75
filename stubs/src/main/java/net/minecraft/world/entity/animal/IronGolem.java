// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.entity.animal;

import java.util.UUID;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.level.Level;

public class IronGolem extends Mob implements NeutralMob {
    private UUID persistentAngerTarget;
    private int remainingPersistentAngerTime;

    public IronGolem(EntityType<? extends IronGolem> type, Level level) { super(type, level); }

    @Override
    public void m_6925_(UUID target) { persistentAngerTarget = target; }
    @Override
    public void m_7870_(int time) { remainingPersistentAngerTime = time; }
    public UUID getPersistentAngerTarget() { return persistentAngerTarget; }
    public int getRemainingPersistentAngerTime() { return remainingPersistentAngerTime; }
}
