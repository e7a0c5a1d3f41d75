// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.client.player;

import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory;

/** A player on a client: the copy of a server player, with the animation layers the registered factories make. */
public abstract class AbstractClientPlayer extends Player {
    private final Map<ResourceLocation, IAnimation> animationLayers;

    protected AbstractClientPlayer(ClientLevel level, Player source) {
        super(level, source.getName(), source.m_20148_());
        setId(source.m_19879_());
        m_20219_(source.m_20182_());
        creative = source.m_7500_();
        spectator = source.m_5833_();
        animationLayers = PlayerAnimationFactory.ANIMATION_DATA_FACTORY.createLayers(this);
    }

    public Map<ResourceLocation, IAnimation> getAnimationLayers() { return animationLayers; }

    @Override
    public void tick() {
        super.tick();
        animationLayers.values().forEach(IAnimation::tick);
    }
}
