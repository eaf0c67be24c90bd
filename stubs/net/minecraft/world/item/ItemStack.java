// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.world.entity.*;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Items item;
    public int count;
    public int damage;

    public ItemStack(Items item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == null || count <= 0; }
    public boolean is(Items item) { return !isEmpty() && this.item == item; }
    public void shrink(int amount) { count -= amount; }

    /**
     * Only counts damage; Minecraft's also breaks the stack at full damage.
     */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) { damage += amount; }
}
