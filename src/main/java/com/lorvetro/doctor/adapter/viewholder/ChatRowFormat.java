package com.lorvetro.doctor.adapter.viewholder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * How a chat row words and sizes its parts.
 */
final class ChatRowFormat {

    /** Voice bubble width grows with the length up to this many seconds. */
    static final int MAX_SOUND_SECONDS = 60;

    private ChatRowFormat() {
    }

    /**
     * Width of a voice bubble: grows evenly with the seconds up to MAX_SOUND_SECONDS, where it is
     * maxWidth, plus a fixed part so that short messages still show their icon.
     */
    static int soundBubbleWidth(int seconds, int maxWidth) {
        // Seconds are clamped to 0..60, so negative lengths and lengths over a minute give the
        // smallest and largest widths.
        int s = Math.max(0, Math.min(seconds, MAX_SOUND_SECONDS));
        // With maxWidth 600: 30 s gives 30 * 600 / 60 + 20 = 320, 0 s gives 20 and 60 s gives 620.
        // The 20 is added as it stands, not scaled by density.
        return s * maxWidth / MAX_SOUND_SECONDS + 20;
    }

    /**
     * Local files (absolute paths) become file:// uris, anything else is used as it is.
     */
    static String imageUri(String path) {
        if (path != null && path.startsWith("/")) {
            return "file://" + path;
        }
        return path;
    }

    /**
     * The time line of a message: null when the message shows no time (the list clears the time
     * of messages less than five minutes after the one before); "HH:mm" for today, else
     * "yyyy-MM-dd HH:mm". time is in milliseconds.
     */
    static String formatTime(String time, long now) {
        // The text "null" counts as no time.
        if (time == null || time.isEmpty() || "null".equals(time)) {
            return null;
        }
        long millis;
        try {
            // Surrounding spaces are allowed around the number.
            millis = Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            // already a readable time
            return time;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        int year = c.get(Calendar.YEAR);
        int day = c.get(Calendar.DAY_OF_YEAR);
        c.setTimeInMillis(millis);
        // "Today" means the same calendar day in the default time zone.
        boolean today = c.get(Calendar.YEAR) == year && c.get(Calendar.DAY_OF_YEAR) == day;
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new Date(millis));
    }
}
