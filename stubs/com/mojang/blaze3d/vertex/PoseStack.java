// Stand-in for Minecraft's PoseStack.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4fStack;

public final class PoseStack extends Matrix4fStack {
    /**
     * Three nested pushes at most, unlike Minecraft's.
     */
    public PoseStack() { super(4); }
    public void pushPose() { pushMatrix(); }
    public void popPose() { popMatrix(); }
    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }
}
