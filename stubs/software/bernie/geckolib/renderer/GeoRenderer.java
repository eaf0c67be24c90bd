// Stand-in for GeckoLib's GeoRenderer.
package software.bernie.geckolib.renderer;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;

public interface GeoRenderer<T extends GeoAnimatable> {
    BakedGeoModel getBakedModel(T animatable);
}
