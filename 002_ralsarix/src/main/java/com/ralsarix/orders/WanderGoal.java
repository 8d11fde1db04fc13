package com.ralsarix.orders;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.ralsarix.FxConfig;
import com.ralsarix.config.BehaviorConfig;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/**
 * Idle strolling for a Pokèmon that is close enough to its owner not to follow.
 *
 * <p>Strolls to spots around a centre, then stands still for a while before picking the next spot, so
 * pathfinding happens in short bursts rather than continuously.
 *
 * <p>The centre depends on the order. On Follow the centre is the Pokèmon's home, so it strolls around where you left it
 * instead of tailing you. On Wander the centre is the owner.
 * Gated like {@link FollowGoal}: only when it is free to move and it isn't busy.
 */
public class WanderGoal extends Goal {
    private final PokemonEntity pokemon;
    /**
     * Tick count before which no new stroll starts.
     */
    private long nextStroll;

    public WanderGoal(PokemonEntity pokemon) {
        this.pokemon = pokemon;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    /**
     * Ready to idle about: free to move and not so far that {@link FollowGoal}
     * is after it. Uses the same {@code shouldFollow} check, so it hands off
     * at exactly the point FollowGoal starts.
     */
    private boolean inLeash() {
        // Guarding Pokèmon don't stroll.
        if (Orders.get(pokemon) == Orders.Order.GUARD) return false;
        LivingEntity owner = FollowGoal.ownerIfFree(pokemon);
        return owner != null && !FollowGoal.shouldFollow(pokemon, owner);
    }

    @Override
    public boolean m_8036_() {
        return inLeash();
    }

    @Override
    public boolean m_8045_() {
        return inLeash();
    }

    @Override
    public void m_8056_() {
        // A Pokèmon that's wandered a good way from where it's meant to wait counts that as where you want it: re-home to where it's standing instead of marching it back to its old spot.
        double idle = FxConfig.COMMON.behavior.followIdleRadius.get();
        if (Orders.get(pokemon) == Orders.Order.FOLLOW
                && pokemon.m_20182_().m_82554_(Home.of(pokemon)) > idle * 1.5 + 2.0) {
            Home.set(pokemon, pokemon.m_20182_());
        }
        // Short initial stand before the first stroll.
        nextStroll = pokemon.f_19797_ + 20 + pokemon.m_217043_().m_188503_(40);
    }

    @Override
    public void m_8041_() {
        pokemon.getNavigation().m_26573_();
    }

    @Override
    public void m_8037_() {
        // Nothing to do until the navigation check holds and the pause has run out.
        if (!(pokemon.getNavigation().m_26571_() && pokemon.f_19797_ >= nextStroll)) {
            return;
        }
        LivingEntity owner = pokemon.m_269323_();
        if (owner == null) return;

        BehaviorConfig c = FxConfig.COMMON.behavior;
        // Pause between strolls (at a random point within the configured range):
        // stand around a bit instead of path finding constantly.
        int min = c.wanderPauseMinTicks.get();
        // Forced above min, so the random range passed below is never zero or negative.
        int max = Math.max(min + 1, c.wanderPauseMaxTicks.get());
        // The pause is set before a path is picked, so a failed pick still waits a full pause
        // before trying again.
        nextStroll = pokemon.f_19797_ + min + pokemon.m_217043_().m_188503_(max - min);

        Path path = pickPath(owner);
        if (path != null) {
            // Steady, unhurried stroll speed.
            pokemon.getNavigation().m_26536_(path, 0.8);
        }
    }

    /**
     * A reachable point around the Pokèmon's centre, between 2 blocks and its
     * free radius out. Returns the first of up to four candidates whose path reaches it.
     */
    private Path pickPath(LivingEntity owner) {
        BehaviorConfig c = FxConfig.COMMON.behavior;
        boolean home = Orders.get(pokemon) == Orders.Order.FOLLOW;
        Vec3 center = home ? Home.of(pokemon) : owner.m_20182_();
        // On Follow, the idle radius is widened by 2 to leave room for the 2-block minimum
        // distance.
        double radius = home ? c.followIdleRadius.get() + 2.0 : c.wanderRadius.get();
        boolean flies = pokemon.getBehaviour().getMoving().getFly().getCanFly();
        for (int attempt = 0; attempt < 4; attempt++) {
            double angle = pokemon.m_217043_().m_188500_() * Math.PI * 2.0;
            // Starts 2 blocks out. Example: radius 6 gives 2 to 6. The 0.5 floor keeps a thin band
            // when the radius is 2 or less.
            double dist = 2.0 + pokemon.m_217043_().m_188500_() * Math.max(0.5, radius - 2.0);
            // Fliers sometimes stroll up into the air; everyone else stays on the ground.
            double y = flies && pokemon.m_217043_().m_188499_() ? 1.0 + pokemon.m_217043_().m_188500_() * 3.0 : 0.0;
            double bx = center.f_82479_ + Math.cos(angle) * dist;
            double bz = center.f_82481_ + Math.sin(angle) * dist;
            // While following, skip spots near or past the edge of the leash around the owner.
            if (home && Math.hypot(bx - owner.m_20185_(), bz - owner.m_20189_()) > c.followLeash.get() - 1.5) {
                continue;
            }
            BlockPos dest = BlockPos.m_274561_(bx, center.f_82480_ + y, bz);
            Path path = pokemon.getNavigation().m_7864_(dest, 0);
            if (path != null && path.m_77403_()) {
                return path;
            }
        }
        // After four misses there is no stroll this round; the next try comes after the pause.
        return null;
    }
}
