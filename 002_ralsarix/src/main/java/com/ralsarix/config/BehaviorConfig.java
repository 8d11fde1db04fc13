package com.ralsarix.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** How a Pokémon follows, strolls, runs and teleports; distances in blocks. */
public final class BehaviorConfig {
    public final ForgeConfigSpec.DoubleValue followLeash, followRejoin, followIdleRadius, followCloseChance,
            followCloseStop, followFarStopMin, followFarStopMax, wanderLeash, wanderRadius, runDistance,
            runMinSpeed, runMaxSpeed, teleportDistance;
    public final ForgeConfigSpec.IntValue wanderPauseMinTicks, wanderPauseMaxTicks, teleportStuckTicks;
    public final ForgeConfigSpec.BooleanValue teleportEnabled;

    public BehaviorConfig(ForgeConfigSpec.Builder builder) {
        // Follow once farther than the leash from the owner, or once the owner is farther than
        // rejoin from the Pokémon's home; stroll within the idle radius of home meanwhile.
        followLeash = builder.defineInRange("followLeash", 6.0, 2.0, 64.0);
        followRejoin = builder.defineInRange("followRejoin", 10.0, 2.0, 64.0);
        followIdleRadius = builder.defineInRange("followIdleRadius", 4.0, 0.0, 32.0);
        // Chance of stopping close to the owner instead of somewhere in the far range.
        followCloseChance = builder.defineInRange("followCloseChance", 0.25, 0.0, 1.0);
        followCloseStop = builder.defineInRange("followCloseStop", 2.0, 0.5, 32.0);
        followFarStopMin = builder.defineInRange("followFarStopMin", 3.0, 0.5, 32.0);
        followFarStopMax = builder.defineInRange("followFarStopMax", 5.0, 0.5, 32.0);
        // On Wander: follow once farther than this leash, and stroll within this radius of the owner.
        wanderLeash = builder.defineInRange("wanderLeash", 12.0, 2.0, 64.0);
        wanderRadius = builder.defineInRange("wanderRadius", 6.0, 1.0, 32.0);
        wanderPauseMinTicks = builder.defineInRange("wanderPauseMinTicks", 40, 0, 6000);
        wanderPauseMaxTicks = builder.defineInRange("wanderPauseMaxTicks", 120, 0, 6000);
        // Sprint beyond this distance from the owner, at a speed between the two.
        runDistance = builder.defineInRange("runDistance", 8.0, 1.0, 64.0);
        runMinSpeed = builder.defineInRange("runMinSpeed", 1.3, 0.1, 4.0);
        runMaxSpeed = builder.defineInRange("runMaxSpeed", 1.8, 0.1, 4.0);
        teleportEnabled = builder.define("teleportEnabled", true);
        teleportDistance = builder.defineInRange("teleportDistance", 24.0, 8.0, 256.0);
        teleportStuckTicks = builder.defineInRange("teleportStuckTicks", 100, 20, 6000);
    }
}
