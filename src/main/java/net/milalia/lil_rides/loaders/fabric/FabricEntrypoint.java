/*
 * Hands Fabric's mod initialization to the shared LilRides setup, passing the loader name
 * "Fabric".
 */
package net.milalia.lil_rides.loaders.fabric;

import net.fabricmc.api.ModInitializer;
import net.milalia.lil_rides.LilRides;

public final class FabricEntrypoint implements ModInitializer {
    @Override
    public void onInitialize() {
        // Run our common setup.
        LilRides.initialize("Fabric");
    }
}
