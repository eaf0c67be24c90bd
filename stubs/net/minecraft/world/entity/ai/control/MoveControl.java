// Stand-in for Minecraft's MoveControl: where a mob wants to go, and how fast.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class MoveControl {
    protected final Mob mob;
    protected Vec3 wanted;
    protected double speedModifier;

    public MoveControl(Mob mob) { this.mob = mob; }
    public void tick() { }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wanted = new Vec3(x, y, z);
        speedModifier = speed;
    }
}
