package net.minecraftforge.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's chat event: a player's chat line, sent on only when no listener cancels it. */
public class ServerChatEvent extends Event {
    private final ServerPlayer player;
    private final String message;

    public ServerChatEvent(ServerPlayer player, String message) {
        this.player = player;
        this.message = message;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }
}
