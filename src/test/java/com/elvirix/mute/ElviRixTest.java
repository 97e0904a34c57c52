/*
 * Loads the mod once and registers its commands into one shared dispatcher. Each test then types
 * commands as a level-4 console or posts chat events, and checks the count a command returns, the
 * lines gathered in out and the state of the static mute manager. Broadcasts, private messages and
 * console feedback all land in out, each prefixed with where it went.
 */
package com.elvirix.mute;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The mod's jobs as the server joins them: loaded through the loading context, commands run through
 * the dispatcher, chat posted on the event bus. Each test has its own players, so no mute carries over.
 */
class ElviRixTest {
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    private static EventBus modBus;

    private final List<String> out = new ArrayList<>();
    /**
     * Each stub ServerPlayer draws a random UUID, so this fresh server gives every test new UUIDs
     * that match no entry left in the static mute manager.
     */
    private final MinecraftServer server = new MinecraftServer(out::add, "Steve", "Alex");
    private final ServerPlayer steve = server.m_6846_().getPlayerByName("Steve");
    private final ServerPlayer alex = server.m_6846_().getPlayerByName("Alex");
    /**
     * Level 4 passes the commands' permission check, which a level-0 player fails; failures come
     * back as "[console] " lines.
     */
    private final CommandSourceStack console =
        new CommandSourceStack(server, 4, message -> out.add("[console] " + message.getString()));

    @BeforeAll
    static void load() throws Exception {
        modBus = FMLJavaModLoadingContext.load(ElviRix.class);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
    }

    private int run(String command) throws CommandSyntaxException {
        // Cleared first so out holds only this command's lines. The return is the command's count:
        // 1 on success and 0 on refusal in these tests.
        out.clear();
        return DISPATCHER.execute(command, console);
    }

    private static long remaining(ServerPlayer player) {
        return ElviRix.muteManager.getRemainingSeconds(player.m_20148_());
    }

    @Test
    void loadingRegistersSetupAndBothCommands() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // The setup message is looked for on standard error, so that stream is captured here and
        // restored in finally even if posting throws.
        System.setErr(new PrintStream(log, true));
        try {
            modBus.post(new FMLCommonSetupEvent());
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("ElviRix setup complete."));
        assertEquals(1, run("mute Steve"));
        assertEquals(1, run("unmute Steve"));
    }

    @Test
    void muteWithPlayerOnlyIsPermanentWithDefaultReason() throws Exception {
        run("mute Steve");
        assertEquals(-1, remaining(steve));
        assertEquals(List.of(
            "[all] §c[ElviRix] §eSteve §cзамьючен навсегда. Причина: §fПричина не указана",
            "[to Steve] §c▶ Вы замьючены навсегда.\n§cПричина: §fПричина не указана"), out);
    }

    @Test
    void muteWithDurationIsTimedAndBadDurationStoresNothing() throws Exception {
        run("mute Steve 10m");
        assertEquals("[all] §c[ElviRix] §eSteve §cзамьючен на §f10мин.§c. Причина: §fПричина не указана", out.get(0));
        // 590 rather than 600 leaves slack for time passing between the mute and this read.
        assertTrue(remaining(steve) > 590);

        // An unknown unit returns 0, reports to the console and stores no mute.
        assertEquals(0, run("mute Alex 10x"));
        assertTrue(out.get(0).startsWith("[console] §cНеверный формат времени!"));
        assertEquals(0, remaining(alex));

        // 999999999999 years is about 3.2e19 seconds, beyond Long.MAX_VALUE (about 9.2e18), and
        // must be refused. 999999999 years, about 3.2e16 seconds, must still yield a mute with
        // time left.
        assertEquals(0, run("mute Alex 999999999999y"));
        run("mute Alex 999999999y");
        assertTrue(remaining(alex) > 0);
    }

    @Test
    void muteWithReasonKeepsEveryWord() throws Exception {
        run("mute Steve 1h спам и флуд");
        assertTrue(out.get(0).endsWith("§f1ч.§c. Причина: §fспам и флуд"));

        // perm stands where a duration goes, and the words after it still become the reason.
        run("mute Steve perm оскорбления");
        assertEquals(-1, remaining(steve));
        assertEquals("оскорбления", ElviRix.muteManager.getReason(steve.m_20148_()));
    }

    @Test
    void unmuteLiftsAMuteAndRefusesAnUnmutedPlayer() throws Exception {
        run("mute Steve");
        assertEquals(1, run("unmute Steve"));
        assertEquals(0, remaining(steve));
        assertEquals(List.of("[all] §a[ElviRix] §eSteve §aразмьючен.",
            "[to Steve] §a▶ Вы были размьючены. Можете снова писать в чат!"), out);

        // A second unmute finds nothing, returns 0 and writes only to the console, with no
        // broadcast.
        assertEquals(0, run("unmute Steve"));
        assertEquals(List.of("[console] §eSteve §cне замьючен."), out);
    }

    @Test
    void chatOfAMutedPlayerIsCancelledWithTimeLeftAndReason() throws Exception {
        run("mute Steve 10m спам");
        out.clear();
        // post returns true when a listener cancelled the chat; the time-left text drifts, so only
        // its two ends are checked.
        assertTrue(MinecraftForge.EVENT_BUS.post(new ServerChatEvent(steve, "hello")));
        assertTrue(out.get(0).startsWith("[to Steve] §c▶ Вы замьючены ещё на §f"));
        assertTrue(out.get(0).endsWith("Причина: §fспам"));

        // Muting again replaces the earlier mute and its reason, so the default reason comes back.
        run("mute Steve perm");
        out.clear();
        MinecraftForge.EVENT_BUS.post(new ServerChatEvent(steve, "hello"));
        assertEquals(List.of("[to Steve] §c▶ Вы замьючены навсегда.\n§cПричина: §fПричина не указана"), out);

        out.clear();
        assertFalse(MinecraftForge.EVENT_BUS.post(new ServerChatEvent(alex, "hi")));
        assertEquals(List.of(), out);
    }

    @Test
    void commandsNeedLevelTwoAndAnOnlinePlayer() {
        CommandSourceStack player = new CommandSourceStack(server, 0, steve::m_213846_);
        // The level check fails for this source, so the dispatcher matches no command and throws.
        assertThrows(CommandSyntaxException.class, () -> DISPATCHER.execute("mute Alex", player));
        assertThrows(CommandSyntaxException.class, () -> DISPATCHER.execute("unmute Alex", player));
        assertEquals(0, remaining(alex));

        // Herobrine is not online, so resolving the player argument throws before anything is
        // stored.
        assertThrows(CommandSyntaxException.class, () -> run("mute Herobrine"));
    }
}
