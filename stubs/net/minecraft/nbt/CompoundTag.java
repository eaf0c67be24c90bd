// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public final class CompoundTag {
    private final Map<String, Byte> bytes = new HashMap<>();

    public void putBoolean(String key, boolean value) { bytes.put(key, (byte) (value ? 1 : 0)); }
    public boolean getBoolean(String key) { return bytes.getOrDefault(key, (byte) 0) != 0; }
    public boolean contains(String key, int type) { return type == Tag.TAG_BYTE && bytes.containsKey(key); }
}
