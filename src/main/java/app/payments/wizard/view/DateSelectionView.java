/*
 * Base view for picking a date: it opens an Android date picker limited by minDate and maxDate,
 * stores the chosen day as millis in selectedDate, shows it formatted in dateText and reports it
 * to the subclass through onDateChanged. Subclasses create the child views in initViews.
 */
package app.payments.wizard.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bank.mobile.base.StyleIds;
import app.config.DateUtils;

import java.util.Calendar;

public abstract class DateSelectionView extends LinearLayout {
    public LinearLayout container;
    public TextView dateText;
    public TextView labelText;
    public long selectedDate;
    public long minDate;
    /**
     * Long.MAX_VALUE leaves the picker without an upper bound until setMaxDate is called; minDate
     * starts at 0.
     */
    public long maxDate = Long.MAX_VALUE;



    public DateSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews runs inside this constructor, before the subclass's own field initializers and
        // constructor body, so it must assign container, dateText and labelText, which the other
        // methods use.
        initViews();
    }

    public abstract void initViews();

    public abstract void onDateChanged(String date, int dayOfMonth);

    private void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The month from the picker is zero-based, like Calendar.MONTH, and is handed to DateUtils
        // unchanged.
        String date = DateUtils.formatDateParts(year, monthOfYear, dayOfMonth);

        this.selectedDate = DateUtils.dateToMillis(year, monthOfYear, dayOfMonth);
        dateText.setText(date);

        this.onDateChanged(
                date,
                dayOfMonth
        );
    }

    public void showDatePicker(String dateFromModel) {
        // The dialog opens on the date parsed from the model string; the limits are read at this
        // point, so setMinDate and setMaxDate must be called before this to take effect.
        Calendar todayCalendar = DateUtils.parseCalendar(dateFromModel);

        int year = todayCalendar.get(Calendar.YEAR);
        int month = todayCalendar.get(Calendar.MONTH);
        int day = todayCalendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog picker = new DatePickerDialog(
            getContext(),
            StyleIds.datePickerDialog,
            (view, year1, month1, day1) -> {
                onDateSet(view, year1, month1, day1);
            },
            year,
            month,
            day
        );

        picker.getDatePicker().setMinDate(minDate);
        picker.getDatePicker().setMaxDate(maxDate);
        picker.show();
    }

    public void setContainerVisible(final boolean isVisible) {
        container.setVisibility(isVisible ? LinearLayout.VISIBLE : LinearLayout.GONE);
    }

    public LinearLayout getContainer() {
        return this.container;
    }

    /**
     * Returns the shown text, which setDate can change without touching selectedDate.
     */
    public String getExecutionDate() {
        return this.dateText.getText().toString();
    }

    public long getMinDate() {
        return this.minDate;
    }

    public void setDate(String date) {
        this.dateText.setText(date);
    }

    public void setEditable(boolean isWizardEditable) {
        this.container.setEnabled(isWizardEditable);
        this.dateText.setEnabled(isWizardEditable);
    }

    public void setLabel(int stringResId) {
        this.labelText.setText(stringResId);
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }
}
