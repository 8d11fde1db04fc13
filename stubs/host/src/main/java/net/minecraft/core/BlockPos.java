package net.minecraft.core;

/** Stand-in for Minecraft's BlockPos; {@code m_123341_}, {@code m_123342_}, {@code m_123343_} are x, y, z. */
public record BlockPos(int m_123341_, int m_123342_, int m_123343_) {
    /** The block containing a point. */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** Offset. */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(m_123341_ + dx, m_123342_ + dy, m_123343_ + dz);
    }

    /** The block below. */
    public BlockPos m_7495_() {
        return m_7918_(0, -1, 0);
    }
}
