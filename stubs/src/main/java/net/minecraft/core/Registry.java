// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /**
     * A repeated id silently replaces its entry here, unlike vanilla registries, which reject
     * duplicate keys.
     */
    public void register(ResourceKey<T> id, T value) { entries.put(id.location(), new Holder.Reference<>(id, value)); }

    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = entries.get(id);
        return holder == null ? null : holder.value();
    }

    public Holder.Reference<T> m_246971_(ResourceKey<T> id) {
        Holder.Reference<T> holder = entries.get(id.location());
        if (holder == null) throw new IllegalStateException("Missing key in " + key + ": " + id);
        return holder;
    }
}
