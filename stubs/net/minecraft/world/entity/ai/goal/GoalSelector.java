// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }

    /** Stops goals that cannot go on, starts usable ones that no running goal sharing a flag outranks, ticks the running. */
    public void tick() {
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running && !wrapped.goal.m_8045_()) { wrapped.stop(); }
        }
        for (WrappedGoal wrapped : goals) {
            // Any running goal that shares a flag and has equal or better priority blocks the
            // start; Minecraft also asks whether the running goal may be interrupted and skips
            // disabled flags.
            if (wrapped.running || goals.stream().anyMatch(other -> other.conflictsWith(wrapped) && other.priority <= wrapped.priority) || !wrapped.goal.m_8036_()) { continue; }
            goals.stream().filter(other -> other.conflictsWith(wrapped)).forEach(WrappedGoal::stop);
            wrapped.running = true;
            wrapped.goal.m_8056_();
        }
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running) { wrapped.goal.m_8037_(); }
        }
    }

    private static class WrappedGoal {
        final int priority;
        final Goal goal;
        boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        boolean conflictsWith(WrappedGoal other) { return running && !Collections.disjoint(goal.flags, other.goal.flags); }

        void stop() {
            running = false;
            goal.m_8041_();
        }
    }
}
