// Stand-in for Minecraft's SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.Map;
import net.minecraft.world.entity.Entity;

public record SynchedEntityData(Map<EntityDataAccessor<?>, Object> values) {
    /**
     * Ignores both arguments; Minecraft assigns each class's ids in order.
     */
    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, Class<T> type) { return new EntityDataAccessor<>(); }
    public <T> T get(EntityDataAccessor<T> key) { return (T) values.get(key); }
    public <T> void set(EntityDataAccessor<T> key, T value) { values.put(key, value); }

    public record Builder(SynchedEntityData data) {
        public <T> void define(EntityDataAccessor<T> key, T value) { data.values.put(key, value); }
    }
}
