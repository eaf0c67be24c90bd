// Stand-in for Minecraft's FlyingMoveControl.
package net.minecraft.world.entity.ai.control;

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
            // Always flying speed; Minecraft uses movement speed while on the ground.
            float speed = (float) (speedModifier * mob.getAttributeValue(Attributes.FLYING_SPEED));
            mob.setSpeed(speed);
            if (wanted.x != mob.getX() || wanted.z != mob.getZ()) {
                mob.setYRot((float) Math.toDegrees(Math.atan2(mob.getX() - wanted.x, wanted.z - mob.getZ())));
                mob.setZza(speed);
            }
            mob.setYya((float) Math.signum(wanted.y - mob.getY()) * speed);
            wanted = null;
        }
    }
}
