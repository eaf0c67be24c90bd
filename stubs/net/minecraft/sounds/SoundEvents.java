// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final String HORSE_SADDLE = "entity.horse.saddle";
}
