// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * Holds only an id, unlike Minecraft's EntityType.
 */
public record EntityType<T extends Entity>(ResourceLocation id) {
    public static final EntityType<Player> PLAYER = new EntityType<>(ResourceLocation.withDefaultNamespace("player"));
    public static final EntityType<TamableAnimal> WOLF = new EntityType<>(ResourceLocation.withDefaultNamespace("wolf"));
}
