/*
 * Drives BoneAnchorEngine.process against small ModelPart trees and a mutable locator map, then
 * reads back the published matrices, which synthetic locators remain, and what
 * BoneAnchorDiagnostics and BoneCatalog recorded. Each test gets fresh root, state and entity
 * fields, and state starts holding one native locator, mouth, so chains can name it. The
 * diagnostics and catalog tests pass the entity to process, and they call watch or request before
 * the process call whose result they inspect.
 */
package com.lorrono.boneanchor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.render.MatrixWrapper;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class BoneAnchorEngineTest {
    /**
     * Body sits 1 up, neck 0.5 above body with a 0.3 rotation about x, and head 0.4 up and 0.1
     * along z from neck; the expected matrix in the first test composes exactly these steps.
     */
    private final ModelPart root = new ModelPart(0, 0, 0, 0, 0, 0)
        .child("body", new ModelPart(0, 1, 0, 0, 0, 0)
            .child("neck", new ModelPart(0, 0.5f, 0, 0.3f, 0, 0)
                .child("head", new ModelPart(0, 0.4f, 0.1f, 0, 0, 0))));
    /**
     * A HashMap so process can add and remove synthetic locators; mouth acts as a locator the
     * model provides itself.
     */
    private final Map<String, MatrixWrapper> state = new HashMap<>(Map.of("mouth", new MatrixWrapper()));
    private final Entity entity = new Entity();

    private static BoneAnchorRequest chain(String... names) {
        // Publishes cf_a and cf_a_rot, uses no fuzzy groups, does not extend, and lets a native
        // chain name win over any bone.
        return new BoneAnchorRequest("cf_a", "cf_a_rot", List.of(names), null, false, true);
    }

    /**
     * Reads the translation column; the scale(-1, -1, 1) flip is applied on the right, so it
     * leaves the translation unchanged.
     */
    private static Vector3f tip(Map<String, MatrixWrapper> state, String name) {
        return state.get(name).getMatrix().getTranslation(new Vector3f());
    }

    @Test
    void publishesTheChainBonesPoseFlippedAndTheBoneTransformAlone() {
        PoseStack stack = new PoseStack();
        stack.m_85850_().m_252922_().translate(2, 0, 0);
        // crown is neither a bone nor in state, so resolution falls through to head.
        BoneAnchorEngine.process(stack, root, state, chain("crown", "head"));

        Matrix4f bones = new Matrix4f().translate(0, 1.5f, 0).rotateX(0.3f).translate(0, 0.4f, 0.1f);
        // cf_a is the stack's pose times the bone chain, then flipped in x and y; cf_a_rot holds
        // the bones without the stack pose or the flip, and the stack's own matrix must come back
        // exactly, with tolerance 0.
        Matrix4f expected = new Matrix4f().translate(2, 0, 0).mul(bones).scale(-1, -1, 1);
        assertTrue(expected.equals(state.get("cf_a").getMatrix(), 1e-5f));
        assertTrue(bones.equals(state.get("cf_a_rot").getMatrix(), 1e-5f));
        assertTrue(new Matrix4f().translate(2, 0, 0).equals(stack.m_85850_().m_252922_(), 0f));
    }

    @Test
    void dropsSyntheticLocatorsForANativeLocatorOrNothingFound() {
        BoneAnchorEngine.process(new PoseStack(), root, state, chain("head"));
        // The first call publishes cf_a; this one finds mouth in state first, so with bail set it
        // removes cf_a and cf_a_rot and publishes nothing, leaving mouth as the only key.
        BoneAnchorEngine.process(new PoseStack(), root, state, chain("mouth", "head"));
        assertEquals(List.of("mouth"), List.copyOf(state.keySet()));

        BoneAnchorEngine.process(new PoseStack(), root, state, chain("head"));
        // A chain that resolves to nothing also clears the locators the previous call published.
        BoneAnchorEngine.process(new PoseStack(), root, state, chain("tail"));
        assertEquals(List.of("mouth"), List.copyOf(state.keySet()));

        // Without bail the native name is no bone, so the next chain name resolves.
        BoneAnchorEngine.process(new PoseStack(), root, state,
            new BoneAnchorRequest("cf_a", null, List.of("mouth", "neck"), null, false, false));
        // neck's origin is body's 1 plus its own 0.5; its 0.3 rotation only turns what hangs below
        // it, so y is 1.5.
        assertEquals(1.5f, tip(state, "cf_a").y, 1e-6f);
    }

    @Test
    void fuzzyGroupsMustAllMatchAndTheDeepestWins() {
        ModelPart arms = new ModelPart(0, 0, 0, 0, 0, 0)
            .child("arm_l", new ModelPart(1, 0, 0, 0, 0, 0)
                .child("hand_l", new ModelPart(0, 1, 0, 0, 0, 0)
                    .child("hand_l_tip", new ModelPart(0, 0, 1, 0, 0, 0))))
            .child("arm_r", new ModelPart(-1, 0, 0, 0, 0, 0)
                .child("hand_r", new ModelPart(0, 1, 0, 0, 0, 0)
                    .child("hand_r_tip", new ModelPart(0, 0, 1, 0, 0, 0)
                        .child("hand_r_tip_end", new ModelPart(0, 0, 1, 0, 0, 0)))));
        // Each group holds one token here, and the chain name none matches no bone, so the groups
        // decide. Only hand_l and hand_l_tip contain both hand and _l: arm_l lacks hand, and the
        // deeper hand_r_tip_end lacks _l. The deeper hand_l_tip wins at (1,0,0) + (0,1,0) +
        // (0,0,1) = (1,1,1).
        List<String[]> groups = List.of(new String[] {"hand"}, new String[] {"_l"});
        BoneAnchorEngine.process(new PoseStack(), arms, state,
            new BoneAnchorRequest("cf_hand", null, List.of("none"), groups, false, false));
        assertEquals(new Vector3f(1, 1, 1), tip(state, "cf_hand"));
    }

    @Test
    void extendToFarthestTakesTheFarthestDescendantAndLeavesThePoseStack() {
        ModelPart tree = new ModelPart(0, 0, 0, 0, 0, 0)
            .child("arm", new ModelPart(0, 1, 0, 0, 0, 0)
                .child("short", new ModelPart(0, 0.1f, 0, 0, 0, 0))
                .child("long", new ModelPart(0, 2, 0, 0, 0, 0)
                    .child("tip", new ModelPart(0, 1, 0, 0, 0, 0))));
        PoseStack stack = new PoseStack();
        PoseStack.Pose before = stack.m_85850_();
        BoneAnchorEngine.process(stack, tree, state,
            new BoneAnchorRequest("cf_arm", null, List.of("arm"), null, true, false));
        // From arm the farthest descendant is tip, reached through long rather than short: 1 + 2 +
        // 1 = 4.
        assertEquals(4f, tip(state, "cf_arm").y, 1e-6f);
        // process leaves the same Pose object on the stack, with its matrix back at identity.
        assertSame(before, stack.m_85850_());
        assertTrue(new Matrix4f().equals(before.m_252922_(), 0f));
    }

    @Test
    void diagnosticsRecordWatchedEntitiesOnly() {
        BoneAnchorDiagnostics.watch(entity);
        // cf_b finds nothing for crown and resolves neck as a bone at chain index 1.
        BoneAnchorEngine.process(new PoseStack(), root, state,
            new BoneAnchorRequest("cf_b", null, List.of("crown", "neck"), null, false, true), entity);
        // mouth is native, so cf_a is recorded as NATIVE_LOCATOR at index 1 rather than as a bone.
        BoneAnchorEngine.process(new PoseStack(), root, state, chain("tail", "mouth"), entity);
        BoneAnchorEngine.process(new PoseStack(), root, state,
            new BoneAnchorRequest("cf_c", null, List.of("tail"), null, false, true), entity);
        BoneAnchorDiagnostics.Info bone = BoneAnchorDiagnostics.get(entity, "cf_b");
        assertEquals(BoneAnchorDiagnostics.Kind.BONE, bone.kind());
        assertEquals("neck", bone.boneName());
        assertEquals(1, bone.chainIndex());
        BoneAnchorDiagnostics.Info nativeLocator = BoneAnchorDiagnostics.get(entity, "cf_a");
        assertEquals(BoneAnchorDiagnostics.Kind.NATIVE_LOCATOR, nativeLocator.kind());
        assertEquals(1, nativeLocator.chainIndex());
        // A chain with no match gives NOT_FOUND, no bone and index -1; frame is read back from the
        // record itself, so the comparison does not depend on its value.
        assertEquals(new BoneAnchorDiagnostics.Info(BoneAnchorDiagnostics.Kind.NOT_FOUND, null, -1,
            BoneAnchorDiagnostics.get(entity, "cf_c").frame()), BoneAnchorDiagnostics.get(entity, "cf_c"));

        // Unwatching drops what was recorded, and an entity that was never watched gets nothing
        // recorded.
        BoneAnchorDiagnostics.unwatch(entity);
        assertFalse(BoneAnchorDiagnostics.isWatched(entity));
        assertNull(BoneAnchorDiagnostics.get(entity, "cf_b"));
        Entity other = new Entity();
        BoneAnchorEngine.process(new PoseStack(), root, state, chain("head"), other);
        assertNull(BoneAnchorDiagnostics.get(other, "cf_a"));
    }

    @Test
    void catalogCapturesOnceOnTheNextProcessAfterARequest() {
        state.put("cf_old", new MatrixWrapper());
        state.put("eye", new MatrixWrapper());
        // Without a pending request, this process call captures no snapshot.
        BoneAnchorEngine.process(new PoseStack(), root, state, chain("head"), entity);
        assertNull(BoneCatalog.get(entity));

        BoneCatalog.request(entity);
        BoneAnchorEngine.process(new PoseStack(), root, state, chain("head"), entity);
        BoneCatalog.Snapshot snapshot = BoneCatalog.get(entity);
        // Bones come parent first, each with its parent's name (empty for a top bone) and a depth
        // counted from 1; nativeLocators holds eye and mouth but none of the cf_ entries.
        assertEquals(List.of(new BoneCatalog.BoneInfo("body", "", 1), new BoneCatalog.BoneInfo("neck", "body", 2),
            new BoneCatalog.BoneInfo("head", "neck", 3)), snapshot.bones());
        assertEquals(List.of("eye", "mouth"), snapshot.nativeLocators());

        state.put("tail", new MatrixWrapper());
        // A later process, even with a new native locator in state, keeps the same snapshot
        // object, because capture happens once per request; forget then removes it.
        BoneAnchorEngine.process(new PoseStack(), root, state, chain("head"), entity);
        assertSame(snapshot, BoneCatalog.get(entity));
        BoneCatalog.forget(entity);
        assertNull(BoneCatalog.get(entity));
    }
}
