/*
 * Registers an unmute command, gated by the same level-2 check as the mute command, which clears a
 * player's entry in the shared manager held on the mod class. A player who is not muted gets an
 * error reply and result 0. Otherwise the mute is removed, a message goes out through the server,
 * and the target receives a notice.
 */
package com.elvirix.mute.command;

import com.mojang.brigadier.CommandDispatcher;
import com.elvirix.mute.ElviRix;
import com.elvirix.mute.manager.MuteManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * /unmute <player> — remove a mute.
 * Requires operator permission level 2.
 */
public class UnmuteCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("unmute")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .executes(ctx -> execute(ctx.getSource(),
                        EntityArgument.m_91474_(ctx, "player")))
                )
        );
    }

    private static int execute(CommandSourceStack source, ServerPlayer target) {
        MuteManager mgr = ElviRix.muteManager;

        // isMuted also removes a timed mute whose expiry has passed, so such a player lands here
        // and is reported as not muted.
        if (!mgr.isMuted(target.m_20148_())) {
            source.m_81352_(Component.m_237113_(
                "§e" + target.m_7755_().getString() + " §cне замьючен."
            ));
            return 0;
        }

        // Clears both the expiry entry and the reason entry for this player.
        mgr.unmute(target.m_20148_());
        source.m_81377_().m_6846_().m_240416_(
            Component.m_237113_("§a[ElviRix] §e" + target.m_7755_().getString() + " §aразмьючен."),
            false
        );
        target.m_213846_(Component.m_237113_(
            "§a▶ Вы были размьючены. Можете снова писать в чат!"
        ));
        return 1;
    }
}
