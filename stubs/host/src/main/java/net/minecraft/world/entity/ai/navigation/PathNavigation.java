package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for Minecraft's PathNavigation: each tick it moves its mob straight toward its path's
 * end, 0.25 blocks times its speed, and is done once there. A path reaches a spot that is free with
 * solid ground below.
 */
public class PathNavigation {
    private final Mob mob;
    private Path path;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /** A path to a block. */
    public Path m_7864_(BlockPos pos, int accuracy) {
        Level level = mob.m_9236_();
        BlockPos below = pos.m_7495_();
        return new Path(pos, !level.m_8055_(pos).solid() && level.m_8055_(below).m_60783_(level, below, Direction.UP));
    }

    /** Moves toward an entity. */
    public boolean m_5624_(Entity entity, double speed) {
        return m_26536_(m_7864_(entity.m_20183_(), 1), speed);
    }

    /** Follows a path. */
    public boolean m_26536_(Path path, double speed) {
        this.path = path;
        this.speed = speed;
        return path != null;
    }

    public void m_26517_(double speed) {
        this.speed = speed;
    }

    /** Done: no path to follow. */
    public boolean m_26571_() {
        return path == null;
    }

    /** Stops. */
    public void m_26573_() {
        path = null;
    }

    public void tick() {
        if (path == null) return;
        BlockPos end = path.end();
        Vec3 at = mob.m_20182_();
        double dx = end.m_123341_() + 0.5 - at.f_82479_, dy = end.m_123342_() - at.f_82480_;
        double dz = end.m_123343_() + 0.5 - at.f_82481_;
        double left = Math.sqrt(dx * dx + dy * dy + dz * dz), step = Math.min(1.0, 0.25 * speed / left);
        mob.m_7678_(at.f_82479_ + dx * step, at.f_82480_ + dy * step, at.f_82481_ + dz * step, mob.m_146908_(),
            mob.m_146909_());
        if (step >= 1.0) path = null;
    }
}
