package com.cobblemon.mod.common.client.render;

import org.joml.Matrix4f;

/** Stand-in for Cobblemon's MatrixWrapper: keeps a copy of the last matrix it was given. */
public class MatrixWrapper {
    private final Matrix4f matrix = new Matrix4f();

    public MatrixWrapper updateMatrix(Matrix4f update) {
        matrix.set(update);
        return this;
    }

    public Matrix4f getMatrix() {
        return matrix;
    }
}
