// Stand-in for Minecraft's PoseStack.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.Matrix4f;

public final class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Matrix4f()); }
    public Matrix4f last() { return poses.peek(); }
    public void pushPose() { poses.push(new Matrix4f(last())); }
    public void popPose() { poses.pop(); }
    public void translate(double x, double y, double z) { last().translate((float) x, (float) y, (float) z); }
    public void scale(float x, float y, float z) { last().scale(x, y, z); }
}
