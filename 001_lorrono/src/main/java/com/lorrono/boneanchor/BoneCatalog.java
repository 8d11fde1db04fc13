package com.lorrono.boneanchor;

import com.cobblemon.mod.common.client.render.MatrixWrapper;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Bone;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;

/**
 * Opt-in, one-shot capture of an entity's model bone hierarchy and its locator names, for
 * diagnosing {@code boneChain} entries: which parts are bones vs native model locators, the
 * parent map, and depth.
 *
 * <p>Flow: {@link #request} flags an entity; the next capture for that entity walks the tree
 * once and stores a {@link Snapshot} under its entity id. Read it back with {@link #get}.
 */
public final class BoneCatalog {

    /** Matches the engine's DFS bound so a capture stops where resolution would stop. */
    private static final int MAX_NODES = 512;

    /** A bone in the captured hierarchy: its name, its parent's name, and its depth below the root. */
    public record BoneInfo(String name, String parent, int depth) {}

    /**
     * A captured snapshot: the bones below the root (BFS order) and the sorted names of the
     * locators present in the state map.
     */
    public record Snapshot(List<BoneInfo> bones, List<String> nativeLocators) {}

    /**
     * Both maps use the value of m_19879_ as the key, so forget clears the request and the
     * snapshot together.
     */
    private static final Set<Integer> REQUESTED =
        ConcurrentHashMap.newKeySet();
    private static final Map<Integer, Snapshot> SNAPSHOTS =
        new ConcurrentHashMap<>();

    private BoneCatalog() {}

    /**
     * Requests a one-shot capture of {@code entity}'s model hierarchy. Until it has been
     * captured, {@link #get} returns null. Re-requesting recaptures.
     */
    public static void request(Entity entity) {
        if (entity != null) REQUESTED.add(entity.m_19879_());
    }

    /**
     * Returns the captured snapshot for {@code entity}, or null if none was requested or it has
     * not been captured yet.
     */
    public static Snapshot get(Entity entity) {
        return entity == null ? null : SNAPSHOTS.get(entity.m_19879_());
    }

    /** Clears the request and any stored snapshot for {@code entity}. */
    public static void forget(Entity entity) {
        if (entity == null) return;
        REQUESTED.remove(entity.m_19879_());
        SNAPSHOTS.remove(entity.m_19879_());
    }

    /** Whether a snapshot was requested for {@code entity} and not yet captured. */
    static boolean isRequested(Entity entity) {
        return entity != null && REQUESTED.contains(entity.m_19879_());
    }

    /**
     * Captures {@code root}'s hierarchy and records the snapshot for {@code entity}. Walks the
     * bone tree breadth-first from {@code root}, records each child's parent name + depth, and
     * collects the locator names from {@code state}. Bones are deduplicated by identity, so a
     * bone reached via multiple parents is recorded once. Bounded by {@link #MAX_NODES}. Clears
     * the request flag.
     */
    static void capture(Entity entity, Bone root, Map<String, MatrixWrapper> state) {
        // A null root returns before the flag is cleared, so the request stays pending for a later
        // capture.
        if (root == null) return;
        // entity must be non-null here, unlike in the public methods. Clearing first means one
        // capture per request, and refreshing needs a new request.
        REQUESTED.remove(entity.m_19879_());
        List<BoneInfo> bones = new ArrayList<>();
        Set<Bone> visited = Collections.newSetFromMap(new IdentityHashMap<>());
        Deque<Object[]> queue = new ArrayDeque<>();
        // The root itself is not recorded. Its direct children get an empty parent name and depth
        // 1.
        queue.add(new Object[] { root, "", 0 });
        visited.add(root);
        int nodes = 0;
        // This counts dequeued bones. Once 512 have been taken, anything still queued is left out
        // of the snapshot.
        while (!queue.isEmpty() && nodes++ < MAX_NODES) {
            Object[] entry = queue.poll();
            Bone bone = (Bone) entry[0];
            String parentName = (String) entry[1];
            int depth = (int) entry[2];
            Map<String, Bone> children = bone.getChildren();
            if (children == null) continue;
            for (Map.Entry<String, Bone> e : children.entrySet()) {
                Bone child = e.getValue();
                // Null names are skipped here, whereas the fuzzy search treats them as empty
                // names.
                if (child == null || e.getKey() == null) continue;
                if (!visited.add(child)) continue;
                bones.add(new BoneInfo(e.getKey(), parentName, depth + 1));
                queue.add(new Object[] { child, e.getKey(), depth + 1 });
            }
        }

        // Skip the cf_ entries.
        List<String> locators = new ArrayList<>();
        for (String name : state.keySet()) {
            if (name != null && !name.startsWith("cf_")) locators.add(name);
        }
        // Sorting keeps the list stable regardless of the state map's iteration order.
        Collections.sort(locators);

        // This replaces any previous snapshot for the entity.
        SNAPSHOTS.put(entity.m_19879_(), new Snapshot(
            Collections.unmodifiableList(bones), Collections.unmodifiableList(locators)));
    }
}
