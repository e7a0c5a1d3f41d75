// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Offers get but no set, unlike PlayerAnimator's associated data.
 */
public class PlayerAnimationAccess {
    public static PlayerAssociatedAnimationData getPlayerAssociatedData(AbstractClientPlayer player) {
        return new PlayerAssociatedAnimationData(player);
    }

    public static class PlayerAssociatedAnimationData {
        private final AbstractClientPlayer player;

        PlayerAssociatedAnimationData(AbstractClientPlayer player) { this.player = player; }

        public IAnimation get(ResourceLocation id) { return player.getAnimationLayers().get(id); }
    }
}
