// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.*;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected MoveControl moveControl = new MoveControl(this);
    private final PathNavigation navigation = new PathNavigation();

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        defineSynchedData(new SynchedEntityData.Builder(getEntityData()));
    }

    public GoalSelector getGoalSelector() { return goalSelector; }
    public MoveControl getMoveControl() { return moveControl; }
    public PathNavigation getNavigation() { return navigation; }
    protected void defineSynchedData(SynchedEntityData.Builder builder) { }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public LivingEntity getControllingPassenger() { return null; }
    public void addAdditionalSaveData(CompoundTag tag) { }
    public void readAdditionalSaveData(CompoundTag tag) { }
    public void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean hitByPlayer) { }

    @Override
    public void tick() {
        updateControlFlags();
        // No goals, navigation or move control tick here; Minecraft runs them in its AI step.
        super.tick();
    }

    /**
     * Every flag stays on here; Minecraft's turns them off while a mob controls this one.
     */
    protected void updateControlFlags() {
        for (Goal.Flag flag : Goal.Flag.values()) {
            goalSelector.setControlFlag(flag, true);
        }
    }
}
