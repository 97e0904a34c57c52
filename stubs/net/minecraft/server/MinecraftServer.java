package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Stand-in for the Minecraft server with Forge: loads the mod named by the "mod" property, then runs
 * the commands and chat typed on standard input, in the form the README gives.
 */
public class MinecraftServer {
    private final PlayerList playerList;

    public MinecraftServer(Consumer<String> out, String... playerNames) {
        playerList = new PlayerList(out, playerNames);
    }

    /** The player list. */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** The online players are named on the command line. */
    public static void main(String[] playerNames) throws Exception {
        // UTF-8 whatever the locale, so Cyrillic prints as it is
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        MinecraftServer server = new MinecraftServer(out::println, playerNames);
        FMLJavaModLoadingContext.load(Class.forName(System.getProperty("mod"))).post(new FMLCommonSetupEvent());
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            int colon = line.indexOf(": ");
            ServerPlayer player = colon < 0 ? null : server.playerList.getPlayerByName(line.substring(0, colon));
            String text = player == null ? line : line.substring(colon + 2);
            CommandSourceStack source = player == null
                ? new CommandSourceStack(server, 4, message -> out.println("[console] " + message.getString()))
                : new CommandSourceStack(server, 0, player::m_213846_);
            if (player == null || text.startsWith("/")) {
                // The console may leave out the slash, as on a real server's console
                try {
                    dispatcher.execute(text.startsWith("/") ? text.substring(1) : text, source);
                } catch (CommandSyntaxException e) {
                    source.m_81352_(Component.m_237113_(e.getMessage()));
                }
                continue;
            }
            ServerChatEvent chat = new ServerChatEvent(player, text);
            if (!MinecraftForge.EVENT_BUS.post(chat)) {
                server.playerList.m_240416_(
                    Component.m_237113_("<" + player.m_7755_().getString() + "> " + chat.getMessage()), false);
            }
        }
    }
}
