/*
 * Draws a vanilla pig saddle over the body of a saddled GeckoLib pet. The model is stretched to
 * fit the largest cube on the pet's body bone. Each render pass, the layer skips every bone except
 * the chosen body bone, picks that bone's biggest cube, and measures the cube's bounds from its
 * vertex positions. It then applies the cube's own pivot rotation, scales the shared saddle part
 * to those bounds, and draws it on top. Returning early at any step simply leaves the saddle
 * undrawn for that frame.
 */
package net.milalia.lil_rides.client;

import java.util.Comparator;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.milalia.lil_rides.PetRide;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;
import software.bernie.geckolib.util.RenderUtil;

public final class PetSaddleLayer<T extends Entity & GeoAnimatable> extends GeoRenderLayer<T> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/entity/pig/pig_saddle.png");
    /**
     * Built once and shared by all layer instances; each render only pushes its own transform
     * around this part.
     */
    private static final ModelPart MODEL = createModel();

    public PetSaddleLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    @Override
    public void renderForBone(PoseStack poseStack, T animatable, GeoBone bone, @Nullable RenderType renderType,
            MultiBufferSource bufferSource, @Nullable VertexConsumer buffer,
            float partialTick, int packedLight, int packedOverlay) {
        // Called for every bone, so these cheap checks come first: only visible, saddled pets get
        // past this point.
        if (!(animatable instanceof Mob mob) || !PetRide.isPet(mob) || !PetRide.isSaddled(mob)
                || mob.isInvisible() || bone.isHidden()) {
            return;
        }

        // Models that have a "body_2" bone get the saddle on it; all others fall back to "body".
        // The lookup repeats on each call and is not cached.
        String targetBone = getDefaultBakedModel(animatable).getBone("body_2").isPresent() ? "body_2" : "body";
        if (!bone.getName().equals(targetBone)) {
            return;
        }

        // Cubes with a zero size on any axis are ignored. Of the rest, the one with the largest
        // volume wins, e.g. a 4x3x6 torso beats a 1x1x1 detail cube.
        GeoCube target = bone.getCubes().stream()
                .filter(cube -> cube.size().x > 0 && cube.size().y > 0 && cube.size().z > 0)
                .max(Comparator.comparingDouble(PetSaddleLayer::volume))
                .orElse(null);
        if (target == null) {
            return;
        }

        // Null when the cube has no usable vertices or is flat on an axis, which would give a zero
        // scale below.
        Bounds bounds = bounds(target);
        if (bounds == null) {
            return;
        }

        // Each axis gets 0.02 of padding before dividing by a fixed size. Example: a cube 0.5 wide
        // gives xScale = 0.52 / 0.6875 ≈ 0.756.
        float xScale = (float) ((bounds.maxX - bounds.minX + 0.02) / 0.6875);
        float yScale = (float) ((bounds.maxY - bounds.minY + 0.02) / 0.5625);
        float zScale = (float) ((bounds.maxZ - bounds.minZ + 0.02) / 1.0625);

        poseStack.pushPose();
        // These three steps apply the cube's rotation about its pivot, so the saddle follows a
        // tilted cube. Skipping them would leave the saddle axis-aligned while the body is
        // rotated.
        RenderUtil.translateToPivotPoint(poseStack, target);
        RenderUtil.rotateMatrixAroundCube(poseStack, target);
        RenderUtil.translateAwayFromPivotPoint(poseStack, target);
        // Centres the saddle on the cube in X. In Y it sits just above the top face, lowered by
        // 3/32 of yScale. In Z it is shifted forward by 4/32 of zScale; with yScale 1 the Y offset
        // is maxY - 0.08375.
        poseStack.translate(
                (bounds.minX + bounds.maxX) / 2.0,
                bounds.maxY + 0.01 - yScale * (3 / 32.0),
                (bounds.minZ + bounds.maxZ) / 2.0 + (zScale * (4 / 32.0))
        );
        // The negative X and Y scales mirror the part on those axes while it is drawn.
        poseStack.scale(-xScale, -yScale, zScale);
        // Drawn with a cutout, no-cull render type and no overlay texture, into its own buffer
        // instead of the layer's buffer argument.
        MODEL.render(poseStack,
                bufferSource.getBuffer(RenderType.entityCutoutNoCull(TEXTURE)),
                packedLight,
                OverlayTexture.NO_OVERLAY);
        poseStack.popPose();
    }

    private static double volume(GeoCube cube) {
        return cube.size().x * cube.size().y * cube.size().z;
    }

    /**
     * Computes the axis-aligned box spanned by every non-null vertex of the cube. Null quads,
     * vertex lists and positions are skipped rather than failing.
     */
    private static @Nullable Bounds bounds(GeoCube cube) {
        if (cube.quads() == null) {
            return null;
        }

        double minX = Double.POSITIVE_INFINITY;
        double minY = Double.POSITIVE_INFINITY;
        double minZ = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY;
        double maxY = Double.NEGATIVE_INFINITY;
        double maxZ = Double.NEGATIVE_INFINITY;

        for (GeoQuad quad : cube.quads()) {
            if (quad == null || quad.vertices() == null) {
                continue;
            }
            for (GeoVertex vertex : quad.vertices()) {
                if (vertex == null || vertex.position() == null) {
                    continue;
                }
                minX = Math.min(minX, vertex.position().x);
                minY = Math.min(minY, vertex.position().y);
                minZ = Math.min(minZ, vertex.position().z);
                maxX = Math.max(maxX, vertex.position().x);
                maxY = Math.max(maxY, vertex.position().y);
                maxZ = Math.max(maxZ, vertex.position().z);
            }
        }

        // With no vertices the minimums stay +infinity and the maximums -infinity, so this test
        // also rejects an empty cube.
        return minX < maxX && minY < maxY && minZ < maxZ
                ? new Bounds(minX, minY, minZ, maxX, maxY, maxZ)
                : null;
    }

    /**
     * Bakes the pig model with a 0.5 cube inflation, keeps only its body, resets its offset to the
     * origin and turns it a quarter turn about X.
     */
    private static ModelPart createModel() {
        ModelPart root = PigModel.createBodyLayer(new CubeDeformation(0.5f)).bakeRoot();
        ModelPart body = root.getChild("body");
        body.setPos(0, 0, 0);
        body.xRot = (float) (Math.PI / 2);
        return body;
    }

    private record Bounds(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    }
}
