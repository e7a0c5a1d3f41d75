/*
 * Sets a mob's attack target to a nearby player whose MONEY capability value is lowest, once the
 * current evolution game is playing at stage 6 or higher. The check stores every nearby player
 * with money 9 or less. Each step, it switches to the nearest of those with the lowest money, but
 * only when that money is below the current target's. The stop method clears the target and any
 * NeutralMob anger state, and nulls the list. The per-step method therefore needs the check to
 * have stored a list again before it runs.
 */
package com.lanlara.morestatusbar.ai;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.main.EvolutionGame;
import com.lanlara.morestatusbar.main.EvolutionGameManager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class PoorGoal extends Goal {
    private final Mob mob;
    private final float radius;
    private List<ServerPlayer> targets = new ArrayList<>();

    public PoorGoal(Mob mob, float radius) {
        this.mob = mob;
        this.radius = radius;
        // Claims only TARGET, so movement and look goals can run at the same time.
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        EvolutionGame game = EvolutionGameManager.getCurrentGame();
        if (game.isPlaying() && game.getCurrentStage() >= 6) {
            List<ServerPlayer> found = this.mob.m_9236_().m_6443_(
                    ServerPlayer.class,
                    this.mob.m_20191_().m_82400_(radius),
                    player -> {
                        // Players failing any state check keep 20 and are never kept by the <= 9
                        // test.
                        AtomicInteger money = new AtomicInteger(20);
                        if (!player.m_5833_() && !player.m_7500_() && player.m_6084_()) {
                            player.getCapability(ModCapabilities.MONEY).ifPresent(cap -> money.set(cap.getCapabilities()));
                        }
                        return money.get() <= 9;
                    }
            );
            if (found.isEmpty()) {
                return false;
            }
            this.targets = found;
            return true;
        }
        return false;
    }

    @Override
    public void m_8037_() {
        // With no candidates, the current target stays as it is.
        if (targets.isEmpty()) return;
        // 获取当前目标的金钱值，如果无目标视为20
        LivingEntity last = this.mob.m_5448_();
        // A current target with no MONEY capability, or no target at all, counts as 20. Any stored
        // candidate still at 9 or less can then take over.
        int lastMoney = 20;
        if (last != null) {
            AtomicInteger lastRef = new AtomicInteger(20);
            last.getCapability(ModCapabilities.MONEY).ifPresent(cap -> lastRef.set(cap.getCapabilities()));
            lastMoney = lastRef.get();
        }
        // 选出候选中金钱值最小的
        int nextMoney = 20;
        for (ServerPlayer candidate : targets) {
            AtomicInteger candidateRef = new AtomicInteger(20);
            candidate.getCapability(ModCapabilities.MONEY).ifPresent(cap -> candidateRef.set(cap.getCapabilities()));
            if (candidateRef.get() < nextMoney) {
                nextMoney = candidateRef.get();
            }
        }
        // 只有当候选金钱值确实比当前目标小时，才进行仇恨切换
        if (nextMoney < lastMoney) {
            ServerPlayer best = null;
            double bestDist = Double.MAX_VALUE;
            for (ServerPlayer candidate : targets) {
                // Defaulting to Integer.MAX_VALUE keeps a candidate without the capability from
                // ever matching nextMoney.
                AtomicInteger candidateRef = new AtomicInteger(Integer.MAX_VALUE);
                candidate.getCapability(ModCapabilities.MONEY).ifPresent(cap -> candidateRef.set(cap.getCapabilities()));
                if (candidateRef.get() == nextMoney) {
                    double dist = this.mob.m_20280_(candidate);
                    // Among players tied at nextMoney, the smallest m_20280_ value wins; on an
                    // exact tie, the earlier one in the list stays.
                    if (best == null || dist < bestDist) {
                        best = candidate;
                        bestDist = dist;
                    }
                }
            }
            // Skipping the set when best is already the target avoids resetting the anger fields
            // on every step.
            if (best != null && this.mob.m_5448_() != best) {
                this.mob.m_6710_(best);
                if(this.mob instanceof NeutralMob neutralMob) {
                    neutralMob.m_6925_(best.m_20148_());
                    // A NeutralMob also gets the player's UUID and the value 72000.
                    neutralMob.m_7870_(72000);
                }
            }
        }
    }

    @Override
    public void m_8041_() {
        // Target and anger state are cleared together, so a NeutralMob does not keep a player's
        // UUID after the goal stops.
        this.mob.m_6710_(null);
        if(this.mob instanceof NeutralMob neutralMob) {
            neutralMob.m_6925_(null);
            neutralMob.m_7870_(0);
        }
        // targets is now null, not empty.
        this.targets = null;
        super.m_8041_();
    }
}
