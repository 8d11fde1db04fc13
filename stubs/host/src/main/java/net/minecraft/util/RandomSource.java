package net.minecraft.util;

import java.util.Random;

/** Stand-in for Minecraft's RandomSource, over java.util.Random. */
public class RandomSource extends Random {
    public double m_188500_() {
        return nextDouble();
    }

    public int m_188503_(int bound) {
        return nextInt(bound);
    }

    public boolean m_188499_() {
        return nextBoolean();
    }

    /** Between min and max, both included. */
    public int m_216332_(int min, int max) {
        return min + nextInt(max - min + 1);
    }
}
