/*
 * Converts between epoch milliseconds and formatted strings and reads calendar fields, using the
 * default time zone and locale through SimpleDateFormat and Calendar.getInstance. Parsing and
 * formatting catch errors and return 0 or an empty string instead of throwing. The name lookups
 * index fixed arrays with Calendar field values.
 */
package app.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Fixed 30-day and 365-day spans; they ignore month length and leap years.
     */
    public static final long MILLIS_PER_MONTH = 30L * 24 * 3600 * 1000;

    /**
     * Computed in int arithmetic; 86,400,000 fits in an int, so nothing overflows before widening
     * to long.
     */
    public static final long MILLIS_PER_DAY = 24 * 3600 * 1000;

    public static final long MILLIS_PER_YEAR = 365L * 24 * 3600 * 1000;

    public static final long MILLIS_PER_HOUR = 3600 * 1000;

    public static final String FORMAT_DATE = "yyyy-MM-dd";

    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static final String FORMAT_TIME = "HH:mm";

    public static final String FORMAT_TIME_SECONDS = "HH:mm:ss";

    public static final String FORMAT_COMPACT_DATE = "yyyyMMdd";

    public static final String FORMAT_SLASH_DATE = "yyyy/MM/dd";

    public static final String FORMAT_DAY = "dd";

    /**
     * Indexed by Calendar.MONTH, which starts at 0 for January; the thirteenth entry covers index
     * 12, Calendar.UNDECIMBER.
     */
    public static String[] MONTH_NAMES = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec", "undecimber"};
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since SUNDAY is 1 and SATURDAY is 7.
     */
    public static String[] WEEK_DAY_NAMES = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};


    /**
     * Returns 0 when the text does not match the pattern or the pattern is invalid, so 0 also
     * serves as the failure value.
     */
    public static long stringToMillis(String dateTime, String format) {
        long millis = 0;

        try {
            DateFormat df = new SimpleDateFormat(format);
            Date d = df.parse(dateTime);
            millis = d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return millis;
    }


    /**
     * Integer division truncates toward zero: 36 hours gives 1 day, and an end before start gives
     * a negative count.
     */
    public static int getDaysBetween(long start, long end) {
        return (int) ((end - start) / MILLIS_PER_DAY);
    }


    /**
     * Returns an empty string if the pattern is invalid.
     */
    public static String formatMillis(long millis, String format) {
        String formatDate = "";

        try {
            DateFormat df = new SimpleDateFormat(format);
            Date date = new Date(millis);
            formatDate = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatDate;
    }


    /**
     * Reads the day of month from the current time, not from a passed value.
     */
    public static int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String formatDay(long millis) {
        return formatMillis(millis, FORMAT_DAY);
    }

    public static int getDayOfWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }


    public static int getYear(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Zero-based: January returns 0 and December 11.
        return calendar.get(Calendar.MONTH);
    }

    public static String getMonthName(long millis) {
        int month = getMonth(millis);
        return MONTH_NAMES[month];
    }

    public static String getWeekDayName(long millis) {
        int weekDay = getDayOfWeek(millis);
        return WEEK_DAY_NAMES[weekDay - 1];
    }


    /**
     * Adds one calendar year to now, so the span is 365 or 366 days, unlike the fixed
     * MILLIS_PER_YEAR.
     */
    public static long getMillisOneYearLater() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);
        return c.getTimeInMillis();
    }


    public static long getMillisOneMonthLater() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis();
    }
}
