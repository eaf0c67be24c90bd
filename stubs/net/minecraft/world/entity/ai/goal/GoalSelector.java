// Stand-in for Minecraft's GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public class GoalSelector {
    public final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

    public void setControlFlag(Goal.Flag flag, boolean enabled) {
        if (enabled) {
            disabledFlags.remove(flag);
        } else {
            disabledFlags.add(flag);
        }
    }
}
