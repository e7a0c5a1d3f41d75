/*
 * A food item whose m_5922_ override starts the current EvolutionGame, passing level.m_7654_(),
 * for a Player where level.f_46443_ is false.
 */
package com.lanlara.morestatusbar.item;

import com.lanlara.morestatusbar.main.EvolutionGame;
import com.lanlara.morestatusbar.main.EvolutionGameManager;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ForbiddenFruitItem extends Item {

    public ForbiddenFruitItem() {
        super(new Properties().m_41489_(new FoodProperties.Builder().m_38765_().m_38767_()));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (entity instanceof Player && !level.f_46443_) {
            EvolutionGame game = EvolutionGameManager.getCurrentGame();
            game.startGame(level.m_7654_());
        }
        // Calling super afterwards keeps the base item's handling of the stack for every entity,
        // including the game-starting case.
        return super.m_5922_(stack, level, entity);
    }
}
