/*
 * Builds the mod's common ForgeConfigSpec once, in a static block: a behavior section filled by
 * BehaviorConfig, and a moves section of key=value lists and two cooldowns. COMMON must be
 * constructed before build() so that all its values are defined in the spec. Callers then read the
 * values through COMMON, as SelectorPackets does for the cooldowns, and the mod constructor
 * registers SPEC.
 */
package com.ralsarix;

import com.ralsarix.config.BehaviorConfig;
import com.ralsarix.config.ConfigDefaults;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/** The mod's common config. */
public final class FxConfig {
    public static final Common COMMON;
    public static final ForgeConfigSpec SPEC;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        COMMON = new Common(builder);
        SPEC = builder.build();
    }

    private FxConfig() {
    }

    /**
     * Holds the spec's values; the static block constructs it once while the builder is still
     * open.
     */
    public static final class Common {
        public final BehaviorConfig behavior;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> statMoves, moveSounds,
                cobblemonMoveSequences, typeColors, typeBlocks, moveOverrides;
        /** Ticks before the same move, and before any move, can be used again. */
        public final ForgeConfigSpec.IntValue moveCooldownTicks, globalCooldownTicks;

        Common(ForgeConfigSpec.Builder builder) {
            builder.push("behavior");
            behavior = new BehaviorConfig(builder);
            // pop closes behavior before moves opens, so each key lands in its own section.
            builder.pop().push("moves");
            statMoves = entries(builder, "statMoves", ConfigDefaults.defaultStatMoves());
            moveSounds = entries(builder, "moveSounds", ConfigDefaults.defaultMoveSounds());
            cobblemonMoveSequences = entries(builder, "cobblemonMoveSequences",
                    ConfigDefaults.defaultCobblemonMoveSequences());
            typeColors = entries(builder, "typeColors", ConfigDefaults.defaultTypeColors());
            typeBlocks = entries(builder, "typeBlocks", ConfigDefaults.defaultTypeBlocks());
            moveOverrides = entries(builder, "moveOverrides", ConfigDefaults.defaultMoveOverrides());
            // Defaults of 60 and 20 ticks, each held between 0 and 72000.
            moveCooldownTicks = builder.defineInRange("moveCooldownTicks", 60, 0, 72000);
            globalCooldownTicks = builder.defineInRange("globalCooldownTicks", 20, 0, 72000);
            builder.pop();
        }

        /** A list of key=value entries. */
        private static ForgeConfigSpec.ConfigValue<List<? extends String>> entries(ForgeConfigSpec.Builder builder,
                String name, List<? extends String> defaults) {
            // Each element must be a String containing =, such as a=b; the default lists come from
            // ConfigDefaults.
            return builder.defineList(name, defaults, o -> o instanceof String s && s.contains("="));
        }
    }
}
