// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Literal commands only: the first word of a line picks the command. */
public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> literals = new LinkedHashMap<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        literals.put(command.getLiteral(), command);
        return command;
    }

    public Map<String, LiteralArgumentBuilder<S>> getLiterals() { return literals; }

    public int execute(String input, S source) throws CommandSyntaxException {
        String name = input.trim().split("\\s+")[0];
        LiteralArgumentBuilder<S> node = literals.get(name);
        if (node == null || node.getCommand() == null || !node.getRequirement().test(source)) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + name);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
