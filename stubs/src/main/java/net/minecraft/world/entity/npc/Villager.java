// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Villager extends Mob {
    public Player tradingPlayer;
    public int unhappyCounter;

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public void startTrading(Player player) { this.tradingPlayer = player; }

    private void m_35518_() { this.unhappyCounter = 40; }
}
