/*
 * Groups the suspend controls of a standing order: a switch, a start-date field, an ending-type
 * row and an end-date field. The view hides itself after inflation, and callers must make it
 * visible; the switch then animates the date container in or out. clampStartDate, setStartDate and
 * the end field's adjustEndDate keep the start and end dates consistent, and each of them raises
 * the picker minimums.
 */
package com.albedor.android.mbanking.feature.payments.standing_orders.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.albedor.android.mbanking.feature.payments.wizard.view.StandingOrderSwitchView;

import app.banking.mobile.shared.common.date.DateConverter;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.config.DateUtils;
import app.config.ViewAnimations;

import java.util.Calendar;
import java.util.Date;

public class StandingOrderSuspendView extends RelativeLayout {

    public RelativeLayout detailsContainer;
    public LinearLayout dateContainer;
    public StandingOrderSwitchView switchView;
    public StandingOrderStartDateView startDateView;
    public StandingOrderEndingTypeView endingTypeView;
    public StandingOrderUntilView endDateView;

    public StandingOrderSuspendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews(){
        RelativeLayout.inflate(getContext(), LayoutIds.view_standing_order_suspend, this);
        detailsContainer = findViewById(ViewIds.standing_order_suspend_details_container);
        dateContainer = findViewById(ViewIds.standing_order_suspend_date_container);
        switchView = findViewById(ViewIds.standing_order_suspend_switch);
        startDateView = findViewById(ViewIds.standing_order_suspend_start_date);
        endingTypeView = findViewById(ViewIds.standing_order_suspend_ending_type);
        endDateView = findViewById(ViewIds.standing_order_suspend_end_date);
        setLabels();
        bindSwitchListener();
        // Stays hidden until a caller shows it; showSuspendDetails reveals only the inner
        // containers, not this view.
        setVisibility(GONE);
    }

    public final void setLabels(){
        switchView.setLabel(StringIds.standing_order_suspend_switch_label);
        startDateView.setLabel(StringIds.standing_order_suspend_start_date_label);
        endDateView.setLabel(StringIds.standing_order_suspend_end_date_label);
    }

    public final void bindSwitchListener(){
        // The switch's boolean goes through setDateContainerVisible, so true animates the date
        // container in and false animates it out.
        switchView.setListener(this::setDateContainerVisible);
    }

    public StandingOrderUntilView getEndDateView() {
        return endDateView;
    }

    public StandingOrderEndingTypeView getEndingTypeView() {
        return endingTypeView;
    }

    public StandingOrderStartDateView getStartDateView() {
        return startDateView;
    }

    public StandingOrderSwitchView getSwitchView() {
        return switchView;
    }

    private void setDateContainerVisible(boolean visible) {
        setVisibilityToDateContainer(visible ? VISIBLE : GONE);
    }

    public void setVisibilityToDateContainer(int visibility) {
        // Any value other than VISIBLE, including INVISIBLE, takes the hide path.
        if(visibility == VISIBLE) {
            ViewAnimations.show(dateContainer);
        } else {
            ViewAnimations.hide(dateContainer);
        }
    }

    /**
     * The start picker's minimum is first reset to the current moment. If the parsed date is in
     * the past, the notice appears and the end picker's minimum becomes the later of that date and
     * now. A null parse result takes the else branch and hides the notice.
     */
    public void setStartDate(String dottedDate) {
        startDateView.setDate(dottedDate);
        startDateView.setMinDate(System.currentTimeMillis());
        Date date = DateUtils.parseDottedDate(dottedDate);
        if (date != null && DateUtils.isInPast(date)) {
            startDateView.showNotification();
            endDateView.setMinDate(Math.max(date.getTime(),System.currentTimeMillis()));
        } else {
            startDateView.hideNotification();
        }
    }

    /**
     * Apply the interruption start date to the view
     * Also resets the end date to the interruption start date
     * @param dateString new start date of the standing order
     */
    public void applyInterruptionDate(String dateString){
        dateString = clampStartDate(dateString);
        setStartDate(dateString);
        // setStartDate lowers the start picker's minimum to now, so apply the clamped minimums again.
        clampStartDate(dateString);
        // If setDate with an empty string clears the displayed text, adjustEndDate takes its
        // empty-text branch and copies the clamped start date into the end field.
        getEndDateView().setDate("");
        getEndDateView().adjustEndDate(dateString);
    }

    /**
     * Checks and sets the minimum date for a standing order
     * @param dateString potential new start date of the standing order
     * @return new start date of standing order
     */
    public final String clampStartDate(String dateString){
        // Example: a parsed date of tomorrow at midnight is still before now plus one day, so it
        // is replaced by the current time one day ahead. A date three days ahead is kept.
        Date date = DateConverter.parseDate(dateString, (byte) 41);
        Date now = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(now);
        c.add(Calendar.DAY_OF_MONTH,1);   //minimum is tomorrow
        if(date.before(c.getTime())) date = c.getTime();
        // c now holds the clamped result, so both minimums below use that date rather than plain
        // tomorrow.
        c.setTime(date);
        //not earlier than the current time
        startDateView.setMinDate(Math.max(c.getTimeInMillis(), System.currentTimeMillis()));
        endDateView.setMinDate(Math.max(c.getTimeInMillis(), System.currentTimeMillis()));
        return DateConverter.formatDate(date, (byte) 41);
    }

    public void showSuspendDetails(short periodicity) {
        // Checking the switch keeps it in line with the containers made visible below.
        if(!switchView.isSwitchChecked()) {
            switchView.setChecked(true);
        }
        detailsContainer.setVisibility(VISIBLE);
        dateContainer.setVisibility(VISIBLE);
        // Periodicity 0 hides the end-date field; every other value shows it.
        if(periodicity == 0) {
            endDateView.setVisibility(GONE);
        } else {
            endDateView.setVisibility(VISIBLE);
        }
    }
}
