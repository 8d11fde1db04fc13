package com.lorrono.boneanchor;

import com.cobblemon.mod.common.client.render.MatrixWrapper;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Bone;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Resolves a bone in a Cobblemon model's bone hierarchy (by an explicit name chain or by fuzzy
 * token groups), transforms the pose stack along that bone's ancestor chain, and publishes the
 * result into the locator {@code state} map as a Cobblemon MatrixWrapper under a given name.
 */
public final class BoneAnchorEngine {

    /**
     * This caps the paths popped per search, so a large or cyclic bone graph cannot stall
     * rendering. Hitting the cap counts as not-found in findPath and as best-so-far in the fuzzy
     * search.
     */
    private static final int MAX_NODES = 512;

    private BoneAnchorEngine() {}

    /** Convenience overload: {@link #process} with no entity, skipping diagnostics. */
    public static void process(PoseStack matrixStack, Bone root, Map<String, MatrixWrapper> state,
            BoneAnchorRequest request) {
        process(matrixStack, root, state, request, null);
    }

    /** See {@code process(PoseStack, Bone, Map, BoneAnchorRequest)}. */
    public static void process(PoseStack matrixStack, Bone root,
                               Map<String, MatrixWrapper> state,
                               BoneAnchorRequest request, Entity entity) {
        if (BoneCatalog.isRequested(entity)) BoneCatalog.capture(entity, root, state);
        // A null or empty group list turns off both fuzzy branches below.
        boolean hasFuzzy = request.fuzzyTokenGroups() != null
            && !request.fuzzyTokenGroups().isEmpty();

        List<Bone> path;
        // extendToFarthest: prefer the fuzzy token-group walk, falling back to the
        // explicit chain only when fuzzy finds nothing.
        lastName = null;
        // Both are reset on every call because resolveChain sets them only on a hit. A fuzzy
        // result therefore records BONE with a null name and index -1.
        lastIndex = -1;

        if (request.extendToFarthest() && hasFuzzy) {
            path = findDeepestFuzzy(root, request.fuzzyTokenGroups());
            if (path == null) {
                path = resolveChain(root, request.chain(), state, request.bailIfNameIsRealLocator());
            }
        } else {
            path = resolveChain(root, request.chain(), state, request.bailIfNameIsRealLocator());
            if (path == null && hasFuzzy) {
                path = findDeepestFuzzy(root, request.fuzzyTokenGroups());
            }
        }

        // This compares identity with the sentinel. Real paths are never empty, because findPath
        // always returns the root plus the match.
        if (path == CHAIN_IS_NATIVE_LOCATOR) {
            dropSynthetic(state, request);  // a native locator leads; no synthetic to publish
            BoneAnchorDiagnostics.record(entity, request.locatorName(),
                BoneAnchorDiagnostics.Kind.NATIVE_LOCATOR, lastName, lastIndex);
            return;
        }

        if (path == null) {
            dropSynthetic(state, request);
            BoneAnchorDiagnostics.record(entity, request.locatorName(),
                BoneAnchorDiagnostics.Kind.NOT_FOUND, null, -1);
            return;
        }
        // The record is made before extension, so it names the chain entry that matched, not the
        // farthest descendant.
        BoneAnchorDiagnostics.record(entity, request.locatorName(),
            BoneAnchorDiagnostics.Kind.BONE, lastName, lastIndex);

        // Extend the found path into whichever descendant the model's own transforms place
        // farthest from the found bone's tip.
        if (request.extendToFarthest()) {
            // The extended path always begins with the found path, so publish still applies every
            // ancestor transform.
            path = extendToFarthest(matrixStack, path);
        }

        publish(matrixStack, state, path, request.locatorName(), request.rotationLocatorName());
    }

    /**
     * Sentinel returned by {@code resolveChain} when the chain names a NATIVE model locator. The
     * engine then drops the request's synthetic locators instead of publishing them.
     */
    private static final List<Bone> CHAIN_IS_NATIVE_LOCATOR = List.of();

    /**
     * resolveChain uses these as a side channel for the diagnostics record. They describe only the
     * most recent lookup.
     */
    private static String lastName;
    private static int lastIndex = -1;

    /** Drops any stale synthetic locators for a request that resolved no bone. */
    private static void dropSynthetic(Map<String, MatrixWrapper> state, BoneAnchorRequest request) {
        state.remove(request.locatorName());
        if (request.rotationLocatorName() != null) state.remove(request.rotationLocatorName());
    }

    /**
     * Walk the chain names in order, returning the first that is a NATIVE locator
     * ({@link #CHAIN_IS_NATIVE_LOCATOR}) or resolves in the bone tree (returned as the ancestor
     * path). The sentinel takes precedence: if {@code bail && state.containsKey(name)}, the chain
     * is native.
     */
    private static List<Bone> resolveChain(Bone root, List<String> chain,
            Map<String, MatrixWrapper> state, boolean bail) {
        if (chain == null || chain.isEmpty()) return null;
        for (int i = 0; i < chain.size(); i++) {
            String target = chain.get(i);
            // Chain order is priority. With bail set, a name that is a state key resolves as
            // native before any bone search, even if a bone shares that name.
            if (bail && state.containsKey(target)) {
                lastName = target;
                lastIndex = i;
                return CHAIN_IS_NATIVE_LOCATOR;
            }
            List<Bone> path = findPath(root, target);
            if (path != null) {
                lastName = target;
                lastIndex = i;
                return path;
            }
        }
        return null;
    }

    /** Bounded DFS that builds an ancestor path (root → match) for the first bone named {@code targetName}. */
    private static List<Bone> findPath(Bone root, String targetName) {
        Deque<List<Bone>> stack = new ArrayDeque<>();
        // Visited bones are tracked by identity.
        Set<Bone> visited = Collections.newSetFromMap(new IdentityHashMap<>());
        List<Bone> rootPath = new ArrayList<>();
        rootPath.add(root);
        stack.push(rootPath);
        visited.add(root);
        int nodes = 0;

        while (!stack.isEmpty()) {
            // Exceeding the bound returns null, the same as no match, which lets process fall back
            // to fuzzy.
            if (++nodes > MAX_NODES) return null;
            List<Bone> path = stack.pop();
            Bone top = path.get(path.size() - 1);
            Map<String, Bone> children = top.getChildren();
            if (children == null) continue;
            for (Map.Entry<String, Bone> entry : children.entrySet()) {
                Bone child = entry.getValue();
                if (child == null) continue;
                // The name is checked before the visited test, so a bone already reached under
                // another parent still matches by its key here. The root's own name is never
                // compared.
                if (targetName.equals(entry.getKey())) {
                    List<Bone> result = new ArrayList<>(path);
                    result.add(child);
                    return result;
                }
                if (!visited.add(child)) continue;
                List<Bone> childPath = new ArrayList<>(path);
                childPath.add(child);
                stack.push(childPath);
            }
        }
        return null;
    }

    /**
     * Resolve the deepest bone path whose name contains a token from every group in
     * {@code requiredTokenGroups}. Substring match (lowercased), bounded by MAX_NODES.
     * Returns the longest matching path; on ties the first one found is kept.
     */
    private static List<Bone> findDeepestFuzzy(Bone root, List<String[]> requiredTokenGroups) {
        Deque<List<Bone>> stack = new ArrayDeque<>();
        Set<Bone> visited = Collections.newSetFromMap(new IdentityHashMap<>());
        List<Bone> rootPath = new ArrayList<>();
        rootPath.add(root);
        stack.push(rootPath);
        visited.add(root);
        List<Bone> best = null;
        int nodes = 0;

        while (!stack.isEmpty()) {
            // Unlike findPath, hitting the bound keeps the best match found so far.
            if (++nodes > MAX_NODES) break;
            List<Bone> path = stack.pop();
            Bone top = path.get(path.size() - 1);
            Map<String, Bone> children = top.getChildren();
            if (children == null) continue;
            for (Map.Entry<String, Bone> entry : children.entrySet()) {
                Bone child = entry.getValue();
                if (child == null) continue;
                // Visited is checked before matching here, so a bone shared by two parents is
                // scored only along the first path that reaches it.
                if (!visited.add(child)) continue;
                List<Bone> childPath = new ArrayList<>(path);
                childPath.add(child);
                // Only the bone name is lowercased. Tokens are compared as given, so they must
                // already be lowercase to match.
                String name = entry.getKey() == null ? "" : entry.getKey().toLowerCase(Locale.ROOT);
                if (matchesAllGroups(name, requiredTokenGroups)) {
                    // Path size counts the root, so root→a→b has size 3. Only a strictly longer
                    // path replaces best, which keeps the first of equal depth.
                    if (best == null || childPath.size() > best.size()) best = childPath;
                }
                stack.push(childPath);
            }
        }
        return best;
    }

    /**
     * The name must contain a token from every group (AND across groups, OR within a group). An
     * empty group never matches.
     */
    private static boolean matchesAllGroups(String nameLower, List<String[]> groups) {
        for (String[] group : groups) {
            boolean groupMatched = false;
            for (String t : group) {
                if (nameLower.contains(t)) { groupMatched = true; break; }
            }
            if (!groupMatched) return false;
        }
        return true;
    }

    /**
     * Starting from {@code basePath}, DFS its descendants (bounded) and return the extended path
     * whose tip lies FARTHEST from the base path's tip. Leaves the pose stack as it found it.
     */
    private static List<Bone> extendToFarthest(PoseStack matrixStack, List<Bone> basePath) {
        // Position of the base path's tip; the base transform stays applied while scoring.
        matrixStack.m_85836_();
        for (Bone b : basePath) b.transform(matrixStack);
        // The base transform stays applied for the whole search, so every candidate tip is
        // measured in the same space as zeroBase.
        Vector3f zeroBase = matrixStack.m_85850_().m_252922_()
            .transformPosition(new Vector3f(0f, 0f, 0f));

        // DFS over suffixes below the base tip, tracking the farthest one.
        Deque<List<Bone>> stack = new ArrayDeque<>();
        stack.push(new ArrayList<>());
        List<Bone> best = basePath;
        // Starting below zero lets the empty suffix (distance 0) win first. Best then becomes a
        // copy of basePath even when no descendant is farther.
        float bestDist = -1f;
        int nodes = 0;
        // At most 64 suffixes are examined. There is no visited set, so a bone reachable from two
        // parents can be scored twice.
        while (!stack.isEmpty() && nodes++ < 64) {
            List<Bone> relPath = stack.pop();
            matrixStack.m_85836_();
            for (Bone b : relPath) b.transform(matrixStack);
            Vector3f tip = matrixStack.m_85850_().m_252922_()
                .transformPosition(new Vector3f(0f, 0f, 0f));
            float d = tip.distance(zeroBase);
            if (d > bestDist) {
                bestDist = d;
                List<Bone> candidate = new ArrayList<>(basePath);
                candidate.addAll(relPath);
                best = candidate;
            }
            Bone top = relPath.isEmpty() ? basePath.get(basePath.size() - 1)
                : relPath.get(relPath.size() - 1);
            Map<String, Bone> children = top.getChildren();
            // This runs before the continue below, so each m_85836_ in the loop is balanced
            // whether or not children are expanded.
            matrixStack.m_85849_();
            // Suffixes longer than 8 are scored but not expanded, so the deepest scored suffix has
            // 9 bones.
            if (children == null || relPath.size() > 8) continue;
            for (Bone child : children.values()) {
                if (child == null) continue;
                List<Bone> childPath = new ArrayList<>(relPath);
                childPath.add(child);
                stack.push(childPath);
            }
        }
        // This balances the m_85836_ at the start of the method and leaves the stack as the caller
        // passed it.
        matrixStack.m_85849_();
        return best;
    }

    /** Transform the stack by the bone path and publish the tip as MatrixWrapper(s) in state. */
    private static void publish(PoseStack matrixStack, Map<String, MatrixWrapper> state,
                                List<Bone> path, String locatorName, String rotationLocatorName) {
        // Snapshot the current pose BEFORE applying bone transforms.
        Matrix4f baseRotMatrix = rotationLocatorName == null
            ? null : new Matrix4f(matrixStack.m_85850_().m_252922_());

        matrixStack.m_85836_();
        for (Bone bone : path) bone.transform(matrixStack);

        // Publish the bone transform relative to the snapshot:
        // inv(R) * T_after = inv(R) * R * T_bone = T_bone.
        if (rotationLocatorName != null) {
            // invert() changes baseRotMatrix in place. That is harmless because it is a local copy
            // used only here.
            Matrix4f boneOnly = baseRotMatrix.invert()
                .mul(matrixStack.m_85850_().m_252922_());
            // computeIfAbsent reuses an existing wrapper, so a locator keeps the same
            // MatrixWrapper across calls.
            state.computeIfAbsent(rotationLocatorName, k -> new MatrixWrapper())
                .updateMatrix(boneOnly);
        }

        // The rotation locator has already been written, so only locatorName carries the following
        // m_85841_.
        matrixStack.m_85836_();
        matrixStack.m_85841_(-1f, -1f, 1f);
        state.computeIfAbsent(locatorName, k -> new MatrixWrapper())
            .updateMatrix(matrixStack.m_85850_().m_252922_());
        matrixStack.m_85849_();
        // These two calls balance the two m_85836_ calls above.
        matrixStack.m_85849_();
    }
}
