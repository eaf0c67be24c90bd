// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
    public static final BuiltInRegistries ENTITY_TYPE = new BuiltInRegistries();

    /**
     * Reads the id off the type; Minecraft looks it up in the registry.
     */
    public ResourceLocation getKey(EntityType<?> type) { return type.id(); }
}
