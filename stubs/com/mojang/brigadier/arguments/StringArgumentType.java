package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

import java.text.ParsePosition;

/** Stand-in for Brigadier's string argument: one word, or the rest of the line. */
public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String input, ParsePosition pos) {
        int start = pos.getIndex();
        // word() here takes everything up to a space; Brigadier's allows only letters, digits and
        // _-.+
        int end = greedy ? -1 : input.indexOf(' ', start);
        pos.setIndex(end < 0 ? input.length() : end);
        return input.substring(start, pos.getIndex());
    }
}
