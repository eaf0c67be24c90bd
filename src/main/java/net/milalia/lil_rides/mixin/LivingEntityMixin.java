/*
 * Hooks vanilla ridden movement so an owner can steer a saddled pet. getRiddenInput turns the
 * rider's keys into movement input. Flying pets get a 3D vector steered through their own move
 * control, and a jumping_spider leaps once per jump press. tickRidden aligns the pet's yaw with
 * the rider, and getRiddenSpeed chooses the speed used. One per-entity flag, lilRides$lastJumping,
 * carries the previous tick's jump state between calls for edge detection. A redirect replaces the
 * travel call for dragonflies with a simple damped move.
 */
package net.milalia.lil_rides.mixin;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.milalia.lil_rides.PetRide;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
abstract class LivingEntityMixin {
    /**
     * Jump key state from the last ridden input pass, so a held key triggers only one spider leap.
     */
    @Unique
    private boolean lilRides$lastJumping;

    @Inject(method = "tick", at = @At("HEAD"))
    private void lilRides$resetJumpEdge(CallbackInfo callbackInfo) {
        LivingEntity self = (LivingEntity) (Object) this;
        // Cleared whenever the mob is not a saddled pet under a qualifying rider, so each new ride
        // starts with no remembered jump.
        if (!(self instanceof Mob mob)
                || !(mob.getControllingPassenger() instanceof Player player)
                || !PetRide.canRide(mob, player) || !PetRide.isSaddled(mob)) {
            lilRides$lastJumping = false;
        }
    }

    @Inject(method = "tickRidden", at = @At("TAIL"))
    private void lilRides$rotateWithRider(Player player, Vec3 input, CallbackInfo callbackInfo) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self instanceof Mob mob) || !PetRide.canRide(mob, player) || !PetRide.isSaddled(mob)) {
            return;
        }

        // Pets that steer like walkers take the rider's yaw and half the rider's pitch. Flying
        // pets keep the rotation their move control gave them.
        if (!(mob.getMoveControl() instanceof FlyingMoveControl) || mob.getAttribute(Attributes.FLYING_SPEED) == null) {
            self.setYRot(player.getYRot());
            self.setXRot(player.getXRot() * 0.5f);
        }

        // Matching the previous yaw, body and head to the current yaw removes turning lag between
        // the rider and the pet.
        self.yRotO = self.getYRot();
        self.yBodyRot = self.getYRot();
        self.yHeadRot = self.getYRot();
    }

    @Inject(method = "getRiddenInput", at = @At("RETURN"), cancellable = true)
    private void lilRides$riddenInput(Player player, Vec3 fallback, CallbackInfoReturnable<Vec3> callbackInfo) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self instanceof Mob mob) || !PetRide.canRide(mob, player) || !PetRide.isSaddled(mob)) {
            return;
        }

        // The rider's jump flag is read through the accessor mixin.
        boolean jumping = ((LivingEntityAccessor) player).lilRides$isJumping();
        if (isFlyingPet(mob)) {
            callbackInfo.setReturnValue(flyingInput(mob, player, jumping));
            return;
        }

        // Backward input runs at a quarter of full strength and strafing at half, e.g. zza -1
        // becomes -0.25 and xxa 1 becomes 0.5.
        float forward = player.zza;
        if (forward < 0.0f) {
            forward *= 0.25f;
        }
        float sideways = player.xxa * 0.5f;

        // Jumping spiders never use the normal jump. Instead they get one impulse on the tick the
        // key goes from up to down, only on the client that controls the mob and only while it is
        // on the ground.
        if (BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).getPath().equals("jumping_spider")) {
            mob.setJumping(false);
            if (jumping && !lilRides$lastJumping && mob.level().isClientSide
                    && mob.isControlledByLocalInstance() && mob.onGround()) {
                // Leap direction follows the rider's yaw. Example: yaw 0 with only forward input
                // gives (0, 0, 1). The vertical push is a flat 0.5 added to the current velocity.
                Vec3 jump = riderDirection(player, sideways, forward);
                Vec3 velocity = mob.getDeltaMovement();
                mob.setDeltaMovement(velocity.x + jump.x, velocity.y + 0.5, velocity.z + jump.z);
            }
        } else {
            mob.setJumping(jumping);
        }
        // Stored after use, so the check above compares this tick's key state with the previous
        // tick's.
        lilRides$lastJumping = jumping;

        callbackInfo.setReturnValue(new Vec3(sideways, 0.0, forward));
    }

    @Inject(method = "getRiddenSpeed", at = @At("RETURN"), cancellable = true)
    private void lilRides$riddenSpeed(Player player, CallbackInfoReturnable<Float> callbackInfo) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self instanceof Mob mob && PetRide.canRide(mob, player) && PetRide.isSaddled(mob)) {
            // Flying pets keep their current speed, which the move control pass in flyingInput may
            // have set. Walking pets use their movement speed attribute.
            callbackInfo.setReturnValue((float) (isFlyingPet(mob)
                    ? mob.getSpeed()
                    : mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
        }
    }

    @Unique
    private static boolean isFlyingPet(Mob mob) {
        return mob.getMoveControl() instanceof FlyingMoveControl && mob.getAttribute(Attributes.FLYING_SPEED) != null;
    }

    @Unique
    private static Vec3 riderDirection(Player player, float sideways, float forward) {
        // Converts forward and strafe input into a world-space horizontal unit vector. Example:
        // yaw 90° with forward 1 gives (-1, 0, 0).
        float yaw = player.getYRot() * Mth.DEG_TO_RAD;
        return new Vec3(
                -Math.sin(yaw) * forward + Math.cos(yaw) * sideways,
                0.0,
                Math.cos(yaw) * forward + Math.sin(yaw) * sideways
        ).normalize();
    }

    @Unique
    private static Vec3 flyingInput(Mob mob, Player player, boolean jumping) {
        float forward = player.zza;
        if (forward < 0.0f) {
            forward *= 0.25f;
        }
        float sideways = player.xxa * 0.5f;
        float yaw = player.getYRot() * Mth.DEG_TO_RAD;
        // Forward follows the full look vector, so looking up climbs. Strafe is horizontal, and
        // jump adds 1 upward. Example: looking level at yaw 0 with forward 1 and jump held gives
        // (0, 1, 1).
        Vec3 direction = player.getLookAngle().scale(forward).add(
                Math.cos(yaw) * sideways,
                jumping ? 1.0 : 0.0,
                Math.sin(yaw) * sideways
        );
        // The magnitude is capped at 1 and used as the speed modifier. The direction itself
        // becomes a unit vector, e.g. (0, 1, 1) has a length of about 1.414, is capped to 1 and
        // becomes (0, 0.707, 0.707).
        double length = Math.min(1.0, direction.length());
        if (length > 0.0) {
            direction = direction.normalize();
        }

        // Clears the mob's own inputs so the returned vector reflects only this tick's move
        // control pass.
        mob.setXxa(0.0f);
        mob.setYya(0.0f);
        mob.setZza(0.0f);

        // The target is one block away along the direction, reached at the capped speed. With no
        // input, no target is set.
        if (length > 0.0) {
            mob.getMoveControl().setWantedPosition(
                    mob.getX() + direction.x,
                    mob.getY() + direction.y,
                    mob.getZ() + direction.z,
                    length
            );
        }

        // Running the move control here fills xxa, yya and zza, which are then read back as the
        // ridden input.
        mob.getMoveControl().tick();
        if (length > 0.0) {
            // Vertical and forward input are scaled down by how much of the direction lies on each
            // axis. A purely vertical climb therefore gives zero forward input.
            mob.setYya((float) (mob.yya * Math.abs(direction.y)));
        }
        mob.setZza((float) (mob.zza * direction.horizontalDistance()));

        return new Vec3(mob.xxa, mob.yya, mob.zza);
    }

    @Redirect(method = "travelRidden", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/LivingEntity;travel(Lnet/minecraft/world/phys/Vec3;)V"))
    private void lilRides$dragonflyTravel(LivingEntity entity, Vec3 input) {
        // Only a saddled dragonfly ridden by a qualifying player takes this path; every other
        // entity falls through to the normal travel call.
        if (entity instanceof Mob mob && PetRide.isPet(mob)
                && mob.getControllingPassenger() instanceof Player player
                && PetRide.canRide(mob, player) && PetRide.isSaddled(mob)
                && BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).getPath().equals("dragonfly")) {
            // Moves by the entity's speed, then multiplies the velocity by 0.8 each tick. Example:
            // a velocity of 1.0 decays to 0.8 and then 0.64 without input. No gravity is applied
            // on this path.
            entity.moveRelative(entity.getSpeed(), input);
            entity.move(MoverType.SELF, entity.getDeltaMovement());
            entity.setDeltaMovement(entity.getDeltaMovement().scale(0.8));
            // Passing false keeps the vertical motion out of the walk animation.
            entity.calculateEntityAnimation(false);
            return;
        }

        entity.travel(input);
    }
}
