// Stand-in for Minecraft's ModelPart: a box {minX, minY, minZ, maxX, maxY, maxZ} in pixels.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.*;
import java.util.Map;
import org.joml.*;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    private final float[] box;
    private final Map<String, ModelPart> children;

    public ModelPart(float[] box, Map<String, ModelPart> children) {
        this.box = box;
        this.children = children;
    }

    public ModelPart bakeRoot() { return this; }
    public ModelPart getChild(String name) { return children.get(name); }

    public void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        // Only the eight box corners, without children, light or overlay; Minecraft's draws each
        // cube's faces and its children.
        Matrix4f pose = new Matrix4f(poseStack).translate(x / 16, y / 16, z / 16).rotateX(xRot);
        for (int i = 0; i < 8; i++) {
            Vector3f corner = new Vector3f(box[(i & 1) * 3], box[1 + (i >> 1 & 1) * 3], box[2 + (i >> 2) * 3]).div(16).mulPosition(pose);
            buffer.addVertex(corner.x, corner.y, corner.z);
        }
    }
}
