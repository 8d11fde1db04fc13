package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

/** Stand-in for Minecraft's PoseStack: a stack of poses, each one a JOML matrix. */
public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f()));
    }

    /** Push: a copy of the last pose. */
    public void m_85836_() {
        poses.push(new Pose(new Matrix4f(m_85850_().m_252922_())));
    }

    /** Pop. */
    public void m_85849_() {
        poses.pop();
    }

    /** The last pose. */
    public Pose m_85850_() {
        return poses.peek();
    }

    /** Scales the last pose. */
    public void m_85841_(float x, float y, float z) {
        m_85850_().m_252922_().scale(x, y, z);
    }

    /** A pose; {@code m_252922_()} is its matrix. */
    public record Pose(Matrix4f m_252922_) {
    }
}
