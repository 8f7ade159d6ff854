package app.banking.mobile.shared.common.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts dates between the formats that the bank's server and the app's screens use, each named
 * by a code: 10 server date and time, 11 server date, 40 date and time on screen, 41 date on
 * screen, 42 time on screen, 44 date and time with zone offset.
 */
public final class DateConverter {

    private DateConverter() {
    }

    private static String pattern(byte format) {
        switch (format) {
            case 10:
                return "yyyy-MM-dd'T'HH:mm:ss";
            case 11:
                return "yyyy-MM-dd";
            case 40:
                return "dd.MM.yyyy - HH:mm:ss";
            case 41:
                return "dd.MM.yyyy";
            case 42:
                return "HH:mm:ss";
            case 44:
                return "yyyy-MM-dd'T'HH:mm:ssZ";
            default:
                throw new IllegalArgumentException("Unknown date format " + format);
        }
    }

    /**
     * A null date throws (NullPointerException), as SimpleDateFormat does; callers such as
     * StandingOrderDate.setStartDate catch it and keep the text they were given.
     */
    public static String formatDate(Date date, byte format) {
        return new SimpleDateFormat(pattern(format), Locale.ENGLISH).format(date);
    }

    /**
     * @return the date, or null when the text is null or does not fit the format
     */
    public static Date parseDate(String text, byte format) {
        return parseDateWithLocale(text, format, Locale.ENGLISH);
    }

    public static Date parseDateWithLocale(String text, byte format, Locale locale) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern(format), locale).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * @return the converted text, or null when the text is null or does not fit fromFormat
     */
    public static String convertDate(String text, byte fromFormat, byte toFormat) {
        Date date = parseDate(text, fromFormat);
        return date == null ? null : formatDate(date, toFormat);
    }
}
