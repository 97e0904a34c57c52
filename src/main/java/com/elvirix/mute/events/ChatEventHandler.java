/*
 * Cancels chat from muted senders and replies only to the sender with the time left and the
 * reason, both read from the shared manager held on the mod class.
 */
package com.elvirix.mute.events;

import com.elvirix.mute.ElviRix;
import com.elvirix.mute.manager.MuteManager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Cancels chat messages from muted players and informs them of their mute status.
 */
public class ChatEventHandler {

    @SubscribeEvent
    public void onChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        MuteManager mgr = ElviRix.muteManager;

        if (mgr.isMuted(player.m_20148_())) {
            event.setCanceled(true);

            // Here -1 means a permanent mute. A timed mute's remainder is cut down to whole
            // seconds, so 600 ms left gives 0, which is shown as "0 секунд".
            long remaining = mgr.getRemainingSeconds(player.m_20148_());
            String reason  = mgr.getReason(player.m_20148_());

            String message;
            if (remaining == -1) {
                message = "§c▶ Вы замьючены навсегда.\n§cПричина: §f" + reason;
            } else {
                message = "§c▶ Вы замьючены ещё на §f"
                        + MuteManager.formatDuration(remaining)
                        + "§c.\n§cПричина: §f" + reason;
            }
            player.m_213846_(Component.m_237113_(message));
        }
    }
}
