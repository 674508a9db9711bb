// Stand-in for Minecraft's CompoundTag: named values of the game's saved data.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private <T> T get(String key, Class<T> type, T fallback) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : fallback;
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public Tag m_128365_(String key, Tag tag) {
        values.put(key, tag);
        return tag;
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public void m_128362_(String key, UUID value) {
        values.put(key, value);
    }

    public String m_128461_(String key) {
        return get(key, String.class, "");
    }

    public int m_128451_(String key) {
        return get(key, Integer.class, 0);
    }

    public float m_128457_(String key) {
        return get(key, Float.class, 0f);
    }

    public boolean m_128471_(String key) {
        return get(key, Boolean.class, false);
    }

    public UUID m_128342_(String key) {
        // A missing UUID gives null here; the game's lookup fails instead.
        return get(key, UUID.class, null);
    }

    /**
     * elementType is ignored here; the game returns an empty list when the stored list holds
     * another tag type.
     */
    public ListTag m_128437_(String key, int elementType) {
        return get(key, ListTag.class, new ListTag());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && other.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
