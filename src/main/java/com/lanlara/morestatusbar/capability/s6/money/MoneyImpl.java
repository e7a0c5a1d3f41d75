/*
 * Holds a per-player money value that follows how many of one item the player carries, checked
 * each server tick, and applies effects from that value. tick discards the value when the game's
 * start time changes, then recounts the inventory and, whenever the raw count changes, stores it
 * through setCapabilities and sends it to the client. MoneyProvider saves and restores the value
 * and version fields.
 */
package com.lanlara.morestatusbar.capability.s6.money;

import com.lanlara.morestatusbar.main.EvolutionGame;
import com.lanlara.morestatusbar.main.EvolutionGameManager;
import com.lanlara.morestatusbar.network.PacketHandler;
import com.lanlara.morestatusbar.network.pack.MoneySyncPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class MoneyImpl implements IMoney {
    /**
     * Start time of the game this value belongs to; a mismatch in tick wipes the value.
     */
    private long version = 0;
    private int value = 0;
    private int lastItemCount = -1;  // 初始化为-1，确保第一次同步
    private long lastTime = -1; // 上一次记录的游戏时间

    @Override
    public void setCapabilities(int newValue) {
        // Every write goes through Mth.m_14045_ with bounds 0 and 20, including the add and
        // consume paths below.
        value = Mth.m_14045_(newValue, 0,20);
    }

    @Override
    public int getCapabilities() {
        return value;
    }

    @Override
    public void addCapabilities(int amount) {
        setCapabilities(value + amount);
    }

    @Override
    public void consumeCapabilities(int amount) {
        setCapabilities(value - amount);
    }

    @Override
    public void tick(Player player) {
        Level level = player.m_9236_();
        if(player.m_7500_() || player.m_5833_() || level.f_46443_) return;
        EvolutionGame game = EvolutionGameManager.getCurrentGame();
        if(game.getCurrentStage() < 6 || !game.isPlaying()) return;
        // A new game brings a new start time, so money from the previous game is dropped, and
        // lastItemCount goes back to -1 so the recount below always syncs again.
        if (this.version != game.getStartTime()) {  // 版本过期处理
            this.version = game.getStartTime();
            value = 0;
            this.lastItemCount = -1;
            syncToClient(player);
        }
        // 获取当前物品数量
        int currentItemCount = countInventoryItems(player);

        // Compared against the raw count rather than value, so a change from 25 to 26 items still
        // calls setCapabilities and sends a packet.
        if (currentItemCount != lastItemCount) {
            setCapabilities(currentItemCount);
            syncToClient(player);
            lastItemCount = currentItemCount;
        }

        
        // 根据物品数量应用不同的效果
        if(value >= 20) {
            // lastTime moves to the current game time only after more than 6000 ticks have passed
            // since it was last recorded; because it starts at -1, the first tick in this branch
            // records it.
            if (player.m_20194_().m_129783_().m_46467_() - lastTime > 6000L) {
                this.lastTime = player.m_20194_().m_129783_().m_46467_();
            }
            // Each tick at the top value re-applies these four effects for 100 ticks at amplifier
            // 0, so they keep being refreshed while the value stays there.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19595_, 100, 0, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 0, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 0, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 100, 0, false, false));

            if ((player.m_20194_().m_129783_().m_46467_() - lastTime) % 3600L == 0L) {
            }
        } else if(value <= 0) {
            // 货币为0时，给予反胃5秒
            if (!player.m_21023_(MobEffects.f_19604_)) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0, false, false));
            }
        }
    }

    /**
     * Adds up the stack sizes of Items.f_42417_ in the first 36 entries of f_35974_ and in entry 0
     * of f_35976_; an inventory without that item gives 0.
     */
    private int countInventoryItems(Player player) {
        int count = 0;
        Inventory inventory = player.m_150109_();

        // 检查主背包 (0-35格)
        for (int i = 0; i < 36; i++) {
            ItemStack stack = inventory.f_35974_.get(i);
            if (!stack.m_41619_() && stack.m_41720_() == Items.f_42417_) {
                count += stack.m_41613_();
            }
        }
        ItemStack stack = inventory.f_35976_.get(0);
        if (!stack.m_41619_() && stack.m_41720_() == Items.f_42417_) {
            count += stack.m_41613_();
        }
        return count;
    }

    /**
     * Static, so a caller can apply this 300-tick effect without a MoneyImpl instance.
     */
    public static void onEffect(Player player, int amplifier) {
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19597_,
                300,
                amplifier,
                false,
                false
        ));
    }

    @Override
    public void syncToClient(Player player) {
        // Sends only when the level's f_46443_ is false, and then casts to ServerPlayer, so on
        // that path the player must be a ServerPlayer.
        if(!player.m_9236_().f_46443_)
            PacketHandler.sendToClient(new MoneySyncPacket(value), (ServerPlayer) player);
    }

    @Override
    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public long getVersion() {
        return version;
    }
}
