package com.mojang.brigadier.arguments;

import java.text.ParsePosition;

/** Stand-in for Brigadier's argument type: reads one value from the input at pos and moves pos past it. */
public interface ArgumentType<T> {
    T parse(String input, ParsePosition pos);
}
