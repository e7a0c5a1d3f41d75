// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }

    void register(ResourceLocation id, V value) {
        if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() { return key; }
    @Override
    public V getValue(ResourceLocation id) { return entries.get(id); }
    @Override
    public boolean containsKey(ResourceLocation id) { return entries.containsKey(id); }
    /**
     * This returns the live, modifiable key view of the map, while Forge returns an unmodifiable
     * set.
     */
    @Override
    public Set<ResourceLocation> getKeys() { return entries.keySet(); }
}
