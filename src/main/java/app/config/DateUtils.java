/*
 * Converts between Date, Calendar and the text forms the app uses: dotted dd.MM.yyyy strings,
 * ISO-style timestamps, weekday-prefixed dates and localized month and weekday names. Most helpers
 * build a new SimpleDateFormat on each call, but formatIsoDate reuses the shared UTC formatter
 * isoFormat under the class lock. Several helpers pass byte codes to DateConverter, and they get
 * the current locale and resources through LocaleHelper and ServiceLocator. The day, month and
 * year comparisons all go through isSameCalendarDay, isSameCalendarMonth and isSameCalendarYear,
 * and the checks relative to now build a fresh Calendar at call time. Parse failures mostly give
 * an empty string or null rather than an exception.
 */
package app.config;

import android.text.TextUtils;

import app.banking.mobile.shared.common.date.DateConverter;

import app.mobile.banking.core.StringIds;

import app.core.ServiceLocator;

import app.logging.Logger;

import org.apache.commons.lang3.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class DateUtils {
    public static final String TAG = "w";
    /**
     * Shared parser for second-precision ISO timestamps with no zone suffix. The static block
     * below pins it to UTC, so 2020-01-31T23:30:00 is read as UTC and not as device time. Within
     * this class only formatIsoDate uses it, and it holds the class lock while doing so.
     */
    public static SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

    static {
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static String formatIsoDateTime(Date date) {
        // Code 41 is also used by toIsoDate, getNowIso, formatDateParts and parseCalendar, so
        // their text shares one DateConverter layout.
        return DateConverter.formatDate(date, (byte) 41);
    }

    public static String localizeDottedDate(String isoDate) {
        try {
            // The input pattern is fixed to English, while the output locale comes from
            // LocaleHelper. SimpleDateFormat is lenient by default, so 32.01.2020 rolls over to 1
            // February instead of failing. Any exception, including text that doesn't match, gives
            // an empty string.
            Date parsedDate = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).parse(isoDate);
            return DateFormat.getDateInstance(DateFormat.MEDIUM, LocaleHelper.getCurrentLocale(ServiceLocator.getInstance())).format(parsedDate);
        } catch (Exception e) {
            return "";
        }
    }

    public static String localizeDottedDateTime(String isoTimestamp) {
        try {
            // The input must have the literal " - " between the date and a 24-hour time, e.g.
            // 05.03.2021 - 14:07:09. The output uses the MEDIUM date style and the LONG time style
            // in the app locale.
            Date parsedDate = new SimpleDateFormat("dd.MM.yyyy - HH:mm:ss", Locale.ENGLISH).parse(isoTimestamp);
            return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, LocaleHelper.getCurrentLocale(ServiceLocator.getInstance())).format(parsedDate);
        } catch (Exception e) {
            return "";
        }
    }

    public static String localizeDottedDateComma(String isoTimestamp) {
        try {
            // The input is parsed as a date with a time, but it is formatted with a date-only
            // instance, so only the day appears in the result.
            Date parsedDate = new SimpleDateFormat("dd.MM.yyyy, hh:mm:ss", Locale.ENGLISH).parse(isoTimestamp);
            return DateFormat.getDateInstance(DateFormat.MEDIUM, LocaleHelper.getCurrentLocale(ServiceLocator.getInstance())).format(parsedDate);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the time in milliseconds for the given date, keeping the current time of day.
     *
     * @param year  The 4-digit year.
     * @param month The month in zero-based format (0-11).
     * @param day   The day of month.
     * @return The timestamp in milliseconds.
     */
    public static long dateToMillis(int year, int month, int day) {
        // Because the time fields are not cleared, two calls for the same date return different
        // values. Month is lenient, so month 12 rolls into January of the next year.
        Calendar c = Calendar.getInstance();
        //Month is zero-based (0-11).
        c.set(year, month, day);
        return c.getTimeInMillis();
    }

    /**
     * Gets an appropriate string resource id for a given month (Calendar.JANUARY etc.)
     */
    public static int monthNameResId(int month) {
        // Any value outside JANUARY through NOVEMBER falls through to December, including
        // out-of-range numbers such as 12 or -1.
        switch (month) {
            case Calendar.JANUARY:
                return StringIds.january;
            case Calendar.FEBRUARY:
                return StringIds.february;
            case Calendar.MARCH:
                return StringIds.march;
            case Calendar.APRIL:
                return StringIds.april;
            case Calendar.MAY:
                return StringIds.may;
            case Calendar.JUNE:
                return StringIds.june;
            case Calendar.JULY:
                return StringIds.july;
            case Calendar.AUGUST:
                return StringIds.august;
            case Calendar.SEPTEMBER:
                return StringIds.september;
            case Calendar.OCTOBER:
                return StringIds.october;
            case Calendar.NOVEMBER:
                return StringIds.november;
            default:
                return StringIds.december;
        }
    }

    public static String getMonthName(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The month is read in the default time zone of Calendar.getInstance(), so an instant near
        // midnight at the end of a month maps to the local month.
        int monthNameResId = monthNameResId(calendar.get(Calendar.MONTH));

        return ServiceLocator.getInstance().getResources().getString(monthNameResId);
    }

    /**
     * Formats a date as dotted date (dd.MM.yyyy). Uses English locale, not current app locale.
     */
    public static String formatDottedDate(Date date) {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).format(date);
    }

    /**
     * Gets the current date at the beginning of the day.
     */
    public static Date getTodayStart() {
        // Zeroing all four time fields gives local midnight. Leaving the milliseconds set would
        // place the result up to 999 ms after the start of the day.
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Gets a date string (e.g., Fr. 29.10.2010) of the given date parts.
     */
    public static String formatDateFromParts(int jahr, int monat, int tag, Locale locale) {
        Calendar calendar = Calendar.getInstance();
        // The kept time of day does not matter here because only the weekday and date are printed.
        // monat is zero-based, so (2010, 9, 29) yields the 29 October example.
        calendar.set(jahr, monat, tag);
        Date timestamp = new Date(calendar.getTimeInMillis());
        return formatWeekdayDate(timestamp, locale);
    }

    /**
     * Gets a date string (e.g., Fr. 29.10.2010).
     */
    public static String formatWeekdayDate(Date date, Locale locale) {
        // The weekday abbreviation follows the passed locale, while the numeric part is always
        // dd.MM.yyyy. parseWeekdayDate reads this same pattern back.
        return new SimpleDateFormat("EEE dd.MM.yyyy", locale).format(date);
    }

    /**
     * Gets 4 digit year for the date.
     */
    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    public static boolean isSameMonthAsNow(Date date) {
        Calendar now = Calendar.getInstance();
        // Both calendars use the device default zone, so the year and month are compared as local
        // fields.
        now.setTime(new Date());

        Calendar instance = Calendar.getInstance();
        instance.setTime(date);

        return isSameCalendarMonth(now, instance);
    }

    public static boolean isSameYearAsNow(Date date) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());

        Calendar instance = Calendar.getInstance();
        instance.setTime(date);

        return isSameCalendarYear(now, instance);
    }

    /**
     * Checks if the date is in the future, compared to the current date.
     */
    public static boolean isInFuture(Date date) {
        // The comparison is strict: a date equal to the current millisecond is neither in the
        // future nor, for isInPast, in the past.
        return date.after(Calendar.getInstance().getTime());
    }

    public static boolean isInPast(Date date) {
        return date.before(Calendar.getInstance().getTime());
    }

    /**
     * Whether the date is today or in the past.
     */
    public static boolean isNotFuture(Date date) {
        // isToday covers times later today that isInPast alone would reject; at 10:00, 18:00 today
        // counts as not in the future.
        return isInPast(date) || isToday(date);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        return isSameCalendarDay(cal1, cal2);
    }

    /**
     * Compares YEAR and DAY_OF_YEAR instead of month and day of month. Within the same calendar
     * this identifies the same local day, so it answers as isSameDay does.
     */
    public static boolean isSameDayOfYear(Date date, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date);
        cal2.setTime(date2);

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameMonth(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        return isSameCalendarMonth(cal1, cal2);
    }

    /**
     * Checks whether the date is today.
     */
    public static boolean isToday(Date date) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());

        Calendar instance = Calendar.getInstance();
        instance.setTime(date);

        return isSameCalendarDay(today, instance);
    }

    /**
     * Checks if now lies between the start and the end time.
     */
    public static boolean isOngoing(Date start, Date end) {
        // Both ends are exclusive, so a start equal to the current millisecond gives false.
        return isInPast(start) && isInFuture(end);
    }

    /**
     * Returns true if the date is today or in the future.
     */
    public static boolean isTodayOrFuture(Date date) {
        // Also accepts earlier times today; at 10:00, 08:00 today passes even though isInFuture
        // alone rejects it.
        return isToday(date) || isInFuture(date);
    }

    public static boolean isYesterday(Date date) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(new Date());
        // Calendar.add carries across month and year borders, so on 1 March the day compared is
        // the last day of February.
        yesterday.add(Calendar.DATE, -1);

        Calendar instance = Calendar.getInstance();
        instance.setTime(date);

        return isSameCalendarDay(yesterday, instance);
    }

    /**
     * Converts dd.MM.yyyy to date.
     */
    public static Date parseDottedDate(String input) {
        try {
            // Lenient parsing accepts 31.02.2021 as 3 March and ignores any text after the year.
            // Any exception, such as one from unmatched text, gives null.
            return new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).parse(input);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Converts string to date.
     */
    public static Date parseDate(String input, String format) {
        // The caller supplies the pattern. An invalid pattern throws IllegalArgumentException from
        // the constructor, which is not caught here; only unparseable text returns null.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        try {
            return sdf.parse(input);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Adds a colon before the last two characters of a time String of format HHMM.
     */
    public static String insertTimeColon(String hour) {
        // The text is split before its last two characters, so 0930 becomes 09:30 and 13045
        // becomes 130:45.
        if (hour == null || hour.length() < 4) {
            return hour;
        }
        return String.format("%s:%s", hour.substring(0, hour.length() - 2), hour.substring(hour.length() - 2));
    }

    public static Date parseIsoDate(String dateStr) {
        try {
            // The pattern requires milliseconds and a literal Z. A value such as
            // 2021-03-05T10:00:00Z fails here and is handed to the code-11 fallback.
            DateFormat fm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // Parsing uses the UTC zone. On failure the stack trace is printed and DateConverter
            // with code 11 is tried instead.
            fm.setTimeZone(TimeZone.getTimeZone("UTC"));
            return fm.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
            return DateConverter.parseDate(dateStr, (byte) 11);
        }
    }

    public static Date addOneMonth(final Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, 1);
        // Calendar.add clamps to the last valid day, so 31 January plus one month gives 28 or 29
        // February, not a date in March.
        return new Date(calendar.getTimeInMillis());
    }

    /**
     * Removes the character before the last two ones, e.g. "12:30" becomes "1230".
     */
    public static String insertTimeSeparator(String time) {
        // Null, empty and colon-free inputs come back unchanged. Otherwise the character three
        // places from the end is removed, so 9:05 becomes 905.
        if (TextUtils.isEmpty(time)) {
            return time;
        } else if (!time.contains(":")) {
            String.format("The date [%s] do not contain colon in it.", time);
            return time;
        }
        return String.format("%s%s", time.substring(0, time.length() - 3), time.substring(time.length() - 2));
    }

    public static String formatWeekdayDateNextMonth(final Date date, Locale locale) {
        // The date shown is one month ahead of date, with the day clamped as in addOneMonth.
        Date nextDay = addOneMonth(date);

        return formatWeekdayDate(nextDay, locale);
    }

    /**
     * Cuts the text at its last space or comma, depending on the app language.
     */
    public static String trimDateSuffix(String weekdayDate) {
        // German, French and Italian cut at the last space, and English cuts at the last comma, so
        // Fr. 29.10.2010 becomes Fr. in German. Other languages come back unchanged, and so does
        // text whose separator is missing or only at index 0.
        if (LocaleHelper.isGerman() || LocaleHelper.isFrench() || LocaleHelper.isItalian()) {
            int firstDotIndex = weekdayDate.lastIndexOf(' ');
            if (firstDotIndex > 0) {
                weekdayDate = weekdayDate.substring(0, firstDotIndex);
            }
        } else if (LocaleHelper.isEnglish()) {
            int firstDotIndex = weekdayDate.lastIndexOf(',');
            if (firstDotIndex > 0) {
                weekdayDate = weekdayDate.substring(0, firstDotIndex);
            }
        }
        return weekdayDate;
    }

    public static boolean isDateChanged(final Date oldDate, final Date newDate) {
        // Reports a change when a date appears (null to non-null) or when an old date differs from
        // the new one, which includes a change to null. Null to null counts as unchanged.
        boolean newAppointment = oldDate == null && newDate != null;

        boolean appointmentChanged = (oldDate != null) && !oldDate.equals(newDate);

        return newAppointment || appointmentChanged;
    }

    /**
     * True when either the start pair or the end pair changes by the isDateChanged rules.
     */
    public static boolean isStartOrEndChanged(final Date startDateOld, final Date startDateNew, final Date endDateOld, final Date endDateNew) {
        boolean isCanStartChanged = false;
        boolean isCanEndChanged = false;

        if (isDateChanged(startDateOld, startDateNew)) {
            isCanStartChanged = true;
        }

        if (isDateChanged(endDateOld, endDateNew)) {
            isCanEndChanged = true;
        }

        return isCanStartChanged || isCanEndChanged;
    }

    public static boolean isSameCalendarDay(Calendar cal1, Calendar cal2) {
        // Compares fields in each calendar's own zone, so two calendars holding the same instant
        // in different zones can still differ here.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameCalendarMonth(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
    }

    public static boolean isSameCalendarYear(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    /**
     * @return true if the input matches the pattern xx.xx.xxxx with digits, else false
     */
    public static boolean isDottedDate(String dotted) {
        // isNotBlank stops null before matches is called. The regex checks only the digit shape,
        // so 99.99.9999 also passes.
        return StringUtils.isNotBlank(dotted) && dotted.matches("\\d{2}\\.\\d{2}\\.\\d{4}");
    }

    public static String formatCardExpiry(String fingerprint) {
        // Keeps only the month and the two-digit year of a code-11 date; a date in March 2027
        // gives 03/27.
        Date date = DateConverter.parseDate(fingerprint, (byte) 11);
        return new SimpleDateFormat("MM/yy", Locale.ENGLISH).format(date);
    }

    public static String formatFullDate(final String dateString) {
        return DateConverter.convertDate(dateString, (byte) 11, (byte) 41);
    }

    public static String formatDateTrimOffset(final String isoFullDate) {
        // Blank or null input returns null. Only the text before the first + is passed on, so an
        // offset such as +02:00 is dropped without shifting the time, while a negative offset or Z
        // stays in place.
        if (StringUtils.isBlank(isoFullDate)) {
            return null;
        }

        String newIsoDcTime = isoFullDate;
        int indexOffset = isoFullDate.indexOf("+");
        if (indexOffset >= 0) {
            newIsoDcTime = isoFullDate.substring(0, indexOffset);
        }

        return formatFullDate(newIsoDcTime);
    }

    public static String formatMediumDate(Date date) {
        try {
            // Uses the LONG date style of the app locale, and any exception gives an empty string.
            return DateFormat.getDateInstance(DateFormat.LONG, LocaleHelper.getCurrentLocale(ServiceLocator.getInstance())).format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * synchronized keeps calls through this method from using isoFormat at the same time, because
     * SimpleDateFormat keeps its parse state in the instance. Null or empty input returns null,
     * and so does a parse failure, which is also logged.
     */
    public static synchronized String formatIsoDate(String dateString) {
        String dateUI = null;
        if (!StringUtils.isEmpty(dateString)) {
            try {
                Date date = isoFormat.parse(dateString);
                dateUI = DateConverter.formatDate(date, (byte) 40);
            } catch (ParseException e) {
                String errorMsg = String.format("Error parsing date '%s', probably not in format yyyy-MM-dd'T'HH:mm:ss",
                        dateString);
                Logger.error(TAG, errorMsg, e);
            }
        }
        return dateUI;
    }

    public static synchronized String formatIsoDateTimeNoMillis(String serverDateString) {
        String dateString = null;
        if (!StringUtils.isEmpty(serverDateString)) {
            try {
                // Unlike formatIsoDate, this formatter uses the device default zone instead of
                // UTC, so the same string can give a different time in the output, which also uses
                // code 40.
                SimpleDateFormat formatYourServersDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date date = formatYourServersDate.parse(serverDateString);
                dateString = DateConverter.formatDate(date, (byte) 40);
            } catch (ParseException e) {
                String errorMsg = String.format("Error parsing date '%s', probably not in format yyyy-MM-dd'T'HH:mm:ss",
                        serverDateString);
                Logger.error(TAG, errorMsg, e);
            }
        }

        return dateString;
    }

    public static String formatDateWithColon(String dateString) {
        // Converts from code 41 to code 44, then inserts a colon before the last two characters of
        // the code-44 text. toIsoDate converts from 44 back to 41 without the colon step.
        Date date = DateConverter.parseDate(dateString, (byte) 41);
        String dateWithoutColon = DateConverter.formatDate(date, (byte) 44);
        return insertTimeColon(dateWithoutColon);
    }

    public static String toIsoDate(String dateString) {
        Date date = DateConverter.parseDate(dateString, (byte) 44);
        return DateConverter.formatDate(date, (byte) 41);
    }

    public static Calendar parseCalendar(String isoDate) {
        Calendar calendar = Calendar.getInstance();
        // isoDate must not be null. An empty string leaves the calendar at the current moment;
        // other input is parsed with code 41 in the app locale.
        if (!isoDate.isEmpty()) {
            Date cal = DateConverter.parseDateWithLocale(isoDate, (byte) 41, LocaleHelper.getCurrentLocale(ServiceLocator.getInstance()));
            calendar.setTime(cal);
        }

        return calendar;
    }

    public static String getNowIso() {
        Calendar now = Calendar.getInstance();

        // Applies the same code-41 layout as formatIsoDateTime to the current moment.
        return DateConverter.formatDate(new Date(now.getTimeInMillis()), (byte) 41);
    }

    public static String extractHourMinute(final String dateString) {
        // Relies on the code-40 text having " - " followed by a time. Everything from the last
        // colon of that part on is dropped, so 14:07:09 gives 14:07. A null result, a missing
        // separator or a missing colon all end in an empty string.
        String result = DateUtils.formatIsoDateTimeNoMillis(dateString);

        try {
            Objects.requireNonNull(result);
            String[] split = result.split(" - ");
            final int indexColon4 = split[1].lastIndexOf(":");
            return split[1].substring(0, indexColon4);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCurrentTimeHhmm() {
        Calendar now = Calendar.getInstance();
        String dateString = DateConverter.formatDate(new Date(now.getTimeInMillis()), (byte) 42);

        // The isNotBlank guard keeps an empty or null result away from substring.
        if (StringUtils.isNotBlank(dateString)) {
            //Strip trailing seconds of time
            return dateString.substring(0, dateString.length() - 3);
        }
        return "";
    }

    public static String getTodayFormatted(Locale locale) {
        Calendar now = Calendar.getInstance();
        java.util.Date timestamp = new java.util.Date(now.getTimeInMillis());
        // Equivalent to formatWeekdayDate(new Date(), locale).
        return DateUtils.formatWeekdayDate(timestamp, locale);
    }

    public static Date parseWeekdayDate(String uiDate, Locale locale) {
        // Reverses formatWeekdayDate, so the weekday abbreviation must be in the given locale's
        // form. Any exception leaves the result null.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE dd.MM.yyyy", locale);
        Date weekDayDate = null;
        try {
            weekDayDate = sdf.parse(uiDate);
        } catch (Exception e) {
        }
        return weekDayDate;
    }

    public static String getWeekdayName(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int weekdayNameResId = weekdayNameResId(calendar.get(Calendar.DAY_OF_WEEK));

        return ServiceLocator.getInstance().getResources().getString(weekdayNameResId);
    }

    public static int weekdayNameResId(int day) {
        // Any value other than MONDAY through SATURDAY falls through to Sunday, including SUNDAY
        // itself and out-of-range numbers.
        switch (day) {
            case Calendar.MONDAY:
                return StringIds.monday;
            case Calendar.TUESDAY:
                return StringIds.tuesday;
            case Calendar.WEDNESDAY:
                return StringIds.wednesday;
            case Calendar.THURSDAY:
                return StringIds.thursday;
            case Calendar.FRIDAY:
                return StringIds.friday;
            case Calendar.SATURDAY:
                return StringIds.saturday;
            default:
                return StringIds.sunday;
        }
    }

    public static String formatDateParts(int year, int month, int dayOfMonth) {
        Calendar instance = Calendar.getInstance();
        // As in dateToMillis, the month is zero-based and the current time of day is kept, but the
        // result is returned as code-41 text.
        instance.set(year, month, dayOfMonth);
        return DateConverter.formatDate(new Date(instance.getTimeInMillis()), (byte) 41);
    }
}
