// Stand-in for GeckoLib's RenderUtil; the cubes here are not turned, so the pose stays.
package software.bernie.geckolib.util;

import com.mojang.blaze3d.vertex.PoseStack;
import software.bernie.geckolib.cache.object.GeoCube;

public final class RenderUtil {
    public static void translateToPivotPoint(PoseStack poseStack, GeoCube cube) { }
    public static void rotateMatrixAroundCube(PoseStack poseStack, GeoCube cube) { }
    public static void translateAwayFromPivotPoint(PoseStack poseStack, GeoCube cube) { }
}
