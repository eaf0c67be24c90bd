// Stand-in for Minecraft's TamableAnimal.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class TamableAnimal extends Mob {
    public LivingEntity owner;
    public boolean baby;
    public boolean orderedToSit;

    public TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /**
     * Tame means owned here; Minecraft keeps a separate flag.
     */
    public boolean isTame() { return owner != null; }
    public boolean isOwnedBy(LivingEntity entity) { return entity == owner; }
    public boolean isBaby() { return baby; }
    public void setOrderedToSit(boolean orderedToSit) { this.orderedToSit = orderedToSit; }
}
