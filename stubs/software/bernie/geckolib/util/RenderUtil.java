// Stand-in for GeckoLib's RenderUtil.
package software.bernie.geckolib.util;

import com.mojang.blaze3d.vertex.PoseStack;
import software.bernie.geckolib.cache.object.GeoCube;

public final class RenderUtil {
    public static void translateToPivotPoint(PoseStack pose, GeoCube cube) { pose.translate(cube.pivot().x, cube.pivot().y, cube.pivot().z); }
    public static void translateAwayFromPivotPoint(PoseStack pose, GeoCube cube) { pose.translate(-cube.pivot().x, -cube.pivot().y, -cube.pivot().z); }

    public static void rotateMatrixAroundCube(PoseStack pose, GeoCube cube) {
        pose.rotateZYX((float) cube.rotation().z, (float) cube.rotation().y, (float) cube.rotation().x);
    }
}
