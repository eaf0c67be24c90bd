// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

public final class Items {
    public static final Item SADDLE = new Item(0);
    public static final Item SHEARS = new Item(238);
}
