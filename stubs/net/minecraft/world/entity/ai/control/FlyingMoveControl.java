// Stand-in for Minecraft's FlyingMoveControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FlyingMoveControl extends MoveControl {
    public FlyingMoveControl(Mob mob) {
        super(mob);
    }

    @Override
    public void tick() {
        mob.setZza(0);
        mob.setYya(0);
        if (wanted != null) {
            double dx = wanted.x - mob.getX();
            double dz = wanted.z - mob.getZ();
            float speed = (float) (speedModifier * mob.getAttributeValue(Attributes.FLYING_SPEED));
            mob.setSpeed(speed);
            if (dx * dx + dz * dz > 1.0E-7) {
                mob.setYRot((float) (Math.atan2(-dx, dz) / Mth.DEG_TO_RAD));
                mob.setZza(speed);
            }
            mob.setYya((float) Math.signum(wanted.y - mob.getY()) * speed);
            wanted = null;
        }
    }
}
