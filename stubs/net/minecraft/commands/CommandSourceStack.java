package net.minecraft.commands;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's command source: who runs a command, at what permission level, and where failures go. */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissionLevel;
    private final Consumer<Component> feedback;

    public CommandSourceStack(MinecraftServer server, int permissionLevel, Consumer<Component> feedback) {
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.feedback = feedback;
    }

    /** Has at least this permission level. */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** A failure message to the sender. */
    public void m_81352_(Component message) {
        // Minecraft colours the failure red; here it goes on unstyled.
        feedback.accept(message);
    }

    /** The server. */
    public MinecraftServer m_81377_() {
        return server;
    }
}
