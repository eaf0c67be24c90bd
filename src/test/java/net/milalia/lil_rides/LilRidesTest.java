/*
 * Tests how the mod lets a small owner saddle and ride tamed pets. Each test drives pets through
 * interact, tick, save, death and render calls, then checks the messages, sounds, drops, positions
 * and drawn vertices that result. JUnit builds a fresh instance per test, so every test starts
 * with its own level, player and owned ferret. The helpers stack: pet makes an owned pet, use puts
 * an item in the main hand and interacts, and ride saddles a pet, shrinks the player and mounts.
 * The loads test instead runs a separate JVM per loader and checks what it prints.
 */
package net.milalia.lil_rides;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import crittersandcompanions.Pet;
import java.util.*;
import net.milalia.lil_rides.client.PetSaddleLayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

// Loaded by the stand-in launcher as on Fabric, with the mod's mixins.
class LilRidesTest {
    private final ServerLevel level = new ServerLevel();
    private final Player player = new Player(level);
    private final Pet ferret = pet(Pet.FERRET, level);

    /**
     * Setting the owner is what makes the pet count as this player's; a pet built with new Pet
     * directly has no owner, which the saddle test expects to be refused as untamed.
     */
    private Pet pet(EntityType<Pet> type, Level level) {
        Pet pet = new Pet(type, level);
        pet.owner = player;
        return pet;
    }

    /**
     * A fresh one-item stack goes into the main hand each call, so the returned stack shows what
     * the interaction consumed (count) or wore down (damage).
     */
    private ItemStack use(Mob mob, Items item) {
        ItemStack stack = new ItemStack(item, 1);
        player.hands.put(MAIN_HAND, stack);
        mob.interact(player, MAIN_HAND);
        return stack;
    }

    /**
     * Saddles directly through the mixin interface, skipping the saddle interaction, and sets
     * scale 0.4, which lies inside the sizes the other tests allow (0.5 mounts, 0.6 is thrown
     * off).
     */
    private Pet ride(Pet pet) {
        ((RideablePet) pet).lilRides$setSaddled(true);
        player.attributes.put(Attributes.SCALE, 0.4);
        player.startRiding(pet);
        return pet;
    }

    @ParameterizedTest
    @ValueSource(strings = {"Fabric", "NeoForge"})
    void loads(String loader) throws Exception {
        // Starts a child JVM on the same classpath with launcher.Launcher as the system class
        // loader and the loader name in lower case; stderr is merged so a crash shows up in the
        // output.
        String out = new String(new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Xshare:off",
                "-Djava.system.class.loader=launcher.Launcher", "-Dloader=" + loader.toLowerCase(), "-cp",
                System.getProperty("java.class.path"), "launcher.Launcher").redirectErrorStream(true).start().getInputStream().readAllBytes());
        // The init line must be followed directly by the start of the scripted session's print,
        // and the whole output becomes the failure message.
        assertTrue(out.contains("Lil Rides initialized on " + loader + "\nSaddling a ferret: [Saddle equipped.]"), out);
    }

    @Test
    void saddlesOnlyOwnTameAdultPets() {
        Pet baby = pet(Pet.FERRET, level);
        Pet another = new Pet(Pet.FERRET, level);
        baby.baby = true;
        another.owner = new Player(level);
        // The first saddling succeeds and uses up the saddle, leaving count 0.
        assertEquals(0, use(ferret, Items.SADDLE).count);
        // Each of these keeps the saddle: one already saddled, one with no owner, a baby, another
        // player's pet, and a plain tamable wolf.
        for (Mob mob : List.of(ferret, new Pet(Pet.FERRET, level), baby, another, new TamableAnimal(EntityType.WOLF, level))) {
            assertEquals(1, use(mob, Items.SADDLE).count);
        }
        // Six uses give only five messages because the wolf produces none, and only the successful
        // saddling plays a sound.
        assertEquals(List.of("Saddle equipped.", "Already saddled.", "This pet is not tamed.",
                "This pet is too young.", "This pet is not yours."), player.messages);
        assertEquals(List.of("entity.horse.saddle"), level.sounds);
    }

    @Test
    void shearsTakeTheSaddleOff() {
        player.shiftKeyDown = true;
        // While sneaking, shears on a saddled ferret take one point of damage, unsaddle it and
        // drop exactly one saddle.
        assertEquals(1, use(ride(ferret), Items.SHEARS).damage);
        assertFalse(PetRide.isSaddled(ferret));
        assertEquals(List.of(Items.SADDLE), level.drops);
    }

    @Test
    void smallOwnerMountsWithAnEmptyHand() {
        use(ferret, Items.SADDLE);
        // Sitting and pathing are set first so that the test can show mounting clears both.
        ferret.orderedToSit = true;
        ferret.getNavigation().inProgress = true;
        // With no scale set yet, the player is too big and stays off.
        use(ferret, null);
        assertFalse(player.isPassenger());
        player.attributes.put(Attributes.SCALE, 0.5);
        use(ferret, null);
        assertSame(player, ferret.getFirstPassenger());
        assertFalse(ferret.getNavigation().inProgress || ferret.orderedToSit);
    }

    @Test
    void riderControlsThePetUntilTooBig() {
        // A single ridden tick gives control to the rider and disables every goal flag, so the
        // pet's own goals cannot steer it.
        ride(ferret).tick();
        assertSame(player, ferret.getControllingPassenger());
        assertEquals(EnumSet.allOf(Goal.Flag.class), ferret.getGoalSelector().disabledFlags);
        // Growing to 0.6 makes the next tick throw the rider off.
        player.attributes.put(Attributes.SCALE, 0.6);
        ferret.tick();
        assertFalse(player.isPassenger());
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void ridesTheWayTheRiderFacesAndJumpsWithIt(boolean spider) {
        Pet pet = ride(spider ? pet(Pet.JUMPING_SPIDER, new Level(true)) : ferret);
        player.setYRot(90);
        player.zza = 1;
        player.setJumping(true);
        pet.tick();
        // With a yaw of 90 and forward input, the pet moves toward negative x in one tick: the
        // ferret 0.3, the spider 1.3, and the spider also rises 0.5 by leaping on that same tick.
        assertEquals(90, pet.getYRot());
        assertEquals(spider ? -1.3 : -0.3, pet.getX(), 1e-6);
        assertEquals(spider ? 0.5 : 0, pet.getY(), 1e-6);
        pet.tick();
        // On the second tick, the spider's upward speed has fallen below a normal jump's 0.42,
        // while the ferret has only now left the ground.
        assertTrue(spider ? pet.getDeltaMovement().y < 0.42 : pet.getY() > 0);
    }

    @Test
    void fliesTowardsTheRiderLookWithTheDragonflyDrag() {
        Pet dragonfly = ride(pet(Pet.DRAGONFLY, level));
        player.setYRot(90);
        player.zza = 1;
        dragonfly.tick();
        assertEquals(0.6f, dragonfly.getSpeed());
        // Starting from x 0, the first step equals the pre-drag velocity, so a velocity of 0.8 × x
        // shows one 0.8 damping applied after the move.
        assertEquals(0.8 * dragonfly.getX(), dragonfly.getDeltaMovement().x, 1e-9);
        assertTrue(dragonfly.getX() < 0);
        player.zza = 0;
        player.setJumping(true);
        // Jumping with no forward input makes the dragonfly climb.
        dragonfly.tick();
        assertTrue(dragonfly.getY() > 0);
    }

    @Test
    void keepsTheSaddleThroughSaveAndLoad() {
        CompoundTag tag = new CompoundTag();
        ride(ferret).addAdditionalSaveData(tag);
        Pet loaded = new Pet(Pet.FERRET, level);
        // The flag is read back into a fresh ferret that has no owner.
        loaded.readAdditionalSaveData(tag);
        assertTrue(PetRide.isSaddled(loaded));
    }

    @Test
    void dropsTheSaddleOnDeath() {
        ride(ferret).dropCustomDeathLoot(level, null, true);
        assertTrue(!PetRide.isSaddled(ferret) && level.drops.contains(Items.SADDLE));
    }

    @ParameterizedTest
    @ValueSource(strings = {"body", "body_2"})
    void drawsTheSaddleAroundTheLargestCubeOfTheBody(String bone) {
        // The ferret model keeps its largest body cube at index 0 of bone "body", and the
        // dragonfly model keeps it at index 1 of "body_2".
        var model = Pet.model(bone.equals("body") ? Pet.FERRET : Pet.DRAGONFLY);
        var renderer = bone.equals("body") ? new GeoEntityRenderer<Pet>(model) : new GeoEntityRenderer<Pet>(model, new ArrayList<>());
        assertTrue(renderer.renderLayers().size() == 1 && renderer.renderLayers().get(0) instanceof PetSaddleLayer);
        // Running bounds: the first three slots hold minimums and the last three hold maximums,
        // seeded beyond any vertex.
        float[] drawn = {9, 9, 9, -9, -9, -9};
        // Every render type gets a consumer that only widens the bounds with each vertex drawn.
        renderer.render(ride(ferret), new PoseStack(), type -> (x, y, z) -> {
            float[] point = {x, y, z};
            for (int i = 0; i < 3; i++) {
                drawn[i] = Math.min(drawn[i], point[i]);
                drawn[i + 3] = Math.max(drawn[i + 3], point[i]);
            }
        });
        // The expected box is that cube grown by 0.01 on every side: quad 0's first vertex gives
        // the low corner and quad 1's fourth vertex gives the high corner.
        var faces = model.getBone(bone).orElseThrow().getCubes().get(bone.equals("body") ? 0 : 1).quads();
        for (int i = 0; i < 3; i++) {
            assertEquals(faces[0].vertices()[0].position().get(i) - 0.01, drawn[i], 1e-4);
            assertEquals(faces[1].vertices()[3].position().get(i) + 0.01, drawn[i + 3], 1e-4);
        }
    }
}
