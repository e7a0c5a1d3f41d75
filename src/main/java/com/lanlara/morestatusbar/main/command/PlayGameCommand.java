/*
 * Registers playGame, which starts a new game when none is running and reports a failure
 * otherwise.
 */
package com.lanlara.morestatusbar.main.command;

import com.lanlara.morestatusbar.main.EvolutionGame;
import com.lanlara.morestatusbar.main.EvolutionGameManager;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class PlayGameCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("playGame")
                .requires(s -> s.m_6761_(2))
                .executes(context -> {
                    EvolutionGame game = EvolutionGameManager.getCurrentGame();
                    if (!game.isPlaying()) {
                        // startGame does not save, so the new game reaches the file only when a
                        // later stage change or stop calls save.
                        game.startGame(context.getSource().m_81377_());
                        context.getSource().m_288197_(() ->
                                Component.m_237113_("进化游戏开始了！"), true);
                        return 1;
                    } else {
                        context.getSource().m_81352_(Component.m_237113_("游戏已经开始运行了！"));
                        // Returning 0 marks the command as unsuccessful to Brigadier.
                        return 0;
                    }
                }));
    }
}
