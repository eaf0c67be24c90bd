// Stand-in for Minecraft's Goal.
package net.minecraft.world.entity.ai.goal;

public interface Goal {
    public enum Flag {
        MOVE, LOOK, JUMP
    }
}
