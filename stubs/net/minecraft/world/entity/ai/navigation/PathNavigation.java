// Stand-in for Minecraft's PathNavigation.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    private boolean inProgress;

    public void moveTo(double x, double y, double z, double speed) { inProgress = true; }
    public boolean isDone() { return !inProgress; }
    public void stop() { inProgress = false; }
}
