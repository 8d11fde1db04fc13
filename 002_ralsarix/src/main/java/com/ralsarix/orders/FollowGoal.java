package com.ralsarix.orders;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.ai.MoveBehaviour;
import com.ralsarix.FxConfig;
import com.ralsarix.combat.Body;
import com.ralsarix.config.BehaviorConfig;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Follow the owner. The path to the owner is recomputed every 10 ticks rather
 * than every tick; in between only the speed is updated.
 *
 * <p>It sprints once the owner pulls away, with the speed scaled by how far
 * behind it is and by its Speed stat, and stops at a randomly picked distance
 * from the owner.
 *
 * Also ties into a teleportation system in case the mon is far away or stuck.
 */
public class FollowGoal extends Goal {
    private final PokemonEntity pokemon;
    private boolean running;
    /**
     * Placeholder until the first start picks a real value; the continue check compares against
     * it.
     */
    private double stopAt = 3.0;
    /**
     * Counts down each tick; at 0 or below a fresh path is requested. Start resets it to 0, so the
     * first tick always paths.
     */
    private int repath;

    private int sample;
    /**
     * Ticks spent barely moving, in steps of 20, one per sample.
     */
    private int stuck;
    private Vec3 lastSample = Vec3.f_82478_;

    public FollowGoal(PokemonEntity pokemon) {
        this.pokemon = pokemon;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * The owner to follow, or {@code null} when something else should decide (it has a target, is busy,
     * is riding or ridden, sitting, tethered, leashed or can't move, or the owner is dead, spectating or
     * in another level).
     */
    static LivingEntity ownerIfFree(PokemonEntity p) {
        if (p.m_5448_() != null || p.isBusy() || p.m_20160_() || p.m_20159_()) return null;
        if (p.m_21827_()) return null;
        if (p.getTethering() != null || p.m_21523_()) return null;
        LivingEntity owner = p.m_269323_();
        if (owner == null || !owner.m_6084_() || owner.m_5833_()) return null;
        if (owner.m_9236_() != p.m_9236_()) return null;
        // A Pokémon that can neither walk nor fly has no business following.
        return canMove(p) ? owner : null;
    }

    static boolean canMove(PokemonEntity p) {
        MoveBehaviour move = p.getBehaviour().getMoving();
        return move.getWalk().getCanWalk() || move.getFly().getCanFly();
    }

    /** Has the mon fallen far enough behind its owner, or the owner moved far enough from its home, to follow? */
    static boolean shouldFollow(PokemonEntity p, LivingEntity owner) {
        BehaviorConfig c = FxConfig.COMMON.behavior;
        // On Wander only the distance to the owner counts; home plays no part.
        if (Orders.get(p) == Orders.Order.WANDER) return p.m_20270_(owner) > c.wanderLeash.get();
        return p.m_20270_(owner) > c.followLeash.get()
                || owner.m_20182_().m_82554_(Home.of(p)) > c.followRejoin.get();
    }

    /** Where to let up as it closes in: sometimes right up close, otherwise somewhere in the far range, inside the leash. */
    private double pickStop(BehaviorConfig c) {
        // On wander there's no point crowding the owner, so stop well inside the wander radius.
        if (Orders.get(pokemon) == Orders.Order.WANDER) return c.wanderRadius.get() * 0.7;
        double roll = pokemon.m_217043_().m_188500_();
        // The roll is a fraction from 0 up to 1, so a chance of 0.25 picks the close stop about a
        // quarter of the time.
        if (roll < c.followCloseChance.get()) return c.followCloseStop.get();
        double lo = c.followFarStopMin.get();
        // A max set below the min collapses the range to the min.
        double hi = Math.max(lo, c.followFarStopMax.get());
        double t = pokemon.m_217043_().m_188500_();
        // Capped one block inside the leash so that, once it stops, the leash distance check in
        // shouldFollow no longer holds and the goal doesn't restart at once. Example: range 4 to
        // 8, t 0.5, leash 5 gives 6, capped to 4.
        return Math.min(lo + t * (hi - lo), c.followLeash.get() - 1.0);
    }

    @Override
    public boolean m_8036_() {
        // Checked here and in the continue check, so switching to Guard mid-follow ends the goal.
        if (Orders.get(pokemon) == Orders.Order.GUARD) return false;
        LivingEntity owner = ownerIfFree(pokemon);
        // Only worth taking on when there's somewhere to go. Otherwise let the lower-priority goals keep the body going.
        return owner != null && shouldFollow(pokemon, owner);
    }

    @Override
    public boolean m_8045_() {
        if (Orders.get(pokemon) == Orders.Order.GUARD) return false;
        LivingEntity owner = ownerIfFree(pokemon);
        // Keeps going until it is inside the picked stop distance, which is nearer than the leash
        // that started it.
        return owner != null && pokemon.m_20270_(owner) > stopAt;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        // Fresh stop point and sprint decision every time the Pokémon starts following.
        stopAt = pickStop(FxConfig.COMMON.behavior);
        running = false;
        repath = 0;
        sample = 0;
        stuck = 0;
        lastSample = pokemon.m_20182_();
    }

    @Override
    public void m_8041_() {
        // Where it stops becomes the centre WanderGoal idles around.
        Home.set(pokemon, pokemon.m_20182_());
        pokemon.m_21561_(false);
        pokemon.getNavigation().m_26573_();
        running = false;
    }

    @Override
    public void m_8037_() {
        LivingEntity owner = pokemon.m_269323_();
        if (owner == null) return;

        BehaviorConfig c = FxConfig.COMMON.behavior;
        double dist = pokemon.m_20270_(owner);

        // Sprint only when the owner really walked off (or is themselves
        // sprinting) — never just because a few blocks is out of reach.
        // Hysteresis keeps it from flickering while chasing near the edge.
        double runAt = c.runDistance.get();
        boolean ownerSprints = owner.m_20142_() && dist > c.followLeash.get() + 1.0;
        // Example with runDistance 8: sprinting starts beyond 8 blocks and keeps going until under
        // 4.8.
        running = running ? (dist > runAt * 0.6 || ownerSprints) : (dist > runAt || ownerSprints);
        pokemon.m_21561_(running);

        // When sprinting, ramp the speed with how far behind the Pokèmon has
        // fallen, and speed stats: this keeps it right behind a fast-moving player. Otherwise, just go at a good speed.
        double speed = 1.0;
        if (running) {
            // Example with runDistance 8: at 18 blocks the distance term is 10 / 20 = 0.5, and a
            // Speed of 100 gives a stat term of 100 / 200 = 0.5. Both are bounded to 0..1 and
            // weighted equally.
            double distT = Mth.m_14008_((dist - runAt) / 20.0, 0.0, 1.0);
            double statT = Mth.m_14008_(pokemon.getPokemon().getSpeed() / 200.0, 0.0, 1.0);
            speed = Mth.m_14139_(Mth.m_14008_(0.5 * distT + 0.5 * statT, 0.0, 1.0),
                    c.runMinSpeed.get(), c.runMaxSpeed.get());
        }

        pokemon.m_21563_().m_24960_(owner, 10.0f, pokemon.m_8132_());
        if (--repath <= 0 || pokemon.getNavigation().m_26571_()) {
            repath = 10;
            pokemon.getNavigation().m_5624_(owner, speed);
        } else {
            pokemon.getNavigation().m_26517_(speed);
        }

        // Fallback, when enabled in the config: teleport next to the owner when
        // very far away or stuck in place. Progress is sampled once a second.
        if (!c.teleportEnabled.get()) return;
        if (++sample >= 20) {
            sample = 0;
            // Moving less than a block in a second adds 20. Any larger move resets it, so only
            // seconds in a row count.
            stuck = pokemon.m_20182_().m_82554_(lastSample) < 1.0 ? stuck + 20 : 0;
            lastSample = pokemon.m_20182_();
        }
        // Two separate cases: plain long range, or stuck in place. The stuck case also needs some distance from the owner.
        boolean farAway = dist > c.teleportDistance.get();
        // A mon stuck close to its owner is left alone; only a stuck one more than 16 blocks out
        // is moved.
        boolean lost = stuck >= c.teleportStuckTicks.get() && dist > 16.0;
        // The count resets only when a teleport succeeds. A failed attempt is retried on the next
        // tick, up to ten tries each time.
        if ((farAway || lost) && teleportNear(owner)) stuck = 0;
    }

    private boolean teleportNear(LivingEntity owner) {
        Level level = Body.level(pokemon);
        boolean fly = pokemon.getBehaviour().getMoving().getFly().getCanFly();
        for (int i = 0; i < 10; i++) {
            int dx = pokemon.m_217043_().m_216332_(-4, 4);
            int dz = pokemon.m_217043_().m_216332_(-4, 4);
            // Skips offsets of -1..1 on both axes, so it never lands in the 3×3 column around the
            // owner.
            if (Math.abs(dx) < 2 && Math.abs(dz) < 2) continue;

            BlockPos pos = owner.m_20183_().m_7918_(dx, pokemon.m_217043_().m_216332_(-1, 1), dz);
            BlockPos below = pos.m_7495_();
            // Fliers may land in mid-air. Walkers need the block below to pass the check against
            // its upward face.
            if (!fly && !level.m_8055_(below).m_60783_(level, below, Direction.UP)) {
                continue;
            }

            // Check that the bounding box, moved to the landing spot, doesn't collide with anything.
            double tx = pos.m_123341_() + 0.5;
            double tz = pos.m_123343_() + 0.5;
            if (!level.m_45756_(pokemon, pokemon.m_20191_().m_82386_(
                    tx - pokemon.m_20185_(), pos.m_123342_() - pokemon.m_20186_(),
                    tz - pokemon.m_20189_()))) {
                continue;
            }
            pokemon.m_7678_(tx, pos.m_123342_(), tz, pokemon.m_146908_(), pokemon.m_146909_());
            pokemon.getNavigation().m_26573_();
            return true;
        }
        return false;
    }
}
