/*
 * Intercepts the start of villager trading and blocks it for poor players late in the game. The
 * block applies only when the current evolution game is playing at stage 6 or later and the
 * trading player's money capability reports 9 or less. In that case it calls the shadowed m_35518_
 * on the villager and cancels the rest of startTrading.
 */
package com.lanlara.morestatusbar.mixin;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.s6.money.IMoney;
import com.lanlara.morestatusbar.main.EvolutionGameManager;

import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Villager.class)
public abstract class VillagerMixin {
    /**
     * Shadow binding to the Villager method of the same name, so calling it here runs on the
     * villager this mixin is applied to.
     */
    @Shadow
    abstract void m_35518_();

    @Inject(method = "startTrading(Lnet/minecraft/world/entity/player/Player;)V", at = @At("HEAD"), cancellable = true)
    private void onStartTradingHead(Player player, CallbackInfo ci) {
        // Both checks must pass; when no game is playing, or the stage is below 6, trading
        // proceeds untouched.
        if (EvolutionGameManager.getCurrentGame().isPlaying() && EvolutionGameManager.getCurrentGame().getCurrentStage() >= 6) {
            player.getCapability(ModCapabilities.MONEY).ifPresent((IMoney cap) -> {
                // Example: a value of 9 blocks the trade and 10 lets it through; a player without
                // the capability trades normally because ifPresent does nothing.
                if (cap.getCapabilities() <= 9) {
                    m_35518_();
                    // Cancelling only works because the injection is declared cancellable; it
                    // skips the whole original startTrading body.
                    ci.cancel();
                }
            });
        }
    }
}
