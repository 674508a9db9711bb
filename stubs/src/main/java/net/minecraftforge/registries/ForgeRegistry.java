// Stand-in for Forge's ForgeRegistry: values by their ids.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new TreeMap<>();

    void register(ResourceLocation id, V value) {
        values.put(id, value);
    }

    /**
     * An unknown id gives null here; Forge's item registry gives its default, air.
     */
    public V getValue(ResourceLocation id) {
        return id == null ? null : values.get(id);
    }

    public boolean containsKey(ResourceLocation id) {
        return values.containsKey(id);
    }

    public Set<ResourceLocation> getKeys() {
        return values.keySet();
    }
}
