// Stand-in for GeckoLib's BakedGeoModel.
package software.bernie.geckolib.cache.object;

import java.util.*;

public record BakedGeoModel(List<GeoBone> bones) {
    /**
     * Top bones only, unlike GeckoLib's.
     */
    public Optional<GeoBone> getBone(String name) { return bones.stream().filter(bone -> bone.getName().equals(name)).findFirst(); }
}
