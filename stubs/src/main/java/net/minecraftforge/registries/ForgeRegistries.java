// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();
    /**
     * Only three registries exist in this stub, whereas Forge's ForgeRegistries holds many more,
     * such as blocks and entity types.
     */
    public static final IForgeRegistry<Item> ITEMS = registry(Registries.f_256913_);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = registry(Registries.SOUND_EVENT);
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = registry(Registries.f_279569_);

    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> registry(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(key, k -> new ForgeRegistry<>((ResourceKey<Registry<V>>) key));
    }

    /** The registries in the order the loader fires their RegisterEvent. */
    public static Iterable<ForgeRegistry<?>> all() { return REGISTRIES.values(); }
}
