// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

/**
 * createLayers ignores priority and keeps registration order, unlike PlayerAnimator, which stacks
 * layers by priority.
 */
@FunctionalInterface
public interface PlayerAnimationFactory {
    FactoryHolder ANIMATION_DATA_FACTORY = new FactoryHolder();

    IAnimation invoke(AbstractClientPlayer player);

    class FactoryHolder {
        private record Entry(ResourceLocation id, int priority, PlayerAnimationFactory factory) {}
        private final List<Entry> factories = new ArrayList<>();

        public void registerFactory(ResourceLocation id, int priority, PlayerAnimationFactory factory) {
            factories.add(new Entry(id, priority, factory));
        }

        public int size() { return factories.size(); }

        /** Each factory with an id makes that id's layer for a new client player. */
        public Map<ResourceLocation, IAnimation> createLayers(AbstractClientPlayer player) {
            Map<ResourceLocation, IAnimation> layers = new LinkedHashMap<>();
            for (Entry entry : factories) {
                IAnimation animation = entry.factory().invoke(player);
                if (animation != null && entry.id() != null) layers.put(entry.id(), animation);
            }
            return layers;
        }
    }
}
