/*
 * Registers evolutionInfo, which any source may run. It reports whether the game is running and,
 * if it is, its stage.
 */
package com.lanlara.morestatusbar.main.command;

import com.lanlara.morestatusbar.main.EvolutionGame;
import com.lanlara.morestatusbar.main.EvolutionGameManager;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class EvolutionInfoCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("evolutionInfo")
                .executes(context -> {
                    EvolutionGame game = EvolutionGameManager.getCurrentGame();
                    // The stage is printed over a fixed 5 whatever its value, and the command
                    // always returns 1.
                    String status = game.isPlaying() ? "信息 (阶段: " + game.getCurrentStage() + "/5)" : "停止";
                    context.getSource().m_288197_(() ->
                            Component.m_237113_("游戏状态："+ status), false);
                    return 1;
                }));
    }
}
