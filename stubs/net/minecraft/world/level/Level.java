// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public class Level {
    public final boolean isClientSide;
    public final List<String> sounds = new ArrayList<>();
    public final List<Items> drops = new ArrayList<>();

    public Level(boolean isClientSide) { this.isClientSide = isClientSide; }
    /**
     * Only records the name; Minecraft plays it.
     */
    public void playSound(Player player, Vec3 pos, String sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }
}
