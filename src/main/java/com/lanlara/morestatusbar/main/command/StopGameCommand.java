/*
 * Registers stopGame, which ends a running game, stores the stopped state and tells the caller.
 * When no game is running it only reports a failure.
 */
package com.lanlara.morestatusbar.main.command;

import com.lanlara.morestatusbar.main.EvolutionGame;
import com.lanlara.morestatusbar.main.EvolutionGameManager;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class StopGameCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("stopGame")
                .requires(s -> s.m_6761_(2))
                .executes(context -> {
                    EvolutionGame game = EvolutionGameManager.getCurrentGame();
                    if (game.isPlaying()) {
                        game.stopGame(context.getSource().m_81377_());
                        // stopGame does not save by itself, so without this call a restart would
                        // reload the game as running from its last saved state.
                        EvolutionGameManager.save();
                        context.getSource().m_288197_(() ->
                                Component.m_237113_("进化游戏停止！"), true);
                        return 1;
                    } else {
                        context.getSource().m_81352_(Component.m_237113_("没有活动的游戏正在运行！"));
                        return 0;
                    }
                }));
    }
}
