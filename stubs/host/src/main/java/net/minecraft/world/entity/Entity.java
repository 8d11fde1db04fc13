package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's Entity: an id, a level, a position and rotation, a box 0.6 wide and 1 high. */
public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final int id = NEXT_ID.incrementAndGet();
    private final Level level;
    private final RandomSource random = new RandomSource();
    private double x, y, z;
    private float yRot, xRot;
    /** Ticks lived. */
    public int f_19797_;
    public boolean sprinting, spectator, vehicle, passenger, alive = true;

    /**
     * A level-less entity exists only in this stub; Minecraft's Entity constructor takes an entity
     * type and a level.
     */
    public Entity() {
        this(null);
    }

    public Entity(Level level) {
        this.level = level;
    }

    /** The entity's id. */
    public int m_19879_() {
        return id;
    }

    public Level m_9236_() {
        return level;
    }

    /** One server tick. */
    public void tick() {
        // Only the tick count moves here; Minecraft's tick also runs the base tick.
        f_19797_++;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    /** Moves to a position and rotation. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** The block the entity stands in. */
    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public AABB m_20191_() {
        // Fixed at 0.6 by 1 here; Minecraft sizes the box from the entity type.
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1, z + 0.3);
    }

    public float m_20270_(Entity other) {
        return (float) m_20182_().m_82554_(other.m_20182_());
    }

    public RandomSource m_217043_() {
        return random;
    }

    public boolean m_20142_() {
        return sprinting;
    }

    public boolean m_5833_() {
        return spectator;
    }

    public boolean m_20160_() {
        return vehicle;
    }

    public boolean m_20159_() {
        return passenger;
    }

    public boolean m_6084_() {
        return alive;
    }
}
