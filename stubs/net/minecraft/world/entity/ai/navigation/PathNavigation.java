// Stand-in for Minecraft's PathNavigation.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public boolean inProgress;

    public void stop() { inProgress = false; }
}
