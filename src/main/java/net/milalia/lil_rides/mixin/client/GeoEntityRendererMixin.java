package net.milalia.lil_rides.mixin.client;

import net.minecraft.world.entity.Entity;
import net.milalia.lil_rides.client.PetSaddleLayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Automatically adds {@link PetSaddleLayer} to every GeckoLib entity renderer.
 * <p>
 * Uses a wildcard constructor target so every constructor of the renderer is covered.
 * <p>
 * {@code lilRides$saddleLayerAdded} ensures the layer is added exactly once,
 * even though {@code @At("RETURN")} fires for every matching constructor
 * that runs while building one renderer.
 */
@Mixin(value = GeoEntityRenderer.class, remap = false)
abstract class GeoEntityRendererMixin<T extends Entity & GeoAnimatable> {

    @Unique
    private boolean lilRides$saddleLayerAdded;

    /**
     * Mixin fails to apply unless at least two constructor injections succeed, so a renderer with
     * fewer constructors stops loading instead of silently going without the layer.
     */
    @Inject(method = "<init>*", at = @At("RETURN"), remap = false, require = 2)
    private void lilRides$addSaddleLayer(CallbackInfo ci) {
        if (!lilRides$saddleLayerAdded) {
            lilRides$saddleLayerAdded = true;
            // The cast goes through Object because this class does not extend the renderer at
            // compile time; once applied, this is the renderer.
            GeoEntityRenderer<T> renderer = (GeoEntityRenderer<T>) (Object) this;
            renderer.addRenderLayer(new PetSaddleLayer<>(renderer));
        }
    }
}
