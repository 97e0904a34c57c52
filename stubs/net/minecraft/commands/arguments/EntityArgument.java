package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Minecraft's entity argument: one online player, typed by name. */
public class EntityArgument {

    /** One player: the name is one word. */
    public static StringArgumentType m_91466_() {
        // Unlike Minecraft, selectors such as @p are not read here.
        return StringArgumentType.word();
    }

    /** The online player with the typed name. */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81377_().m_6846_()
            .getPlayerByName(StringArgumentType.getString(context, name));
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }
}
