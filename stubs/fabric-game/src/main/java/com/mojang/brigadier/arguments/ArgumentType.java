package com.mojang.brigadier.arguments;

/** Stand-in for Brigadier's argument type: reads its value from the start of what is left of the line. */
public interface ArgumentType<T> {
    /** The value and how many characters of rest it took, or null when rest does not hold one. */
    Parsed<T> parse(String rest);

    record Parsed<T>(T value, int length) {}
}
