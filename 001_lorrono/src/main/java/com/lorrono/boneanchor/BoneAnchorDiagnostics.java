package com.lorrono.boneanchor;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;

/**
 * Opt-in diagnostics for {@link BoneAnchorEngine}. While an entity is {@linkplain #watch
 * watched}, every locator resolved for it records here which bone the chain resolved and how
 * (a bone, a native locator, or nothing), tagged with a monotonic frame counter.
 */
public final class BoneAnchorDiagnostics {

    /** How (or whether) a locator resolved this frame. */
    public enum Kind { BONE, NATIVE_LOCATOR, NOT_FOUND }

    /**
     * The last resolution recorded for a locator.
     *
     * @param kind       how the lookup resolved
     * @param boneName   the name the chain settled on, or null if none
     * @param chainIndex which chain entry matched (0 = primary), or -1
     * @param frame      the diagnostics frame counter at the time of this record
     */
    public record Info(Kind kind, String boneName, int chainIndex, long frame) {}

    /**
     * Both maps use the value of m_19879_ as the key, so unwatch can clear them together.
     */
    private static final Set<Integer> WATCHED =
        ConcurrentHashMap.newKeySet();
    private static final Map<Integer, Map<String, Info>> INFO =
        new ConcurrentHashMap<>();
    /**
     * This counter is shared by all entities and advances once per record, not once per render
     * frame. Compare Info.frame values only to order records.
     */
    private static long frame = 0;

    private BoneAnchorDiagnostics() {}

    /** Starts recording bone-lookup diagnostics for {@code entity}. */
    public static void watch(Entity entity) {
        // Watching alone records nothing. Records appear only when the engine next resolves a
        // locator for this entity.
        if (entity != null) WATCHED.add(entity.m_19879_());
    }

    /** Stops recording for {@code entity} and forgets its records. */
    public static void unwatch(Entity entity) {
        if (entity == null) return;
        WATCHED.remove(entity.m_19879_());
        // The records are dropped as well, so get returns null after unwatch instead of stale
        // data.
        INFO.remove(entity.m_19879_());
    }

    /** Whether bone-lookup diagnostics are currently being recorded for {@code entity}. */
    public static boolean isWatched(Entity entity) {
        return entity != null && WATCHED.contains(entity.m_19879_());
    }

    /**
     * Returns the last recorded resolution for {@code locatorName} on {@code entity}, or null
     * if no record exists.
     */
    public static Info get(Entity entity, String locatorName) {
        if (entity == null) return null;
        var m = INFO.get(entity.m_19879_());
        return m == null ? null : m.get(locatorName);
    }

    /** Records a resolution for {@code (entity, locatorName)} if {@code entity} is watched. */
    static void record(Entity entity, String locatorName, Kind kind, String boneName,
            int chainIndex) {
        if (entity == null || !WATCHED.contains(entity.m_19879_())) return;
        // Each entity gets one inner map, and a locator keeps only its latest resolution.
        INFO.computeIfAbsent(entity.m_19879_(), k -> new ConcurrentHashMap<>())
            .put(locatorName, new Info(kind, boneName, chainIndex, ++frame));
    }
}
