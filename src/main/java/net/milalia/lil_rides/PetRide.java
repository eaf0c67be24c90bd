/*
 * Decides which mobs count as pets and whether a player may ride one. Each check builds on the one
 * before it: first a tamable mob of one fixed mod namespace, then a tame adult owned by the
 * player, then a rider whose scale attribute is at most 0.5. Saddle state is read through
 * RideablePet.
 */
package net.milalia.lil_rides;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public final class PetRide {
    private PetRide() {
    }

    public static boolean isPet(Mob mob) {
        return mob instanceof TamableAnimal
                && BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).getNamespace().equals("crittersandcompanions");
    }

    public static boolean isOwnedAdult(Mob mob, Player player) {
        return isPet(mob) && mob instanceof TamableAnimal pet
                && pet.isTame() && !pet.isBaby() && pet.isOwnedBy(player);
    }

    public static boolean canRide(Mob mob, Player player) {
        // Example: a player at the default scale of 1.0 fails this check, and one scaled to
        // exactly 0.5 passes.
        return isOwnedAdult(mob, player) && player.getAttributeValue(Attributes.SCALE) <= 0.5;
    }

    public static boolean isSaddled(Mob mob) {
        return mob instanceof RideablePet pet && pet.lilRides$isSaddled();
    }
}
