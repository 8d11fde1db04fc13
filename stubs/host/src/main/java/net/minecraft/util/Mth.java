package net.minecraft.util;

/** Stand-in for Minecraft's Mth. */
public final class Mth {
    private Mth() {
    }

    /** Clamp. */
    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /** Lerp. */
    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }
}
