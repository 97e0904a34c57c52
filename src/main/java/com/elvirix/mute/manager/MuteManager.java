package com.elvirix.mute.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stores mute records per player UUID.
 * Supports temporary (duration in seconds) and permanent (-1) mutes.
 * Each mute carries a reason string.
 * Automatically cleans up expired mutes on check.
 */
public class MuteManager {

    /**
     * UUID -> expiry timestamp (epoch millis), or -1 for permanent.
     */
    private final Map<UUID, Long> mutedPlayers = new HashMap<>();

    /** UUID -> mute reason string. */
    private final Map<UUID, String> muteReasons = new HashMap<>();

    // -------------------------------------------------------------------------
    // Mutation
    // -------------------------------------------------------------------------

    /** Permanent mute with reason. */
    public void mute(UUID uuid, String reason) {
        // Expiry -1 marks a permanent mute; isMuted and getRemainingSeconds test for exactly this
        // value.
        mutedPlayers.put(uuid, -1L);
        muteReasons.put(uuid, reason);
    }

    /** Timed mute with reason. */
    public void mute(UUID uuid, long durationSeconds, String reason) {
        // Expiry is an absolute epoch-millisecond time, e.g. 600 seconds from t gives t + 600000.
        // A duration beyond the largest expiry is held there rather than wrapping into the past.
        long now = System.currentTimeMillis();
        long expiry = durationSeconds > (Long.MAX_VALUE - now) / 1000L
            ? Long.MAX_VALUE : now + durationSeconds * 1000L;
        mutedPlayers.put(uuid, expiry);
        muteReasons.put(uuid, reason);
    }

    /** Remove mute (and reason). */
    public void unmute(UUID uuid) {
        mutedPlayers.remove(uuid);
        muteReasons.remove(uuid);
    }

    // -------------------------------------------------------------------------
    // Queries
    // -------------------------------------------------------------------------

    /**
     * Returns true if the player is currently muted.
     * Automatically removes the entry if the timed mute has expired.
     */
    public boolean isMuted(UUID uuid) {
        if (!mutedPlayers.containsKey(uuid)) return false;

        long expiry = mutedPlayers.get(uuid);
        if (expiry == -1) return true; // permanent

        // Expiry is checked lazily: a lapsed mute stays stored until its player is next checked,
        // then both maps drop it.
        if (System.currentTimeMillis() >= expiry) {
            mutedPlayers.remove(uuid);
            muteReasons.remove(uuid);
            return false;
        }
        return true;
    }

    /**
     * Returns remaining seconds. -1 for permanent, 0 if not muted.
     */
    public long getRemainingSeconds(UUID uuid) {
        if (!isMuted(uuid)) return 0;

        long expiry = mutedPlayers.get(uuid);
        if (expiry == -1) return -1;

        // Integer division truncates, e.g. 1999 ms left gives 1 second.
        return (expiry - System.currentTimeMillis()) / 1000L;
    }

    /** Returns the mute reason for a player, or a default message. */
    public String getReason(UUID uuid) {
        return muteReasons.getOrDefault(uuid, "Причина не указана");
    }

    // -------------------------------------------------------------------------
    // Formatting
    // -------------------------------------------------------------------------

    /**
     * Converts seconds to a human-readable Russian string.
     * Example: 3661 -> "1ч. 1мин. 1сек."
     */
    public static String formatDuration(long totalSeconds) {
        if (totalSeconds < 0) return "навсегда";
        if (totalSeconds == 0) return "0 секунд";

        // Units are cut largest first with fixed lengths, a year of 365 days and a month of 30,
        // matching parseDuration; e.g. 3661 becomes 1 hour, 1 minute and 1 second.
        long years = totalSeconds / (365 * 24 * 3600); totalSeconds %= (365 * 24 * 3600);
        long months = totalSeconds / (30 * 24 * 3600); totalSeconds %= (30 * 24 * 3600);
        long weeks = totalSeconds / (7 * 24 * 3600); totalSeconds %= (7 * 24 * 3600);
        long days = totalSeconds / (24 * 3600); totalSeconds %= (24 * 3600);
        long hours = totalSeconds / 3600; totalSeconds %= 3600;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;

        StringBuilder sb = new StringBuilder();
        if (years > 0) sb.append(years).append("г. ");
        if (months > 0) sb.append(months).append("мес. ");
        if (weeks > 0) sb.append(weeks).append("н. ");
        if (days > 0) sb.append(days).append("д. ");
        if (hours > 0) sb.append(hours).append("ч. ");
        if (minutes > 0) sb.append(minutes).append("мин. ");
        if (seconds > 0) sb.append(seconds).append("сек.");

        return sb.toString().trim();
    }

    // -------------------------------------------------------------------------
    // Parsing
    // -------------------------------------------------------------------------

    /**
     * Parses a human-readable duration string into seconds.
     *
     * Supported units:
     *   s  — seconds
     *   m  — minutes
     *   h  — hours
     *   d  — days
     *   w  — weeks
     *   mo — months (30 days)
     *   y  — years  (365 days)
     *
     * Examples: "30s", "10m", "2h", "1d", "1w", "1mo", "1y", "1d6h30m", "permanent", "perm"
     *
     * Returns -1 for permanent keywords.
     * Throws IllegalArgumentException on invalid input, ArithmeticException if the total overflows.
     */
    public static long parseDuration(String input) {
        if (input.equalsIgnoreCase("permanent") || input.equalsIgnoreCase("perm")
                || input.equalsIgnoreCase("-1")) {
            return -1L;
        }

        long total = 0;
        // Units are taken longest first; "mo" must come out before "m", or the "m" step would read
        // months as minutes.
        String s = input.toLowerCase().trim();

        // Years
        total = Math.addExact(total, Math.multiplyExact(extract(s, "y"), 365 * 24 * 3600));
        s = removeUnit(s, "y");
        // Months
        total = Math.addExact(total, Math.multiplyExact(extract(s, "mo"), 30 * 24 * 3600));
        s = removeUnit(s, "mo");
        // Weeks
        total = Math.addExact(total, Math.multiplyExact(extract(s, "w"), 7 * 24 * 3600));
        s = removeUnit(s, "w");
        // Days
        total = Math.addExact(total, Math.multiplyExact(extract(s, "d"), 24 * 3600));
        s = removeUnit(s, "d");
        // Hours
        total = Math.addExact(total, Math.multiplyExact(extract(s, "h"), 3600));
        s = removeUnit(s, "h");
        // Minutes
        total = Math.addExact(total, Math.multiplyExact(extract(s, "m"), 60));
        s = removeUnit(s, "m");
        // Seconds
        total = Math.addExact(total, extract(s, "s"));

        // A string with no recognised number-and-unit pair totals 0 and is rejected; so is an
        // explicit zero such as "0s".
        if (total == 0) throw new IllegalArgumentException("Invalid time format: " + input);
        return total;
    }

    /** Extracts the numeric value before the given unit suffix. */
    private static long extract(String s, String unit) {
        int idx = s.indexOf(unit);
        // idx <= 0 covers both a missing unit and a unit at the start with no digit before it.
        if (idx <= 0) return 0;
        int start = idx - 1;
        while (start > 0 && Character.isDigit(s.charAt(start - 1))) start--;
        try {
            return Long.parseLong(s.substring(start, idx));
        } catch (NumberFormatException e) {
            // A non-digit just before the unit makes parsing fail, and that unit then counts as 0.
            return 0;
        }
    }

    /** Removes every occurrence of digit-sequence + unit from the string. */
    private static String removeUnit(String s, String unit) {
        // Strips every digit run followed by the unit so later, shorter units do not see it again,
        // e.g. "1d6h" becomes "6h" after days.
        return s.replaceAll("\\d+" + unit, "");
    }
}
