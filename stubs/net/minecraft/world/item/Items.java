// Stand-in for Minecraft's Items, each with the durability of a tool.
package net.minecraft.world.item;

public enum Items {
    SADDLE(0), SHEARS(238);

    public final int maxDamage;

    Items(int maxDamage) {
        this.maxDamage = maxDamage;
    }
}
