/*
 * Saddle flag contract that MobMixin adds to every Mob, read by PetRide.isSaddled.
 */
package net.milalia.lil_rides;

public interface RideablePet {
    boolean lilRides$isSaddled();

    void lilRides$setSaddled(boolean saddled);
}
