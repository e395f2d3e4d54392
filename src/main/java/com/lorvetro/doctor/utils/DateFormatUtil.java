package com.lorvetro.doctor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers. Patterns are SimpleDateFormat patterns in the default time zone.
 */
public class DateFormatUtil {

    /** date label of the schedule screens, e.g. 2026年12月14日 (11 characters) */
    private static final String LABEL_DATE = "yyyy年MM月dd日";
    /** date of the schedule requests */
    private static final String REQUEST_DATE = "yyyy-MM-dd";
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private DateFormatUtil() {
    }

    private static SimpleDateFormat format(String pattern) {
        // A new instance per call, since SimpleDateFormat is not safe to share across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * Rewrites a date text from one pattern to another, e.g. ("2026-12-14 08:30:00",
     * "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm") gives "12-14 08:30". Null or empty text gives "";
     * text that does not parse with fromPattern is returned unchanged.
     */
    public static String dateStrToStr(String dateStr, String fromPattern, String toPattern) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        try {
            // parse reads from the start and ignores trailing text; lenient by default, so
            // "2026-13-01" rolls into the next year.
            Date date = format(fromPattern).parse(dateStr);
            return format(toPattern).format(date);
        } catch (ParseException e) {
            return dateStr;
        }
    }

    /** The time (ms) shifted by whole years, months and days, written with pattern. */
    public static String currentAddOrSub(long timeMillis, String pattern, int years, int months, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Year, then month, then day: Jan 31 plus one month gives the end of February before days
        // are added.
        calendar.add(Calendar.YEAR, years);
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(pattern).format(calendar.getTime());
    }

    /** The time (ms) written with pattern. */
    public static String longtimeToFromatStr(long timeMillis, String pattern) {
        return format(pattern).format(new Date(timeMillis));
    }

    /** The time (ms) of a date text written with pattern; 0 when it does not parse. */
    public static long strToLongtime(String dateStr, String pattern) {
        if (TextUtils.isEmpty(dateStr)) {
            return 0;
        }
        try {
            // The epoch itself also gives 0, indistinguishable from a parse failure.
            return format(pattern).parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Label of the day n days from today: "yyyy年MM月dd日 星期X". */
    public static String getFetureDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        // DAY_OF_WEEK runs 1 (Sunday) to 7, hence the minus 1 to index WEEK_DAYS.
        return format(LABEL_DATE).format(calendar.getTime()) + " " + WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Request date (yyyy-MM-dd) of the day n days from today. */
    public static String getFetureTime(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(REQUEST_DATE).format(calendar.getTime());
    }

    /** Server date (yyyy-MM-dd, anything after it ignored) to the label date yyyy年MM月dd日. */
    public static String getTime(String date) {
        return dateStrToStr(date, REQUEST_DATE, LABEL_DATE);
    }

    /** Label date yyyy年MM月dd日 back to the request date yyyy-MM-dd. */
    public static String getTime1(String label) {
        return dateStrToStr(label, LABEL_DATE, REQUEST_DATE);
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
