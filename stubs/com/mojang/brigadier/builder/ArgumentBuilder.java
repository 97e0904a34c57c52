package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Stand-in for Brigadier's literal and argument builders: one node of a command tree. */
public class ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    /** A null type makes a literal, matched by its name. */
    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        // Brigadier merges a child into an existing node of the same name. This stub appends a
        // second node.
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public List<ArgumentBuilder<S>> getChildren() {
        return children;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** Reads this node at pos into the context; false when the source may not use it or the input is another node. */
    public boolean parse(String input, ParsePosition pos, CommandContext<S> context) {
        if (!requirement.test(context.getSource())) return false;
        if (type != null) {
            context.putArgument(name, type.parse(input, pos));
            return true;
        }
        int end = pos.getIndex() + name.length();
        if (!input.startsWith(name, pos.getIndex()) || end < input.length() && input.charAt(end) != ' ') {
            return false;
        }
        pos.setIndex(end);
        return true;
    }
}
