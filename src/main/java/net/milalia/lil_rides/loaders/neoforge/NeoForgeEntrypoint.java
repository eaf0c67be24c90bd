/*
 * Starts the mod on NeoForge by logging the loader name through LilRides.
 */
package net.milalia.lil_rides.loaders.neoforge;

import net.neoforged.fml.common.Mod;
import net.milalia.lil_rides.LilRides;

@Mod(LilRides.MOD_ID)
public final class NeoForgeEntrypoint {
    public NeoForgeEntrypoint() {
        LilRides.initialize("NeoForge");
    }
}
