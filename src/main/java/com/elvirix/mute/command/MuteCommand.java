package com.elvirix.mute.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.elvirix.mute.ElviRix;
import com.elvirix.mute.manager.MuteManager;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * /mute <player> — permanent mute with default reason
 * /mute <player> <duration> — timed mute with default reason
 * /mute <player> <duration> <reason> — timed mute with custom reason
 *
 * Duration format: 30s | 10m | 2h | 1d | 1w (weeks) | 1mo | 1y | permanent | perm
 * Requires operator permission level 2.
 */
public class MuteCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("mute")
                .requires(source -> source.m_6761_(2))

                // /mute <player> — permanent with default reason
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .executes(ctx -> execute(ctx.getSource(),
                        EntityArgument.m_91474_(ctx, "player"), null, null))

                    // /mute <player> <duration> — timed with default reason
                    .then(Commands.m_82129_("time", StringArgumentType.word())
                        .executes(ctx -> execute(ctx.getSource(),
                            EntityArgument.m_91474_(ctx, "player"),
                            StringArgumentType.getString(ctx, "time"), null))

                        // /mute <player> <duration> <reason> — timed with custom reason
                        .then(Commands.m_82129_("reason", StringArgumentType.greedyString())
                            .executes(ctx -> execute(ctx.getSource(),
                                EntityArgument.m_91474_(ctx, "player"),
                                StringArgumentType.getString(ctx, "time"),
                                StringArgumentType.getString(ctx, "reason")))
                        )
                    )
                )
        );
    }

    /**
     * A null timeStr means no duration was typed and is treated as permanent; a null or blank
     * reason falls back to the default text.
     */
    private static int execute(CommandSourceStack source, ServerPlayer target,
                               String timeStr, String reason) {
        MuteManager mgr = ElviRix.muteManager;
        UUID uuid = target.m_20148_();
        String name = target.m_7755_().getString();
        String finalReason = (reason == null || reason.isBlank())
            ? "Причина не указана"
            : reason;

        long durationSeconds;
        try {
            // Permanent keywords are caught here before parsing, so parseDuration's own keyword
            // check only matters for other callers, such as "-1".
            if (timeStr == null || timeStr.equalsIgnoreCase("perm")
                    || timeStr.equalsIgnoreCase("permanent")) {
                durationSeconds = -1L;
            } else {
                durationSeconds = MuteManager.parseDuration(timeStr);
            }
        } catch (IllegalArgumentException | ArithmeticException e) {
            // Any unparseable or overflowing duration reports an error to the sender and returns 0,
            // so no mute is stored and nothing is broadcast.
            source.m_81352_(Component.m_237113_(
                "§cНеверный формат времени! Примеры: 30s | 10m | 2h | 1d | 1w | 1mo | 1y | 1d6h30m | permanent"
            ));
            return 0;
        }

        // -1 is the permanent sentinel shared with MuteManager; any other value is a positive
        // number of seconds, because parseDuration rejects a total of zero.
        if (durationSeconds == -1L) {
            mgr.mute(uuid, finalReason);
            broadcast(source, "§c[ElviRix] §e" + name + " §cзамьючен навсегда. Причина: §f" + finalReason);
            target.m_213846_(Component.m_237113_(
                "§c▶ Вы замьючены навсегда.\n§cПричина: §f" + finalReason
            ));
        } else {
            // A new mute replaces any earlier mute and reason for the same player, so re-muting
            // shortens or extends the time rather than adding to it.
            mgr.mute(uuid, durationSeconds, finalReason);
            String dur = MuteManager.formatDuration(durationSeconds);
            broadcast(source, "§c[ElviRix] §e" + name + " §cзамьючен на §f" + dur + "§c. Причина: §f" + finalReason);
            target.m_213846_(Component.m_237113_(
                "§c▶ Вы замьючены на §f" + dur + "§c.\n§cПричина: §f" + finalReason
            ));
        }

        return 1;
    }

    /**
     * The second argument false sends this as a system chat line rather than an overlay, so every
     * online player sees it in chat.
     */
    private static void broadcast(CommandSourceStack source, String msg) {
        source.m_81377_().m_6846_().m_240416_(
            Component.m_237113_(msg), false
        );
    }
}
