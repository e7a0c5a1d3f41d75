/*
 * Makes a mob move away from nearby players whose FACE capability value is 9 or less, once the
 * current evolution game is playing at stage 6 or higher. The check method finds those players and
 * stores them in targets. The per-step method sums a direction away from each stored player, sends
 * the mob radius blocks that way at speed 1.25 and turns it to look back. The stop method halts
 * navigation and empties the list.
 */
package com.lanlara.morestatusbar.ai;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.main.EvolutionGame;
import com.lanlara.morestatusbar.main.EvolutionGameManager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class AvoidGoal extends Goal {
    /**
     * Mob that flees; radius sets both the search size and the length of each flee step.
     */
    private final Mob mob;
    private final float radius;
    private List<ServerPlayer> targets = new ArrayList<>();

    public AvoidGoal(Mob mob, float radius) {
        this.mob = mob;
        this.radius = radius;
        // Claims MOVE and LOOK, so it does not run alongside other goals of this mob that hold
        // either flag.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        EvolutionGame game = EvolutionGameManager.getCurrentGame();
        // Outside a playing game, or below stage 6, the goal never starts.
        if (game.isPlaying() && game.getCurrentStage() >= 6) {
            List<ServerPlayer> found = this.mob.m_9236_().m_6443_(
                    ServerPlayer.class,
                    this.mob.m_20191_().m_82400_(radius),
                    player -> {
                        // Players who fail any of the three state checks keep the default 20, so
                        // the <= 9 test always leaves them out.
                        AtomicReference<Float> face = new AtomicReference<>(20F);
                        if (!player.m_5833_() && !player.m_7500_() && player.m_6084_()) {
                            player.getCapability(ModCapabilities.FACE).ifPresent(cap -> face.set(cap.getCapabilities()));
                        }
                        return face.get() <= 9;
                    }
            );
            if (found.isEmpty()) {
                return false;
            }
            // The stored list is what the per-step method flees from.
            this.targets = found;
            return true;
        }
        return false;
    }

    @Override
    public void m_8037_() {
        // 合计远离所有目标玩家的方向
        Vec3 totalAway = Vec3.f_82478_;
        // Each player adds one unit-length away vector, so nearer players do not weigh more than
        // farther ones.
        for (ServerPlayer player : targets) {
            Vec3 away = mob.m_20182_().m_82546_(player.m_20182_()).m_82541_();
            totalAway = totalAway.m_82549_(away);
        }
        // 获取逃跑方向
        Vec3 dir = totalAway.m_82541_().m_82490_(radius);
        Vec3 dest = mob.m_20182_().m_82549_(dir);

        // 导航目标
        mob.m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, 1.25D);

        // 朝逃跑方向的反方向看
        Vec3 lookAt = mob.m_20182_().m_82546_(dir);
        // The look point is the mob's position minus dir, so it lies toward the players.
        mob.m_21563_().m_24950_(lookAt.f_82479_, lookAt.f_82480_, lookAt.f_82481_, 30.0F, 30.0F);
    }

    @Override
    public void m_8041_() {
        this.mob.m_21573_().m_26573_();
        // This empties the list that the search returned; the next successful check stores a new
        // one.
        this.targets.clear();
    }
}
