// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;

/**
 * Holds booleans only, unlike Minecraft's tag.
 */
public final class CompoundTag extends HashMap<String, Boolean> {
    public void putBoolean(String key, boolean value) { put(key, value); }
    public boolean getBoolean(String key) { return getOrDefault(key, false); }
    public boolean contains(String key, int type) { return type == Tag.TAG_BYTE && containsKey(key); }
}
