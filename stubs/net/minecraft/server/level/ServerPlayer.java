package net.minecraft.server.level;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's server player: an online player whose messages are printed. */
public class ServerPlayer {
    /**
     * Random here, while Minecraft keeps one UUID per account.
     */
    private final UUID uuid = UUID.randomUUID();
    private final String name;
    private final Consumer<String> out;

    public ServerPlayer(String name, Consumer<String> out) {
        this.name = name;
        this.out = out;
    }

    /** The UUID. */
    public UUID m_20148_() {
        return uuid;
    }

    /** The name. */
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    /** A message to this player. */
    public void m_213846_(Component message) {
        out.accept("[to " + name + "] " + message.getString());
    }
}
