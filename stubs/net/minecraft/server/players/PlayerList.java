package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Minecraft's player list: the online players, and messages to all of them. */
public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Consumer<String> out;

    public PlayerList(Consumer<String> out, String... names) {
        this.out = out;
        for (String name : names) players.add(new ServerPlayer(name, out));
    }

    /** A message to every online player; the overlay flag only matters on a client's screen. */
    public void m_240416_(Component message, boolean overlay) {
        // Printed once as [all], while Minecraft sends a copy to each player.
        out.accept("[all] " + message.getString());
    }

    /** The online player with this name, or null. */
    public ServerPlayer getPlayerByName(String name) {
        return players.stream()
            .filter(player -> player.m_7755_().getString().equalsIgnoreCase(name))
            .findFirst().orElse(null);
    }
}
