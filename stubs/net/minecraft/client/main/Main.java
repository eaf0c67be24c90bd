// Stand-in for Minecraft's client main: a short session, printing what happens.
package net.minecraft.client.main;

import static net.minecraft.world.InteractionHand.MAIN_HAND;

import crittersandcompanions.Pet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;

public final class Main {
    /**
     * Runs no game, unlike Minecraft's client main; it scripts a saddle-and-ride session and
     * prints the outcome.
     */
    public static void main(String[] args) {
        Player player = new Player(new ServerLevel());
        Pet ferret = new Pet(Pet.FERRET, player.level());
        ferret.owner = player;
        player.hands.put(MAIN_HAND, new ItemStack(Items.SADDLE, 1));
        ferret.interact(player, MAIN_HAND);
        player.hands.clear();
        player.attributes.put(Attributes.SCALE, 0.4);
        ferret.interact(player, MAIN_HAND);
        player.zza = 1;
        ferret.tick();
        ferret.tick();
        System.out.printf("Saddling a ferret: %s; a player of scale 0.4 rides it: %s, to z = %.2f%n",
                player.messages, player.isPassenger(), ferret.getZ());
    }
}
