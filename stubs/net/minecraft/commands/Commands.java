package net.minecraft.commands;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

/** Stand-in for Minecraft's command helpers: the start of a literal or an argument node. */
public class Commands {

    /** A literal node. */
    public static ArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return new ArgumentBuilder<>(name, null);
    }

    /** An argument node. */
    public static ArgumentBuilder<CommandSourceStack> m_82129_(String name, ArgumentType<?> type) {
        return new ArgumentBuilder<>(name, type);
    }
}
