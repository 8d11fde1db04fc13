package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Minecraft's GoalSelector. Each tick it stops the running goals that can't continue,
 * starts those that can, unless a running goal of the same or a higher priority (a lower number)
 * holds one of their controls, when it stops the lower ones holding them, then ticks the running goals.
 */
public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    /** Adds a goal. */
    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    /** One tick. */
    public void m_25373_() {
        for (Entry e : goals) {
            if (e.running && !e.goal.m_8045_()) e.stop();
        }
        for (Entry e : goals) {
            if (e.running || goals.stream().anyMatch(o -> o.running && o.priority <= e.priority && e.shares(o))
                    || !e.goal.m_8036_()) continue;
            for (Entry o : goals) {
                if (o.running && e.shares(o)) o.stop();
            }
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : goals) {
            if (e.running) e.goal.m_8037_();
        }
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        boolean shares(Entry other) {
            return !Collections.disjoint(goal.m_7684_(), other.goal.m_7684_());
        }

        void stop() {
            running = false;
            goal.m_8041_();
        }
    }
}
