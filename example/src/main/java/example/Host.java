package example;

import com.cobblemon.mod.common.client.render.MatrixWrapper;
import com.lorrono.LorroNo;
import com.lorrono.boneanchor.BoneAnchorDiagnostics;
import com.lorrono.boneanchor.BoneAnchorEngine;
import com.lorrono.boneanchor.BoneAnchorRequest;
import com.lorrono.boneanchor.BoneCatalog;
import com.lorrono.platform.ModPresence;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** Does the host's part for the mods: constructs them as Forge would and drives them as the game would. */
public final class Host {
    public static void main(String[] args) {
        lorrono();
    }

    private static void lorrono() {
        new LorroNo();
        Entity entity = new Entity();
        ModelPart root = new ModelPart(0, 0, 0, 0, 0, 0)
            .child("body", new ModelPart(0, 1, 0, 0, 0, 0)
                .child("neck", new ModelPart(0, 0.5f, 0, 0.3f, 0, 0)
                    .child("head", new ModelPart(0, 0.4f, 0.1f, 0, 0, 0))));
        Map<String, MatrixWrapper> state = new TreeMap<>();
        state.put("mouth", new MatrixWrapper());
        BoneAnchorDiagnostics.watch(entity);
        BoneCatalog.request(entity);

        // As Cobblemon's renderer would, once per locator.
        PoseStack stack = new PoseStack();
        BoneAnchorEngine.process(stack, root, state,
            new BoneAnchorRequest("cf_head", "cf_head_rot", List.of("crown", "head"), null, false, true), entity);
        BoneAnchorEngine.process(stack, root, state,
            new BoneAnchorRequest("cf_mouth", null, List.of("mouth"), null, false, true), entity);

        System.out.println("== lorrono ==");
        state.forEach((name, wrapper) -> System.out.println("locator " + name + ":\n" + wrapper.getMatrix()));
        System.out.println("diagnostics cf_head: " + BoneAnchorDiagnostics.get(entity, "cf_head"));
        System.out.println("diagnostics cf_mouth: " + BoneAnchorDiagnostics.get(entity, "cf_mouth"));
        System.out.println("catalog: " + BoneCatalog.get(entity));
        System.out.println("cobblemon loaded: " + ModPresence.isLoaded("cobblemon"));
    }
}
