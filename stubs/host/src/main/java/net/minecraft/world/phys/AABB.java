package net.minecraft.world.phys;

/** Stand-in for Minecraft's AABB. */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    /** Moved by an offset. */
    public AABB m_82386_(double dx, double dy, double dz) {
        return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
    }
}
