package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

/** Stand-in for Brigadier's string arguments: the greedy one takes the rest of the line. */
public final class StringArgumentType {
    private StringArgumentType() {}

    public static ArgumentType<String> greedyString() {
        return rest -> rest.isEmpty() ? null : new ArgumentType.Parsed<>(rest, rest.length());
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }
}
