// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Starts, ticks and stops goals; a running goal holds its flags against goals of the same or a later priority. */
public class GoalSelector {
    public static final class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }

        public Goal getGoal() { return goal; }
    }

    private final List<WrappedGoal> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }

    public List<WrappedGoal> getAvailableGoals() { return Collections.unmodifiableList(goals); }

    public void tick() {
        for (WrappedGoal w : goals) {
            if (w.running && !w.goal.m_8045_()) {
                w.running = false;
                w.goal.m_8041_();
            }
        }
        for (WrappedGoal w : goals) {
            if (!w.running && flagsFree(w) && w.goal.m_8036_()) {
                w.running = true;
                w.goal.m_8056_();
            }
        }
        for (WrappedGoal w : goals) {
            if (w.running) w.goal.m_8037_();
        }
    }

    private boolean flagsFree(WrappedGoal candidate) {
        for (WrappedGoal other : goals) {
            if (other.running && other.priority <= candidate.priority
                    && !Collections.disjoint(other.goal.getFlags(), candidate.goal.getFlags())) return false;
        }
        return true;
    }
}
