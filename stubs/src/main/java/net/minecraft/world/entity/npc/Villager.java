// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.entity.npc;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Villager extends Mob {
    public Player tradingPlayer;
    public int unhappyCounter;

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    /** mobInteract: a player's right-click with the main hand starts trading (on the server). */
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (m_9236_().f_46443_) return InteractionResult.SUCCESS;
        m_35536_(player);
        return InteractionResult.CONSUME;
    }

    /** startTrading: the player becomes the trading player. */
    private void m_35536_(Player player) { this.tradingPlayer = player; }

    /** setUnhappy. */
    private void m_35518_() { this.unhappyCounter = 40; }
}
