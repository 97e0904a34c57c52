/*
 * Checks the duration parser and formatter directly, then one real timed mute that must lapse
 * without any unmute call.
 */
package com.elvirix.mute.manager;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.Test;

/** The duration rules and the lapse of a timed mute, which the commands and the chat handler rest on. */
class MuteManagerTest {

    @Test
    void parseDurationReadsEachUnitAndCompounds() {
        assertEquals(30, MuteManager.parseDuration("30s"));
        assertEquals(600, MuteManager.parseDuration("10m"));
        assertEquals(7200, MuteManager.parseDuration("2h"));
        assertEquals(86400, MuteManager.parseDuration("1d"));
        assertEquals(604800, MuteManager.parseDuration("1w"));
        assertEquals(2592000, MuteManager.parseDuration("1mo"));
        assertEquals(31536000, MuteManager.parseDuration("1y"));
        // 86400 + 21600 + 1800 = 109800 seconds; the units of one string are added together.
        assertEquals(86400 + 6 * 3600 + 30 * 60, MuteManager.parseDuration("1d6h30m"));
        // "mo" must be read as months, not minutes followed by a stray "o"; a month counts as 30
        // days, 2592000 seconds.
        assertEquals(2592000 + 300, MuteManager.parseDuration("1mo5m"));
    }

    @Test
    void parseDurationKeywordsAndRejects() {
        assertEquals(-1, MuteManager.parseDuration("perm"));
        assertEquals(-1, MuteManager.parseDuration("PERMANENT"));
        assertEquals(-1, MuteManager.parseDuration("-1"));
        // A zero length and a bare number without a unit are both rejected.
        assertThrows(IllegalArgumentException.class, () -> MuteManager.parseDuration("0s"));
        assertThrows(IllegalArgumentException.class, () -> MuteManager.parseDuration("10"));
    }

    @Test
    void formatDurationJoinsUnitsLargestFirst() {
        // The input sums to 34822861 seconds, and each unit comes back once in descending order.
        assertEquals("1г. 1мес. 1н. 1д. 1ч. 1мин. 1сек.", MuteManager.formatDuration(MuteManager.parseDuration("1y1mo1w1d1h1m1s")));
        assertEquals("0 секунд", MuteManager.formatDuration(0));
        assertEquals("навсегда", MuteManager.formatDuration(-5));
    }

    @Test
    void timedMuteLapsesByItself() throws Exception {
        MuteManager manager = new MuteManager();
        UUID uuid = UUID.randomUUID();
        manager.mute(uuid, 1, "спам");
        assertTrue(manager.isMuted(uuid));
        // 1100 ms runs just past the one-second mute; once it has lapsed, the remaining time reads
        // 0 and the reason falls back to the default.
        Thread.sleep(1100);
        assertFalse(manager.isMuted(uuid));
        assertEquals(0, manager.getRemainingSeconds(uuid));
        assertEquals("Причина не указана", manager.getReason(uuid));
    }
}
