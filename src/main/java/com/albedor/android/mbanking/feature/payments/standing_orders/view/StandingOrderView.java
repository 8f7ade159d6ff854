/*
 * Inflates the standing-order layout, keeps a reference to each child row, and fills those rows
 * from a StandingOrderUIModel. bindStandingOrder runs the fill steps in a fixed order. The ending
 * type decides which of the until and number-of-executions rows are visible. Periodicity and
 * execute-on come next. The start date is written before the until date, because the until date
 * can fall back to the start date and copies its minimum date. Suspension details are filled last.
 * Visibility calls on this view are redirected to the inner container, which starts hidden, and
 * editability is pushed down to every descendant view.
 */
package com.albedor.android.mbanking.feature.payments.standing_orders.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albedor.android.mbanking.feature.payments.standing_orders.viewmodel.StandingOrderDate;
import com.albedor.android.mbanking.feature.payments.standing_orders.viewmodel.StandingOrderUIModel;

import app.config.DateUtils;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.mobile.android.banking.feature.payments.execution.model.PeriodicityAndExecuteOn;

import org.apache.commons.lang3.StringUtils;

import java.util.Date;

/**
 * Composite view showing the dates, periodicity and suspension of a standing order.
 */
public class StandingOrderView extends RelativeLayout {

    /**
     * Title row whose text is set once in initViews; setLabelUppercase only toggles its all-caps
     * styling.
     */
    public TextView label;

    public StandingOrderStartDateView startDateView;
    public StandingOrderEndingTypeView endingTypeView;
    public StandingOrderUntilView untilView;
    public StandingOrderNumberOfExecutionsView numberOfExecutionsView;
    public StandingOrderPeriodicityView periodicityView;
    public StandingOrderExecuteOnView executeOnView;
    public StandingOrderNonWorkingDaysView nonWorkingDaysView;
    public StandingOrderSuspendView suspendView;
    public RelativeLayout container;

    /**
     * All child fields are null until initViews has run here, so every other method relies on this
     * constructor having completed.
     */
    public StandingOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The count is shown as plain decimal text whatever the ending type is; whether the row is
     * visible is decided separately by updateEndingType.
     */
    private void setNumberOfExecutionsValue(StandingOrderUIModel standingOrderUIModel) {
        StandingOrderDate date = standingOrderUIModel.getStandingOrderDate();
        numberOfExecutionsView.setValue(
                String.valueOf(date.getNumberOfTimesToBeExecuted())
        );
    }

    /**
     * When StringUtils.isBlank holds for the stored start date, the current date in ISO form is shown instead.
     */
    private void setStandingOrderStartDate(StandingOrderUIModel standingOrderUIModel) {
        String startDate = standingOrderUIModel.getStandingOrderDate().getStartDate();
        setStartDate(StringUtils.isBlank(startDate) ? DateUtils.getNowIso() : startDate);
    }

    /**
     * When StringUtils.isBlank holds for the until date, it falls back to the start date currently shown. Run
     * this only after the start date has been set.
     */
    private void setStandingOrderUntilDate(StandingOrderUIModel standingOrderUIModel) {
        String untilDate = standingOrderUIModel.getStandingOrderDate().getToSpecificDate();
        setUntilDate(StringUtils.isBlank(untilDate) ? startDateView.getExecutionDate() : untilDate);
    }

    /**
     * Writes the placeholder string into only four rows; the start date, periodicity and
     * number-of-executions rows keep their current values.
     */
    public void clearValues() {
        String emptyValue = getContext().getResources().getString(StringIds.empty_value);
        endingTypeView.setValue(emptyValue);
        executeOnView.setValue(emptyValue);
        untilView.setDate(emptyValue);
        nonWorkingDaysView.setValue(emptyValue);
    }

    /**
     * Walks the tree depth-first and changes only the descendants of parent, never parent itself,
     * so setEditable(false) leaves this layout's own enabled state as it was.
     */
    public final void setEnabledRecursively(boolean enabled, ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setEnabledRecursively(enabled, (ViewGroup) child);
            }
        }
    }

    /**
     * A three-way choice with a catch-all branch: 0 hides both the until and count rows, 1 shows
     * only the until row, and any other value (NUMBER_OF_TIMES = 2 or an unknown number) shows
     * only the count row.
     */
    public void updateEndingType(StandingOrderUIModel standingOrderUIModel) {
        short type = standingOrderUIModel.getStandingOrderDate().getType();
        if (type == StandingOrderDate.UNTIL_REVOKED) {
            endingTypeView.setValue(getResources().getString(StringIds.until_revoked));
            untilView.setContainerVisible(false);
            numberOfExecutionsView.setContainerVisible(false);
        } else if (type == StandingOrderDate.TO_SPECIFIC_DATE) {
            getEndingTypeView().setValue(getResources().getString(StringIds.to_specific_date));
            untilView.setContainerVisible(true);
            numberOfExecutionsView.setContainerVisible(false);
        } else {
            getEndingTypeView().setValue(getResources().getString(StringIds.number_of_times));
            untilView.setContainerVisible(false);
            numberOfExecutionsView.setContainerVisible(true);
        }
    }

    /**
     * Changes the visibility of the whole until view, whereas updateEndingType calls
     * setContainerVisible on it, so the two mechanisms are separate.
     */
    public void hideUntilView() {
        untilView.setVisibility(View.GONE);
    }

    /**
     * The container must be looked up before the final setVisibility call, because the overridden
     * setVisibility dereferences it.
     */
    public final void initViews() {
        inflate(getContext(), LayoutIds.standing_order_view, this);

        container = (RelativeLayout) findViewById(ViewIds.standing_order_container);

        label = (TextView) findViewById(ViewIds.standing_order_label);

        startDateView =
                (StandingOrderStartDateView) findViewById(ViewIds.start_date_view);

        endingTypeView =
                (StandingOrderEndingTypeView) findViewById(ViewIds.ending_type_view);

        untilView =
                (StandingOrderUntilView) findViewById(ViewIds.until_view);

        numberOfExecutionsView =
                (StandingOrderNumberOfExecutionsView) findViewById(
                        ViewIds.number_of_executions_view);

        periodicityView =
                (StandingOrderPeriodicityView) findViewById(ViewIds.periodicity_view);

        executeOnView =
                (StandingOrderExecuteOnView) findViewById(ViewIds.execute_on_view);

        nonWorkingDaysView =
                (StandingOrderNonWorkingDaysView) findViewById(
                        ViewIds.non_working_days_view);

        suspendView =
                (StandingOrderSuspendView) findViewById(ViewIds.suspend_view);

        label.setText(getResources().getString(StringIds.standing_order_title));

        // Goes through the override below, so only the inner container is hidden and the layout
        // itself keeps its own visibility.
        setVisibility(View.GONE);
    }

    /**
     * Reads the container because setVisibility on this view never changes the outer layout.
     */
    public boolean isVisible() {
        return container.getVisibility() != View.GONE;
    }

    /**
     * Has no null check on the periodicity model; inside bindStandingOrder it writes the same
     * execute-on text that bindPeriodicityAndExecuteOn already set.
     */
    public final void updateExecuteOn(StandingOrderUIModel standingOrderUIModel) {
        executeOnView.setValue(standingOrderUIModel.getPeriodicityAndExecuteOn().getExecuteOn());
    }

    public StandingOrderEndingTypeView getEndingTypeView() {
        return endingTypeView;
    }

    public StandingOrderExecuteOnView getExecuteOnView() {
        return executeOnView;
    }

    public StandingOrderNonWorkingDaysView getNonWorkingDaysView() {
        return nonWorkingDaysView;
    }

    public StandingOrderNumberOfExecutionsView getNumberOfExecutionsView() {
        return numberOfExecutionsView;
    }

    public StandingOrderPeriodicityView getPeriodicityView() {
        return periodicityView;
    }

    /**
     * After a bind, this is either the model's start date or, when that was blank, the ISO form of
     * the current date.
     */
    public String getStartDateAsString() {
        return startDateView.getExecutionDate();
    }

    public StandingOrderStartDateView getStartDateView() {
        return startDateView;
    }

    public StandingOrderSuspendView getSuspendStandingOrderView() {
        return suspendView;
    }

    public StandingOrderUntilView getUntilView() {
        return untilView;
    }

    /**
     * Requires a non-null argument. The execute-on row is hidden when the period id is 1.
     */
    public void bindPeriodicityAndExecuteOn(PeriodicityAndExecuteOn periodicityAndExecuteOn) {
        periodicityView.setValue(periodicityAndExecuteOn.getPeriodicityDescription());
        executeOnView.setValue(periodicityAndExecuteOn.getExecuteOn());
        executeOnView.setContainerVisible(periodicityAndExecuteOn.getPeriodId() != 1);
    }

    /**
     * Unlike bindPeriodicityAndExecuteOn, this is null-guarded and leaves the execute-on text
     * untouched, updating only the description and the row's visibility.
     */
    public final void updatePeriodicity(StandingOrderUIModel standingOrderUIModel) {
        if (standingOrderUIModel.getPeriodicityAndExecuteOn() != null) {
            periodicityView.setValue(standingOrderUIModel.getPeriodicityAndExecuteOn().getPeriodicityDescription());
            executeOnView.setContainerVisible(standingOrderUIModel.getPeriodicityAndExecuteOn().getPeriodId() != 1);
        }
    }

    /**
     * The suspend section is filled only when StringUtils.isNotBlank holds for the start date. Otherwise it is left
     * untouched, not hidden. The end date is set before adjustEndDate is called with the start
     * date.
     */
    public void bindSuspendDates(StandingOrderUIModel standingOrderUIModel) {
        if (StringUtils.isNotBlank(standingOrderUIModel.getSuspendStandingOrderDate().getStartDate())) {
            String startDate = standingOrderUIModel.getSuspendStandingOrderDate().getStartDate();
            String endDate = standingOrderUIModel.getSuspendStandingOrderDate().getEndDate();
            suspendView.setVisibilityToDateContainer(View.VISIBLE);
            suspendView.setStartDate(startDate);
            suspendView.getEndDateView().setDate(endDate);
            suspendView.getEndDateView().adjustEndDate(startDate);
            suspendView.getEndingTypeView().setType(standingOrderUIModel.getSuspendStandingOrderDate().getType());
            suspendView.showSuspendDetails(standingOrderUIModel.getSuspendStandingOrderDate().getType());
        }
    }

    /**
     * Requires non-null periodicity and holiday rules on the model, because both are dereferenced
     * without checks. The start date must be set before the until date, since the until fallback
     * reads the start view.
     */
    public void bindStandingOrder(StandingOrderUIModel standingOrderUIModel) {
        updateEndingType(standingOrderUIModel);
        bindPeriodicityAndExecuteOn(standingOrderUIModel.getPeriodicityAndExecuteOn());
        updatePeriodicity(standingOrderUIModel);
        setNumberOfExecutionsValue(standingOrderUIModel);
        updateExecuteOn(standingOrderUIModel);
        setStandingOrderStartDate(standingOrderUIModel);
        setStandingOrderUntilDate(standingOrderUIModel);
        // Passes the model's raw start date, not the value shown, so when the model's start is
        // blank this call receives the blank value while the start row displays today's date.
        untilView.adjustEndDate(standingOrderUIModel.getStandingOrderDate().getStartDate());
        nonWorkingDaysView.setValue(standingOrderUIModel.getHolidayRules().getDescription());
        bindSuspendDates(standingOrderUIModel);
    }

    /**
     * Both pickers get the same lower bound in epoch milliseconds and the same initial value, so
     * the until date starts equal to the start date.
     */
    public void setDefaultDates(Date firstPossibleDate) {
        startDateView.setMinDate(firstPossibleDate.getTime());
        startDateView.setDate(DateUtils.formatIsoDateTime(firstPossibleDate));

        untilView.setMinDate(firstPossibleDate.getTime());
        untilView.setDate(DateUtils.formatIsoDateTime(firstPossibleDate));
    }

    public void setEditable(boolean isEditable) {
        setEnabledRecursively(isEditable, this);
    }

    public void setExecuteOnValue(String executeOnValue) {
        executeOnView.setValue(executeOnValue);
    }

    public void setLabelUppercase(boolean isUppercase) {
        label.setAllCaps(isUppercase);
    }

    /**
     * Keeps the maximum from falling below the start view's minimum. For example, with minimum
     * 1000 and executionDate 500 both maxima become 1000; with minimum 200 they become 500.
     */
    public void setMaxDatesForDecommissioning(long executionDate) {
        if (startDateView.getMinDate() > executionDate) {
            startDateView.setMaxDate(startDateView.getMinDate());
            untilView.setMaxDate(startDateView.getMinDate());
        } else {
            startDateView.setMaxDate(executionDate);
            untilView.setMaxDate(executionDate);
        }

    }

    public void setPeriodicityView(String value) {
        periodicityView.setValue(value);
    }

    /**
     * The until view's lower bound copies the start view's minimum date, not the newly chosen
     * start date.
     */
    public void setStartDate(String startDate) {
        startDateView.setDate(startDate);

        untilView.setMinDate(startDateView.getMinDate());
    }

    /**
     * Despite its parameter name, the argument becomes the until view's date; the lower bound is
     * again taken from the start view's minimum.
     */
    public void setUntilDate(String startDate) {
        untilView.setDate(startDate);

        untilView.setMinDate(startDateView.getMinDate());
    }

    /**
     * Every visibility request from any caller is applied to the container, so the outer layout's
     * own visibility never changes through this method.
     */
    @Override
    public void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }

}
