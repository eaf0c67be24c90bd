package net.milalia.lil_rides;

import static net.minecraft.world.InteractionHand.*;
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
import software.bernie.geckolib.cache.object.*;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

// Runs under the stand-in launcher, loaded as on Fabric: the mod's mixins are in force.
class LilRidesTest {
    private final ServerLevel level = new ServerLevel();
    private final Player player = new Player(level);
    private final Pet ferret = pet(Pet.FERRET, level);

    private Pet pet(EntityType<Pet> type, Level level) {
        Pet pet = new Pet(type, level);
        pet.tame(player);
        return pet;
    }

    private ItemStack use(Mob mob, Item item) {
        ItemStack stack = new ItemStack(item, 1);
        player.setItemInHand(MAIN_HAND, stack);
        mob.interact(player, MAIN_HAND);
        return stack;
    }

    private Pet ride(Pet pet) {
        ((RideablePet) pet).lilRides$setSaddled(true);
        player.getAttribute(Attributes.SCALE).setBaseValue(0.4);
        player.startRiding(pet);
        return pet;
    }

    @ParameterizedTest
    @ValueSource(strings = {"Fabric", "NeoForge"})
    void loadsOnEachLoader(String loader) throws Exception {
        String out = new String(new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Xshare:off",
                "-Djava.system.class.loader=launcher.Launcher", "-Dloader=" + loader.toLowerCase(), "-cp",
                System.getProperty("java.class.path"), "launcher.Launcher").redirectErrorStream(true).start().getInputStream().readAllBytes());
        assertTrue(out.contains("Lil Rides initialized on " + loader) && out.contains("[Saddle equipped.]; a player of scale 0.4 rides it: true"), out);
    }

    @Test
    void saddlesOwnTameAdultPet() {
        assertEquals(0, use(ferret, Items.SADDLE).getCount());
        assertTrue(PetRide.isSaddled(ferret));
        assertEquals(List.of("entity.horse.saddle"), level.sounds);
    }

    @Test
    void refusesWithItsOwnMessageAndKeepsTheSaddle() {
        Pet untamed = new Pet(Pet.FERRET, level);
        Pet baby = pet(Pet.FERRET, level);
        Pet another = new Pet(Pet.FERRET, level);
        baby.setBaby(true);
        another.tame(new Player(level));
        use(ferret, Items.SADDLE);
        for (Pet pet : List.of(ferret, untamed, baby, another)) {
            assertEquals(1, use(pet, Items.SADDLE).getCount());
        }
        assertEquals(List.of("Saddle equipped.", "This pet already wears a saddle.", "Only a tamed pet can be saddled.",
                "A baby pet is too young for a saddle.", "Only the pet's owner can saddle it."), player.messages);
        assertFalse(PetRide.isSaddled(untamed) || PetRide.isSaddled(baby) || PetRide.isSaddled(another));
    }

    @Test
    void leavesCreativeSaddlesTheOffHandAndOtherMobsAlone() {
        TamableAnimal wolf = new TamableAnimal(EntityType.WOLF, level);
        wolf.tame(player);
        player.setItemInHand(OFF_HAND, new ItemStack(Items.SADDLE, 1));
        ferret.interact(player, OFF_HAND);
        use(wolf, Items.SADDLE);
        assertFalse(PetRide.isSaddled(ferret) || PetRide.isSaddled(wolf));
        player.getAbilities().instabuild = true;
        assertEquals(1, use(ferret, Items.SADDLE).getCount());
    }

    @Test
    void sneakingWithShearsTakesTheSaddleOff() {
        use(ferret, Items.SADDLE);
        player.setShiftKeyDown(true);
        assertEquals(1, use(ferret, Items.SHEARS).getDamageValue());
        assertFalse(PetRide.isSaddled(ferret));
        assertEquals(List.of(Items.SADDLE), level.drops);
    }

    @Test
    void keepsTheSaddleThroughSaveAndLoad() {
        CompoundTag tag = new CompoundTag();
        ride(ferret).saveWithoutId(tag);
        Pet loaded = new Pet(Pet.FERRET, level);
        loaded.load(tag);
        assertTrue(PetRide.isSaddled(loaded));
    }

    @Test
    void dropsTheSaddleOnDeath() {
        ride(ferret).die(null);
        assertFalse(PetRide.isSaddled(ferret));
        assertEquals(List.of(Items.SADDLE), level.drops);
    }

    @Test
    void smallOwnerMountsWithAnEmptyHand() {
        use(ferret, Items.SADDLE);
        ferret.setOrderedToSit(true);
        ferret.getNavigation().moveTo(5, 0, 5, 1);
        use(ferret, null);
        assertFalse(player.isPassenger());
        player.getAttribute(Attributes.SCALE).setBaseValue(0.5);
        use(ferret, null);
        assertSame(player, ferret.getFirstPassenger());
        assertTrue(ferret.getNavigation().isDone() && !ferret.isOrderedToSit());
    }

    @Test
    void riderControlsThePetUntilTooBigOrUnsaddled() {
        ride(ferret).tick();
        assertSame(player, ferret.getControllingPassenger());
        for (Goal.Flag flag : Goal.Flag.values()) {
            assertTrue(ferret.getGoalSelector().isControlFlagDisabled(flag));
        }
        player.getAttribute(Attributes.SCALE).setBaseValue(0.6);
        ferret.tick();
        assertFalse(player.isPassenger());
        ride(ferret);
        ((RideablePet) ferret).lilRides$setSaddled(false);
        ferret.tick();
        assertFalse(player.isPassenger());
    }

    @Test
    void ridesTheWayTheRiderFacesAtItsMovementSpeed() {
        player.setYRot(90);
        player.zza = 1;
        player.setJumping(true);
        ride(ferret).tick();
        assertEquals(90, ferret.getYRot());
        assertEquals(-0.3, ferret.getX(), 1e-6);
        ferret.tick();
        assertTrue(ferret.getY() > 0);
    }

    @Test
    void goesBackwardsAtAQuarterAndSidewaysAtHalf() {
        player.zza = -1;
        player.xxa = 1;
        ride(ferret).tick();
        assertEquals(-0.075, ferret.getZ(), 1e-6);
        assertEquals(0.15, ferret.getX(), 1e-6);
    }

    @Test
    void jumpingSpiderLeapsOncePerPressOnlyOnTheGround() {
        Pet spider = ride(pet(Pet.JUMPING_SPIDER, new Level(true)));
        double previous = 1;
        for (boolean jump : new boolean[] {true, true, false, true}) {
            player.setJumping(jump);
            spider.tick();
            assertTrue(spider.getDeltaMovement().y < previous);
            previous = spider.getDeltaMovement().y;
        }
        player.setJumping(false);
        while (!spider.onGround()) {
            spider.tick();
        }
        player.setJumping(true);
        spider.tick();
        assertTrue(spider.getY() > 0.4);
    }

    @Test
    void fliesTowardsTheRiderLookAndClimbsWhileJumping() {
        Pet bird = ride(pet(Pet.SHIMA_ENAGA, level));
        player.setYRot(90);
        player.zza = 1;
        bird.tick();
        assertEquals(0.6f, bird.getSpeed());
        assertTrue(bird.getX() < 0 && bird.getY() == 0);
        player.zza = 0;
        player.setJumping(true);
        bird.tick();
        assertTrue(bird.getY() > 0);
    }

    @Test
    void dragonflyTravelsWithItsOwnDrag() {
        Pet dragonfly = ride(pet(Pet.DRAGONFLY, level));
        player.zza = 1;
        dragonfly.tick();
        assertEquals(0.8 * dragonfly.getZ(), dragonfly.getDeltaMovement().z, 1e-9);
    }

    @Test
    void everyRendererGetsOneSaddleLayer() {
        BakedGeoModel model = Pet.model(Pet.FERRET);
        for (GeoEntityRenderer<Pet> renderer : List.of(new GeoEntityRenderer<Pet>(model), new GeoEntityRenderer<Pet>(model, new ArrayList<>()))) {
            assertTrue(renderer.getRenderLayers().size() == 1 && renderer.getRenderLayers().get(0) instanceof PetSaddleLayer);
        }
    }

    private float[] drawn(Pet pet, BakedGeoModel model) {
        float[] bounds = {9, 9, 9, -9, -9, -9};
        new GeoEntityRenderer<Pet>(model).render(pet, new PoseStack(), type -> (x, y, z) -> {
            float[] point = {x, y, z};
            for (int i = 0; i < 3; i++) {
                bounds[i] = Math.min(bounds[i], point[i]);
                bounds[i + 3] = Math.max(bounds[i + 3], point[i]);
            }
        }, 0);
        return bounds;
    }

    @ParameterizedTest
    @ValueSource(strings = {"body", "body_2"})
    void drawsTheSaddleAroundTheLargestCubeOfTheBody(String bone) {
        BakedGeoModel model = Pet.model(bone.equals("body") ? Pet.FERRET : Pet.DRAGONFLY);
        List<GeoCube> cubes = model.getBone(bone).orElseThrow().getCubes();
        GeoVertex[] top = cubes.get(cubes.size() - 1).quads()[1].vertices();
        float[] drawn = drawn(ride(ferret), model);
        for (int i = 0; i < 3; i++) {
            assertEquals(cubes.get(cubes.size() - 1).quads()[0].vertices()[0].position().get(i) - 0.01, drawn[i], 1e-4);
            assertEquals(top[3].position().get(i) + 0.01, drawn[i + 3], 1e-4);
        }
    }

    @Test
    void drawsNothingUnsaddledInvisibleOrOnAHiddenBody() {
        BakedGeoModel model = Pet.model(Pet.FERRET);
        assertEquals(9, drawn(ferret, model)[0]);
        BakedGeoModel hidden = new BakedGeoModel(List.of(new GeoBone("body", model.bones().get(0).getCubes(), true), model.bones().get(1)));
        assertEquals(9, drawn(ride(ferret), hidden)[0]);
        ferret.setInvisible(true);
        assertEquals(9, drawn(ferret, model)[0]);
    }
}
