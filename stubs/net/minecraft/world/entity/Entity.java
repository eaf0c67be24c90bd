// Stand-in for Minecraft's Entity, on flat ground at y = 0, with one passenger at most.
package net.minecraft.world.entity;

import java.util.HashMap;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final SynchedEntityData entityData = new SynchedEntityData(new HashMap<>());
    private Entity vehicle;
    private Entity passenger;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yRotO;
    private boolean onGround = true;
    public boolean invisible;
    public boolean shiftKeyDown;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public SynchedEntityData getEntityData() { return entityData; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    /**
     * The raw position here, while Minecraft's floors it to a BlockPos.
     */
    public Vec3 blockPosition() { return position; }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public boolean onGround() { return onGround; }
    public boolean isInvisible() { return invisible; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    /**
     * The item is only recorded in the level's drops, while Minecraft spawns an item entity.
     */
    public void spawnAtLocation(Items item) { level.drops.add(item); }
    public boolean isPassenger() { return vehicle != null; }
    public boolean isVehicle() { return passenger != null; }
    public Entity getFirstPassenger() { return passenger; }
    public LivingEntity getControllingPassenger() { return null; }
    // A player steers on its own client; the rest moves on the server.
    public boolean isControlledByLocalInstance() { return getControllingPassenger() instanceof Player == level.isClientSide; }

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        return new Vec3(-sin() * Math.cos(pitch), -Math.sin(pitch), cos() * Math.cos(pitch));
    }

    public void moveRelative(float speed, Vec3 input) {
        Vec3 move = (input.length() > 1 ? input.normalize() : input).scale(speed);
        deltaMovement = deltaMovement.add(move.x * cos() - move.z * sin(), move.y, move.z * cos() + move.x * sin());
    }

    private double sin() { return Math.sin(Math.toRadians(yRot)); }
    private double cos() { return Math.cos(Math.toRadians(yRot)); }

    public void move(MoverType type, Vec3 motion) {
        position = position.add(motion.x, motion.y, motion.z);
        onGround = position.y <= 0;
        if (onGround) {
            position = new Vec3(position.x, 0, position.z);
            deltaMovement = new Vec3(deltaMovement.x, Math.max(deltaMovement.y, 0), deltaMovement.z);
        }
    }

    public boolean startRiding(Entity vehicle) {
        if (isPassenger() || vehicle.isVehicle()) {
            return false;
        }
        this.vehicle = vehicle;
        vehicle.passenger = this;
        return true;
    }

    public void stopRiding() {
        if (isPassenger()) {
            vehicle.passenger = null;
            vehicle = null;
        }
    }
}
