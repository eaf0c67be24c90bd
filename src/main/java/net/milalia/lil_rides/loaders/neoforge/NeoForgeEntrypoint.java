package net.milalia.lil_rides.loaders.neoforge;

import net.neoforged.fml.common.Mod;
import net.milalia.lil_rides.LilRides;

@Mod("lil_rides")
public final class NeoForgeEntrypoint {
    public NeoForgeEntrypoint() {
        LilRides.initialize("NeoForge");
    }
}
