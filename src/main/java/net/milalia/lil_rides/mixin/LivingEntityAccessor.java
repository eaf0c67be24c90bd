/*
 * Exposes LivingEntity's jumping field, used to read whether a rider is pressing jump.
 */
package net.milalia.lil_rides.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LivingEntity.class)
public interface LivingEntityAccessor {
    @Accessor("jumping")
    boolean lilRides$isJumping();
}
