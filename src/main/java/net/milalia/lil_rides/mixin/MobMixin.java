/*
 * Gives every Mob a synced saddle flag. Only pets use it: the flag is saved to and loaded from
 * entity data, dropped as a saddle item on death, and set or cleared through player interaction.
 * Interaction also starts the ride. While ridden, the mixin picks the controlling player,
 * dismounts riders who no longer qualify on each server tick, and switches off movement, look and
 * jump goals. LivingEntityMixin reads the flag through RideablePet to decide when ridden steering
 * applies.
 */
package net.milalia.lil_rides.mixin;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.milalia.lil_rides.LilRides;
import net.milalia.lil_rides.PetRide;
import net.milalia.lil_rides.RideablePet;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
abstract class MobMixin implements RideablePet {
    /**
     * Registered on Mob, so every mob has the flag and it is synced to clients; it defaults to
     * false.
     */
    @Unique
    private static final EntityDataAccessor<Boolean> LIL_RIDES_SADDLED =
            SynchedEntityData.defineId(Mob.class, EntityDataSerializers.BOOLEAN);
    @Unique
    private static final String LIL_RIDES_SADDLE_TAG = LilRides.MOD_ID + ":saddled";

    @Shadow
    @Final
    protected GoalSelector goalSelector;

    @Override
    public boolean lilRides$isSaddled() {
        return ((Mob) (Object) this).getEntityData().get(LIL_RIDES_SADDLED);
    }

    @Override
    public void lilRides$setSaddled(boolean saddled) {
        ((Mob) (Object) this).getEntityData().set(LIL_RIDES_SADDLED, saddled);
    }

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void lilRides$defineSaddle(SynchedEntityData.Builder builder, CallbackInfo callbackInfo) {
        // Adds the flag to the synced data with its default value.
        builder.define(LIL_RIDES_SADDLED, false);
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void lilRides$saveSaddle(CompoundTag tag, CallbackInfo callbackInfo) {
        // Only pets write the key, so other mobs' save data is unchanged.
        if (PetRide.isPet((Mob) (Object) this)) {
            tag.putBoolean(LIL_RIDES_SADDLE_TAG, lilRides$isSaddled());
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void lilRides$loadSaddle(CompoundTag tag, CallbackInfo callbackInfo) {
        // A missing key, or one stored as another type, leaves the flag at its current value.
        if (PetRide.isPet((Mob) (Object) this) && tag.contains(LIL_RIDES_SADDLE_TAG, Tag.TAG_BYTE)) {
            lilRides$setSaddled(tag.getBoolean(LIL_RIDES_SADDLE_TAG));
        }
    }

    @Inject(method = "dropCustomDeathLoot", at = @At("TAIL"))
    private void lilRides$dropSaddle(ServerLevel level, DamageSource source, boolean hitByPlayer,
            CallbackInfo callbackInfo) {
        Mob self = (Mob) (Object) this;
        // The saddle drops once and the flag is cleared.
        if (PetRide.isPet(self) && lilRides$isSaddled()) {
            self.spawnAtLocation(Items.SADDLE);
            lilRides$setSaddled(false);
        }
    }

    @Inject(method = "interact", at = @At("HEAD"), cancellable = true)
    private void lilRides$interact(Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> callbackInfo) {
        Mob self = (Mob) (Object) this;
        // Off-hand clicks are ignored so one click cannot run twice.
        if (hand != InteractionHand.MAIN_HAND) {
            return;
        }

        ItemStack stack = player.getItemInHand(hand);
        boolean client = self.level().isClientSide;
        // A saddle click on any pet is consumed on both sides, even when refused. The server
        // checks the reasons in order: already saddled, untamed, baby, not the owner. The first
        // failing check becomes the message.
        if (stack.is(Items.SADDLE) && PetRide.isPet(self)) {
            if (!client) {
                // isPet guarantees a TamableAnimal, so this cast holds.
                TamableAnimal pet = (TamableAnimal) self;
                String reason = lilRides$isSaddled() ? "lil_rides.saddle.already_saddled"
                        : !pet.isTame() ? "lil_rides.saddle.untamed"
                        : pet.isBaby() ? "lil_rides.saddle.baby"
                        : !pet.isOwnedBy(player) ? "lil_rides.saddle.wrong_owner" : null;
                if (reason != null) {
                    player.displayClientMessage(Component.translatable(reason), true);
                } else {
                    lilRides$setSaddled(true);
                    // Creative players keep the saddle item.
                    if (!player.getAbilities().instabuild) {
                        stack.shrink(1);
                    }
                    self.level().playSound(null, self.blockPosition(),
                            SoundEvents.HORSE_SADDLE, SoundSource.NEUTRAL, 0.5f, 1.0f);
                    player.displayClientMessage(Component.translatable("lil_rides.saddle.equipped"), true);
                }
            }
            // Reports success on both sides, so the vanilla interaction for this click does not
            // run.
            callbackInfo.setReturnValue(InteractionResult.sidedSuccess(client));
            return;
        }

        // Everything below is only for the pet's owner, and only on an adult tame pet; other
        // players get vanilla behaviour.
        if (!PetRide.isOwnedAdult(self, player)) {
            return;
        }

        // Sneaking with shears removes the saddle, drops it as an item and costs the shears one
        // point of durability.
        if (player.isShiftKeyDown() && stack.is(Items.SHEARS) && lilRides$isSaddled()) {
            if (!client) {
                lilRides$setSaddled(false);
                self.spawnAtLocation(Items.SADDLE);
                stack.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
            }
            callbackInfo.setReturnValue(InteractionResult.sidedSuccess(client));
            return;
        }

        // An empty hand with no sneaking mounts the pet. The pet must have no rider, the pet must
        // not be riding anything, and the player must not be riding anything already.
        if (stack.isEmpty() && !player.isShiftKeyDown() && lilRides$isSaddled()
                && PetRide.canRide(self, player) && !self.isVehicle()
                && !self.isPassenger() && !player.isPassenger()) {
            if (!client) {
                // If startRiding is refused, the click fails instead of returning success.
                if (!player.startRiding(self)) {
                    callbackInfo.setReturnValue(InteractionResult.FAIL);
                    return;
                }
                // Stops current pathing and any sit order so the pet does not wander or stay
                // seated under the rider.
                self.getNavigation().stop();
                if (self instanceof TamableAnimal pet) {
                    pet.setOrderedToSit(false);
                }
            }
            callbackInfo.setReturnValue(InteractionResult.sidedSuccess(client));
        }
    }

    @Inject(method = "getControllingPassenger", at = @At("HEAD"), cancellable = true)
    private void lilRides$controllingPassenger(CallbackInfoReturnable<LivingEntity> callbackInfo) {
        Mob self = (Mob) (Object) this;
        // For pets, this replaces vanilla's choice; for other mobs it is left alone.
        if (!PetRide.isPet(self)) {
            return;
        }

        // The first passenger controls the pet only if it is a qualifying player on a saddled pet.
        // Otherwise the result is null, so an unsaddled pet with a rider cannot be steered.
        Entity passenger = self.getFirstPassenger();
        if (passenger instanceof Player player && lilRides$isSaddled() && PetRide.canRide(self, player)) {
            callbackInfo.setReturnValue(player);
        } else {
            callbackInfo.setReturnValue(null);
        }
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void lilRides$validateRider(CallbackInfo callbackInfo) {
        Mob self = (Mob) (Object) this;
        // Runs only on the server and only for pets carrying a player as first passenger.
        if (self.level().isClientSide || !PetRide.isPet(self)
                || !(self.getFirstPassenger() instanceof Player player)) {
            return;
        }

        // The rider is dropped once the saddle is gone or the ride checks fail, e.g. the rider's
        // scale rises above 0.5. Otherwise pathing is stopped every tick.
        if (!lilRides$isSaddled() || !PetRide.canRide(self, player)) {
            player.stopRiding();
        } else {
            self.getNavigation().stop();
        }
    }

    @Inject(method = "updateControlFlags", at = @At("TAIL"))
    private void lilRides$disableGoalsWhileRidden(CallbackInfo callbackInfo) {
        Mob self = (Mob) (Object) this;
        // While a player controls a pet, the move, look and jump goals are switched off after
        // vanilla sets the control flags, so the AI does not fight the rider.
        if (PetRide.isPet(self) && self.getControllingPassenger() != null) {
            goalSelector.setControlFlag(Goal.Flag.MOVE, false);
            goalSelector.setControlFlag(Goal.Flag.LOOK, false);
            goalSelector.setControlFlag(Goal.Flag.JUMP, false);
        }
    }
}
