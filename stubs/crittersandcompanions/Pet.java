// Stand-in for Critters and Companions' pets: tamable GeckoLib mobs, walking or flying, and their models.
package crittersandcompanions;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.*;

public class Pet extends TamableAnimal implements GeoAnimatable {
    public static final EntityType<Pet> FERRET = type("ferret");
    public static final EntityType<Pet> JUMPING_SPIDER = type("jumping_spider");
    public static final EntityType<Pet> DRAGONFLY = type("dragonfly");

    public Pet(EntityType<Pet> type, Level level) {
        super(type, level);
        attributes.put(Attributes.MOVEMENT_SPEED, 0.3);
        if (type == DRAGONFLY) {
            moveControl = new FlyingMoveControl(this);
            attributes.put(Attributes.FLYING_SPEED, 0.6);
        }
    }

    private static EntityType<Pet> type(String name) {
        return new EntityType<>(new ResourceLocation("crittersandcompanions", name));
    }

    // The dragonfly's thorax and abdomen are its bone body_2.
    public static BakedGeoModel model(EntityType<Pet> type) {
        GeoBone body = new GeoBone("body", List.of(cube(-0.15f, 0.1f, -0.3f, 0.3f, 0.25f, 0.6f)), false);
        // A GeckoLib model is baked from the mod's geo file, but here it is built as plain boxes
        // in code.
        return new BakedGeoModel(type != DRAGONFLY ? List.of(body) : List.of(body,
                new GeoBone("body_2", List.of(cube(-0.05f, 0.3f, -0.5f, 0.1f, 0.1f, 0.6f), cube(-0.1f, 0.3f, 0.1f, 0.2f, 0.2f, 0.3f)), false)));
    }

    // Its bottom and top faces hold its corners.
    private static GeoCube cube(float x, float y, float z, float width, float height, float depth) {
        GeoVertex[] corners = new GeoVertex[8];
        for (int i = 0; i < 8; i++) {
            corners[i] = new GeoVertex(new Vector3f(x + (i & 1) * width, y + (i >> 2) * height, z + (i >> 1 & 1) * depth));
        }
        // Only bottom and top quads here, while a GeckoLib cube has one quad per face.
        GeoQuad[] faces = {new GeoQuad(Arrays.copyOf(corners, 4)), new GeoQuad(Arrays.copyOfRange(corners, 4, 8))};
        return new GeoCube(faces, new Vec3(width, height, depth));
    }
}
