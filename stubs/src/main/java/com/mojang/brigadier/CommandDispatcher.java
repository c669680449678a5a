package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

/** Stands in for Brigadier's CommandDispatcher: registered command words, run by input. */
public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // The whole trimmed input must equal a registered word, unlike Brigadier, which parses
        // arguments too.
        LiteralArgumentBuilder<S> root = roots.get(input.trim());
        if (root == null || root.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return root.getCommand().run(new CommandContext<>());
    }
}
