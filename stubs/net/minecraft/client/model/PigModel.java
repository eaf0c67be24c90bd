// Stand-in for Minecraft's PigModel.
package net.minecraft.client.model;

import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;

public final class PigModel {
    public static ModelPart createBodyLayer(CubeDeformation deformation) {
        float grow = deformation.grow();
        float[] body = {-5 - grow, -10 - grow, -7 - grow, 5 + grow, 6 + grow, 1 + grow};
        // Only the body; Minecraft's pig also has a head and four legs.
        return new ModelPart(null, Map.of("body", new ModelPart(body, Map.of())));
    }
}
