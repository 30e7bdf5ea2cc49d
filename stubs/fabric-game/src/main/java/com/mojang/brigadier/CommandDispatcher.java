package com.mojang.brigadier;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

/**
 * Stand-in for Brigadier's dispatcher: keeps the registered command trees and runs a line
 * ("name", "name literal", "name &lt;argument&gt;"...) through them, words split by single spaces.
 */
public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        // A command with a name already registered replaces the earlier one here, whereas
        // Brigadier merges it into the existing node and returns the built node.
        roots.put(command.getLiteral(), command);
        return command;
    }

    /** Whether a command of that name is registered. */
    public boolean hasCommand(String name) { return roots.containsKey(name); }

    /**
     * Failures throw IllegalArgumentException here, whereas Brigadier throws its checked
     * CommandSyntaxException.
     */
    public int execute(String input, S source) {
        String[] first = input.split(" ", 2);
        LiteralArgumentBuilder<S> root = roots.get(first[0]);
        if (root == null) throw new IllegalArgumentException("Unknown command: " + first[0]);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        String rest = first.length > 1 ? first[1] : "";
        while (!rest.isEmpty()) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                if (child instanceof LiteralArgumentBuilder<?> literal) {
                    String[] word = rest.split(" ", 2);
                    if (!word[0].equals(literal.getLiteral())) continue;
                    rest = word.length > 1 ? word[1] : "";
                } else if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                    ArgumentType.Parsed<?> parsed = argument.getType().parse(rest);
                    if (parsed == null) continue;
                    arguments.put(argument.getName(), parsed.value());
                    rest = rest.substring(parsed.length()).replaceFirst("^ ", "");
                }
                next = child;
                break;
            }
            if (next == null) throw new IllegalArgumentException("Incorrect argument for command: " + input);
            node = next;
        }
        if (node.getCommand() == null) throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
