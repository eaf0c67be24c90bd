// Stand-in for GeckoLib's GeoBone.
package software.bernie.geckolib.cache.object;

import java.util.List;

public record GeoBone(String name, List<GeoCube> cubes, boolean hidden) {
    public String getName() { return name; }
    public List<GeoCube> getCubes() { return cubes; }
    public boolean isHidden() { return hidden; }
}
