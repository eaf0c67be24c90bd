// Stand-in for GeckoLib's GeoEntityRenderer.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public record GeoEntityRenderer<T extends Entity & GeoAnimatable>(BakedGeoModel model, List<GeoRenderLayer<T>> renderLayers)
        implements GeoRenderer<T> {
    public GeoEntityRenderer(BakedGeoModel model) {
        this(model, new ArrayList<>());
    }

    public BakedGeoModel getBakedModel(T animatable) { return model; }
    public void addRenderLayer(GeoRenderLayer<T> layer) { renderLayers.add(layer); }

    public void render(T animatable, PoseStack poseStack, MultiBufferSource bufferSource) {
        // Only layers run, for top bones only, with nulls and zeros; GeckoLib also draws the model
        // itself.
        model.bones().forEach(bone -> renderLayers.forEach(layer -> layer.renderForBone(poseStack, animatable, bone, null, bufferSource, null, 0, 0, 0)));
    }
}
