package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.text.ParsePosition;

/** Stand-in for Brigadier's dispatcher: holds the command trees and runs typed input through them. */
public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Walks the nodes the input names, one word or argument at a time, and runs the last one's command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ParsePosition pos = new ParsePosition(0);
        ArgumentBuilder<S> node = root;
        while (true) {
            // Runs of spaces are skipped here. Brigadier takes exactly one space between
            // arguments.
            while (pos.getIndex() < input.length() && input.charAt(pos.getIndex()) == ' ') {
                pos.setIndex(pos.getIndex() + 1);
            }
            if (pos.getIndex() == input.length()) break;
            node = node.getChildren().stream()
                .filter(child -> child.parse(input, pos, context))
                .findFirst()
                .orElseThrow(() -> new CommandSyntaxException("Unknown or incomplete command: " + input));
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }
}
