/*
 * Holds the mod's id and display name and logs a startup line naming the loader passed to
 * initialize.
 */
package net.milalia.lil_rides;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LilRides {
    /**
     * Also names the logger and prefixes the saddle save key in MobMixin.
     */
    public static final String MOD_ID = "lil_rides";
    public static final String MOD_NAME = "Lil Rides";

    private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private LilRides() {
    }

    public static void initialize(String loaderName) {
        LOGGER.info("{} initialized on {}", MOD_NAME, loaderName);
    }
}
