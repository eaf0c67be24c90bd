// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    public float xxa;
    public float yya;
    public float zza;
    public float yBodyRot;
    public float yHeadRot;
    protected boolean jumping;
    private float speed;
    // Base values, set as the /attribute command does.
    public final Map<Attributes, Double> attributes = new EnumMap<>(Map.of(Attributes.SCALE, 1.0, Attributes.MOVEMENT_SPEED, 0.1));

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public Double getAttribute(Attributes attribute) { return attributes.get(attribute); }
    public double getAttributeValue(Attributes attribute) { return attributes.get(attribute); }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public void setXxa(float xxa) { this.xxa = xxa; }
    public void setYya(float yya) { this.yya = yya; }
    public void setZza(float zza) { this.zza = zza; }
    public void setJumping(boolean jumping) { this.jumping = jumping; }
    /**
     * No walk animation here; Minecraft's advances it.
     */
    public void calculateEntityAnimation(boolean includeHeight) { }
    protected Vec3 getRiddenInput(Player player, Vec3 input) { return input; }
    protected void tickRidden(Player player, Vec3 input) { }
    protected float getRiddenSpeed(Player player) { return speed; }

    public void tick() {
        if (jumping && onGround()) {
            // No jump delay or sprint boost here, unlike Minecraft.
            setDeltaMovement(getDeltaMovement().x, 0.42, getDeltaMovement().z);
        }
        Vec3 input = new Vec3(xxa, yya, zza);
        if (getControllingPassenger() instanceof Player player) {
            travelRidden(player, input);
        } else {
            travel(input);
        }
    }

    protected void travelRidden(Player player, Vec3 input) {
        Vec3 riddenInput = getRiddenInput(player, input);
        tickRidden(player, riddenInput);
        setSpeed(getRiddenSpeed(player));
        travel(riddenInput);
    }

    public void travel(Vec3 input) {
        moveRelative(speed, input);
        move(MoverType.SELF, getDeltaMovement());
        Vec3 motion = getDeltaMovement();
        // Air drag of 0.91 even on the ground, where Minecraft uses block friction, 0.546 on most
        // blocks.
        setDeltaMovement(motion.x * 0.91, (motion.y - 0.08) * 0.98, motion.z * 0.91);
        calculateEntityAnimation(false);
    }
}
