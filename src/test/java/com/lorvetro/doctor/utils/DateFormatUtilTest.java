/*
 * Checks DateFormatUtil under Robolectric. It covers text rewritten from one pattern to another,
 * text parsed to epoch milliseconds and formatted back, times shifted by calendar units, and the
 * schedule label and request-date strings. Bad or missing input is expected to give empty text,
 * the input unchanged, or 0. Several checks feed one method's output into another, so a change to
 * either side of a round trip shows up here.
 */
package com.lorvetro.doctor.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateFormatUtilTest {

    @Test
    public void dateStrToStrRewritesBetweenPatterns() {
        assertEquals("12-14 08:30",
                DateFormatUtil.dateStrToStr("2026-12-14 08:30:00", "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
        assertEquals("2026-12-14 (08:30)",
                DateFormatUtil.dateStrToStr("2026-12-14 08:30:00", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd (HH:mm)"));
        assertEquals("2026-03", DateFormatUtil.dateStrToStr("2026年03月", "yyyy年MM月", "yyyy-MM"));
        // A single-digit month still parses under MM, and a pattern with no day yields the first
        // of the month, so the output carries day 01.
        assertEquals("2026-03-01", DateFormatUtil.dateStrToStr("2026年3月", "yyyy年MM月", "yyyy-MM-dd"));
    }

    @Test
    public void badInputGivesEmptyOrUnchangedText() {
        // Null and empty input both give empty text. Text that does not parse comes back as it
        // was, and strToLongtime reports that failure as 0.
        assertEquals("", DateFormatUtil.dateStrToStr(null, "yyyy年MM月", "yyyy-MM"));
        assertEquals("", DateFormatUtil.dateStrToStr("", "yyyy-MM-dd", "MM-dd"));
        assertEquals("soon", DateFormatUtil.dateStrToStr("soon", "yyyy-MM-dd", "MM-dd"));
        assertEquals(0L, DateFormatUtil.strToLongtime("not a date", "yyyy-MM-dd HH:mm:ss"));
        assertEquals(0L, DateFormatUtil.strToLongtime(null, "yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    public void longTimeAndTextRoundTrip() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        long time = DateFormatUtil.strToLongtime("2026-02-28 23:59:58", pattern);
        assertEquals("2026-02-28 23:59:58", DateFormatUtil.longtimeToFromatStr(time, pattern));
        // Two seconds after 23:59:58 on the last day of February is midnight of the next month, so
        // the two parsed values differ by exactly 2000 ms across the month roll-over.
        assertEquals(time + 2000, DateFormatUtil.strToLongtime("2026-03-01 00:00:00", pattern));
    }

    @Test
    public void currentAddOrSubShiftsByCalendarUnits() {
        long jan15 = DateFormatUtil.strToLongtime("2026-01-15", "yyyy-MM-dd");
        // The three numbers after the pattern are years, months and days to add. One month back
        // from January crosses into December of the year before.
        assertEquals("2025年12月", DateFormatUtil.currentAddOrSub(jan15, "yyyy年MM月", 0, -1, 0));
        assertEquals("2025-10", DateFormatUtil.currentAddOrSub(jan15, "yyyy-MM", 0, -3, 0));
        // Plus one year and minus one day from the 15th gives the 14th of January a year later.
        assertEquals("2027-01-14", DateFormatUtil.currentAddOrSub(jan15, "yyyy-MM-dd", 1, 0, -1));
        // the month end is kept inside the shorter month
        long mar31 = DateFormatUtil.strToLongtime("2026-03-31", "yyyy-MM-dd");
        // The 31st minus one month lands on the 28th, because that February has 28 days.
        assertEquals("2026-02-28", DateFormatUtil.currentAddOrSub(mar31, "yyyy-MM-dd", 0, -1, 0));
    }

    /** The schedule screens show getTime labels and cut the first 11 characters back with getTime1. */
    @Test
    public void scheduleLabelAndRequestDateRoundTrip() {
        String label = DateFormatUtil.getTime("2026-12-14");
        assertEquals("2026年12月14日", label);
        assertEquals("2026-12-14", DateFormatUtil.getTime1(label));
        // A time part after the date is dropped from the label.
        assertEquals("2026年12月14日", DateFormatUtil.getTime("2026-12-14T08:00:00"));

        // The expected request date uses the same arithmetic: three days after now, formatted as
        // yyyy-MM-dd.
        Calendar in3 = Calendar.getInstance();
        in3.add(Calendar.DAY_OF_MONTH, 3);
        String request = DateFormatUtil.getFetureTime(3);
        assertEquals(DateFormatUtil.longtimeToFromatStr(in3.getTimeInMillis(), "yyyy-MM-dd"), request);
        // getFetureDate(3) and getFetureTime(3) must name the same day; the label part of the
        // first converts back to the second.
        assertEquals(request, DateFormatUtil.getTime1(DateFormatUtil.getFetureDate(3).substring(0, 11)));
    }
}
