package net.minecraft.client.model.geom;

import com.cobblemon.mod.common.client.render.models.blockbench.pose.Bone;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's ModelPart, the kind of Bone Cobblemon's models hand in: an offset and
 * a rotation (radians, applied Z, Y, X) on the pose stack, and named children.
 */
public class ModelPart implements Bone {
    private final float x, y, z, xRot, yRot, zRot;
    private final Map<String, Bone> children = new LinkedHashMap<>();

    public ModelPart(float x, float y, float z, float xRot, float yRot, float zRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.xRot = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    /** Adds a named child and returns this part. */
    public ModelPart child(String name, Bone child) {
        children.put(name, child);
        return this;
    }

    @Override
    public Map<String, Bone> getChildren() {
        return children;
    }

    @Override
    public void transform(PoseStack stack) {
        stack.m_85850_().m_252922_().translate(x, y, z).rotateZYX(zRot, yRot, xRot);
    }
}
