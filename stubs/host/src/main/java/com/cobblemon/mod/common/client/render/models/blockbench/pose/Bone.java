package com.cobblemon.mod.common.client.render.models.blockbench.pose;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

/** Stand-in for Cobblemon's Bone: a model part with named children that transforms a pose stack. */
public interface Bone {
    Map<String, Bone> getChildren();

    void transform(PoseStack stack);
}
