// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

public enum Attributes {
    SCALE, MOVEMENT_SPEED, FLYING_SPEED
}
