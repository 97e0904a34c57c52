package com.mojang.brigadier.exceptions;

/** Stand-in for Brigadier's syntax exception: input that names no command, or a value that can't be used. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
