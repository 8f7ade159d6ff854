/*
 * Opens a date picker dialog seeded from a given date and reports the chosen date to a listener as
 * a formatted string. The selectable range runs from a caller-supplied minimum up to five years
 * after the seed date, and the output format depends on whether the day is included.
 */
package app.config;

import android.app.DatePickerDialog;
import android.content.Context;

import app.bank.mobile.base.StyleIds;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerUtils {

    public interface DateSelectionListener {
        void onDateSelected(String date);
    }

    /**
     * minDate is in epoch milliseconds and goes straight to the picker; locale is used only when
     * includeDay is true.
     */
    public static void showDatePicker(Context context, Date date, final boolean includeDay, final DateSelectionListener listener, final long minDate, final Locale locale) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        DatePickerDialog picker = new DatePickerDialog(
                context,
                StyleIds.datePickerDialog,
                (view, year, monthOfYear, dayOfMonth) -> {

                    final String newDate;

                    if (includeDay) {
                        // monthOfYear from the picker is zero-based, as in Calendar, and is passed
                        // on unchanged.
                        newDate = DateUtils.formatDateFromParts(year, monthOfYear, dayOfMonth, locale);
                    } else {
                        newDate = DateUtils.formatDateParts(year, monthOfYear, dayOfMonth);
                    }


                    // A null listener is allowed; the selection is then dropped.
                    if (listener != null) {
                        listener.onDateSelected(newDate);
                    }
                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
        );

        picker.getDatePicker().setMinDate(minDate);
        // The upper bound comes from the seed date, not from today: a seed in March of year N caps
        // selection at the same day in March of year N+5.
        Calendar maxDate = Calendar.getInstance();
        maxDate.setTime(date);
        maxDate.add(Calendar.YEAR, 5);
        picker.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        picker.show();

    }
}
