package com.lorvetro.doctor.adapter.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ChatRowFormatTest {

    @Test
    public void timeLineIsHiddenWhenClearedAndShortForToday() {
        // the chat screens clear the time of messages that follow within five minutes
        assertNull(ChatRowFormat.formatTime(null, 0));
        assertNull(ChatRowFormat.formatTime("null", 0));

        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 5, 14, 30, 0);
        long sent = c.getTimeInMillis();
        long laterThatDay = sent + 3 * 3600_000L;
        long nextWeek = sent + 7 * 24 * 3600_000L;
        assertEquals("14:30", ChatRowFormat.formatTime(String.valueOf(sent), laterThatDay));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(c.getTime()),
                ChatRowFormat.formatTime(String.valueOf(sent), nextWeek));
    }

    @Test
    public void voiceBubbleGrowsWithLengthUpToOneMinute() {
        int max = 400;
        assertEquals(20, ChatRowFormat.soundBubbleWidth(0, max));
        assertEquals(220, ChatRowFormat.soundBubbleWidth(30, max));
        assertEquals(420, ChatRowFormat.soundBubbleWidth(60, max));
        assertEquals(420, ChatRowFormat.soundBubbleWidth(95, max));
    }
}
