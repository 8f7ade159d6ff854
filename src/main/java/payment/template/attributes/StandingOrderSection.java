/*
 * Keeps the standing order part of the payment wizard in step: a StandingOrderUIModel, the
 * StandingOrderView that shows it, and the switch that turns it on. Views are looked up once in
 * the constructor, so the activity's layout must already contain them. Turning the switch on
 * rebuilds the model from amount and currencies, then copies start date, periodicity, execute-on
 * and holiday rule into the view. Restoring an existing payment fills the model from the stored
 * order and records its ids. Date setters write the model and the views together, and for
 * day-of-month periodicities the execute-on choice follows the start date's day of month.
 */
package payment.template.attributes;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.service.model.GeneralPermissions;
import com.albedor.android.mbanking.base.utils.model.Tuple;
import com.albedor.android.mbanking.feature.payments.model.PaymentDefaultsResponse;
import com.albedor.android.mbanking.feature.payments.standing_orders.view.StandingOrderView;
import com.albedor.android.mbanking.feature.payments.standing_orders.viewmodel.StandingOrderUIModel;
import com.albedor.android.mbanking.feature.payments.viewmodel.AmountAndCurrenciesModel;
import com.albedor.android.mbanking.feature.payments.visieren.model.ExecutionPeriod;
import com.albedor.android.mbanking.feature.payments.wizard.PaymentDataModel;
import com.albedor.android.mbanking.feature.payments.wizard.view.PaymentWizardExecutionDateView;
import com.albedor.android.mbanking.feature.payments.wizard.view.StandingOrderSwitchView;

import app.banking.mobile.shared.common.date.DateConverter;
import app.mobile.banking.core.ViewIds;
import app.mobile.banking.core.StringIds;
import app.core.ServiceLocator;
import app.client.android.banking.feature.payments.standingorder.factory.StandingOrderFactory;
import app.mobile.android.banking.feature.payments.execution.model.PeriodicityAndExecuteOn;
import app.client.android.banking.feature.payments.periodicity.PeriodicityUtils;

import app.config.BackendResponseUtils;
import app.config.DateUtils;
import app.config.ViewAnimations;

import lib.common.text.util.StringUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Controls the standing order part of the payment wizard.
 */
public class StandingOrderSection {

    /**
     * The activity supplies both the views and the strings, and stays the same for the section's
     * lifetime.
     */
    public final AppCompatActivity activity;

    /**
     * applyAmountAndCurrencies replaces this model as a whole, so a reference taken earlier does
     * not see changes made after the switch is turned on.
     */
    public StandingOrderUIModel standingOrderModel;
    public StandingOrderView standingOrderView;
    public StandingOrderSwitchView standingOrderSwitch;
    /**
     * paymentId and orderId are set only when restoring payment data that holds a standing order.
     * A non-null paymentId keeps the switch non-editable.
     */
    public String paymentId;
    public String orderId;
    public boolean standingOrderActive;

    public StandingOrderSection(AppCompatActivity activity) {
        this.activity = activity;
        standingOrderModel = new StandingOrderUIModel();

        // findViewById returns null if the activity's content view lacks these ids, and later
        // calls on the views would then fail.
        findViews();
    }

    public void applyAmountAndCurrencies(AmountAndCurrenciesModel amountAndCurrenciesModel) {

        // A new model is built, which discards the start date and any earlier choices.
        // toggleStandingOrder re-applies the start date right after calling this.
        standingOrderModel = StandingOrderFactory.fromAmountAndCurrencies(amountAndCurrenciesModel, activity.getString(StringIds.standing_order_default_value));
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public StandingOrderSwitchView getStandingOrderSwitch() {
        return standingOrderSwitch;
    }

    public StandingOrderUIModel getStandingOrderModel() {
        return standingOrderModel;
    }

    public StandingOrderView getStandingOrderView() {
        return standingOrderView;
    }

    public void setWizardEditable(boolean editable) {

        // For an existing payment the switch stays locked whatever editable says, while the
        // standing order fields still follow editable.
        if (paymentId != null) {
            standingOrderSwitch.setEditable(false);

        } else {

            standingOrderSwitch.setEditable(editable);

        }

        standingOrderView.setEditable(editable);
    }

    public void updateSwitchVisibility() {
        GeneralPermissions permissions = BackendResponseUtils.getGeneralPermissions();
        // The switch is visible only when the feature is enabled and permissions are present and
        // allow standing orders. For example, with the feature on but permissions null, the switch
        // is GONE.
        int permissionsVisibility = (permissions != null && permissions.isStandingOrdersAllowed())
                ? View.VISIBLE : View.GONE;
        int featureVisibility = ServiceLocator.getInstance().getFeaturesConfiguration().getFeatureInfo(Feature.standingOrder.name()).isEnabled()
                ? permissionsVisibility : View.GONE;
        standingOrderSwitch.setVisibility(featureVisibility);
    }

    public void hideSwitch() {
        standingOrderSwitch.setVisibility(View.GONE);
    }

    public void restoreFromPaymentData(PaymentDataModel model) {
        if (model.shouldHideStandingOrderSwitch()) {
            hideSwitch();
        }
        // Default dates are applied before the stored order is read, so fromStandingOrder runs
        // after the default start date has been set.
        initDefaultDates(BackendResponseUtils.getPaymentDefaults());
        if (model.getStandingOrder() != null) {

            this.paymentId = model.getPaymentId();
            this.orderId = model.getOrderId();

            // The switch is checked, the suspend view shown and the model filled from the stored
            // order. The payment type is copied too, because buildStandingOrderAttributes tests
            // it, and refreshView then pushes the model into the view.
            standingOrderSwitch.setChecked(true);
            standingOrderView.getSuspendStandingOrderView().setVisibility(View.VISIBLE);
            standingOrderModel.fromStandingOrder(model.getStandingOrder());
            standingOrderModel.setPaymentType(model.getPaymentType());

            standingOrderActive = true;
            refreshView();
        }
    }

    public void findViews() {
        standingOrderSwitch = activity.findViewById(ViewIds.standing_order_switch);
        standingOrderView = activity.findViewById(ViewIds.standing_order_view);
    }

    public boolean isStandingOrderActive() {
        return standingOrderActive;
    }

    public void toggleStandingOrder(boolean isChecked, PaymentWizardExecutionDateView executionDateView, AmountAndCurrenciesModel amountAndCurrenciesModel) {
        if (isChecked) {
            executionDateView.setDisabledStyle();

            // The view expands over 300 ms.
            ViewAnimations.expand(standingOrderView, 300L);
            standingOrderActive = true;

            // The model is rebuilt first. Then the start date is re-read from the start date view,
            // periodicity and holiday rule descriptions go into their views, and execute-on is
            // recomputed last from the new start date.
            applyAmountAndCurrencies(amountAndCurrenciesModel);

            standingOrderModel.getStandingOrderDate().setStartDate(standingOrderView.getStartDateView().getExecutionDate());
            standingOrderView.getPeriodicityView().setValue(standingOrderModel.getPeriodicityAndExecuteOn().getPeriodicityDescription());

            if (standingOrderModel.getPeriodicityAndExecuteOn().getExecuteOn() != null) {
                standingOrderView.setExecuteOnValue(standingOrderModel.getPeriodicityAndExecuteOn().getExecuteOn());
            }

            standingOrderView.bindStandingOrder(standingOrderModel);
            standingOrderView.getNonWorkingDaysView().setValue(standingOrderModel.getHolidayRules().getDescription());
            updateExecuteOnForDate(standingOrderModel.getStandingOrderDate().getStartDate());
        } else {
            executionDateView.setEnabledStyle();
            ViewAnimations.collapse(standingOrderView, 300L);
            // Turning the switch off clears the view's values but leaves the model unchanged;
            // turning it on again rebuilds the model.
            standingOrderView.clearValues();
            standingOrderActive = false;
        }
    }

    /**
     * Applies the start date of the model or, if there is none, the given execution date.
     */
    public void applyExecutionDate(String executionDate) {
        // Only the execution-date branch recomputes execute-on. A start date already in the model
        // is shown without changing the execute-on choice.
        String startDate = standingOrderModel.getStandingOrderDate().getStartDate();

        if (StringUtils.isNotEmpty(startDate)) {
            setStartDate(startDate);
        } else if (StringUtils.isNotEmpty(executionDate)) {
            setStartDate(executionDate);
            updateExecuteOnForDate(executionDate);
        }
    }

    public void setMaxDecommissioningDate(long maxDate) {
        standingOrderView.setMaxDatesForDecommissioning(maxDate);
    }

    public void initDefaultDates(PaymentDefaultsResponse response) {
        //noinspection WrongConstant
        Date defaultStartDate = DateConverter.parseDate(response.getMinPossibleNextExecutionDateStandingOrder(), (byte) 11);
        // The parsed default start date goes to the view, and to the model formatted as an ISO
        // date-time.
        standingOrderView.setDefaultDates(defaultStartDate);
        standingOrderModel.getStandingOrderDate().setStartDate(DateUtils.formatIsoDateTime(defaultStartDate));

    }

    public void selectExecuteOn(int pos) {
        PeriodicityAndExecuteOn periodicityAndExecuteOn = standingOrderModel.getPeriodicityAndExecuteOn();

        // Period id 1 is ignored. Otherwise pos indexes getExecuteOnOptions and must lie inside
        // that list. The chosen value is shown, then stored as a day of month for day-of-month
        // periodicities and as a plain execute-on value for other periodicities.
        if (periodicityAndExecuteOn != null && periodicityAndExecuteOn.getPeriodId() != 1) {
            Tuple<String, String> executeOn = periodicityAndExecuteOn.getExecuteOnOptions().get(pos);
            standingOrderView.getExecuteOnView().setValue(executeOn.getValue());

            if (!PeriodicityUtils.isDayOfMonthBased(periodicityAndExecuteOn.getPeriodId())) {
                periodicityAndExecuteOn.setExecuteOn(executeOn.getValue());
            } else {
                periodicityAndExecuteOn.setExecuteOnDayOfMonth(executeOn.getValue());
            }
        }
    }

    public void updateExecuteOnForDate(String date) {
        PeriodicityAndExecuteOn periodicityAndExecuteOn = standingOrderModel.getPeriodicityAndExecuteOn();

        if (StringUtils.isNotEmpty(date)) {
            // Only day-of-month periodicities follow the date, and the date is expected in dotted
            // form.
            if (periodicityAndExecuteOn != null && PeriodicityUtils.isDayOfMonthBased(periodicityAndExecuteOn.getPeriodId())) {

                // select the entry for the day of month of the date
                Date convertedDate = DateUtils.parseDottedDate(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(convertedDate);
                // Days of the month count from 1 and options from 0, so the 15th selects index 14.
                selectExecuteOn(calendar.get(Calendar.DAY_OF_MONTH) - 1);
            }
        }
    }

    public void setUppercaseSubtitles(boolean isAllCapsPaymentsCategoriesSubtitlesEnabled) {
        standingOrderView.setLabelUppercase(isAllCapsPaymentsCategoriesSubtitlesEnabled);
    }

    public void refreshExecuteOn(String executionDate) {
        // The view's start date is used instead of the given date whenever the view exists and has
        // one.
        executionDate = standingOrderView != null && standingOrderView.getStartDateAsString() != null ? standingOrderView.getStartDateAsString() : executionDate;
        updateExecuteOnForDate(executionDate);
    }

    public void setSpecificEndDate(String endDate, boolean isExistingPayment) {
        standingOrderModel.getStandingOrderDate().setToSpecificDate(endDate, isExistingPayment);
    }

    public void setExecutionCount(int executionCount, boolean isExistingPayment) {
        standingOrderModel.getStandingOrderDate().setNumberOfTimesToBeExecuted(executionCount, isExistingPayment);
    }

    public void setUntilCanceled(boolean isExistingPayment) {
        standingOrderModel.getStandingOrderDate().setUntilCanceled(true, isExistingPayment);
    }

    public void setExecutionPeriod(ExecutionPeriod executionPeriod) {
        standingOrderModel.setExecutionPeriod(executionPeriod);
        standingOrderView.updatePeriodicity(standingOrderModel);
    }

    public void setStartDate(String startDate) {
        if (startDate != null) {
            standingOrderModel.getStandingOrderDate().setStartDate(startDate);
            standingOrderView.getStartDateView().setDate(startDate);
            // The until view's minimum becomes the start date, so no end date before the start can
            // be picked. A null start date changes nothing.
            standingOrderView.getUntilView().setMinDate(DateUtils.parseDottedDate(startDate).getTime());
        }
    }

    /**
     * The start date cannot be picked before the given (dotted) date.
     */
    public void setMinStartDate(String date) {
        // The dotted date is converted to epoch milliseconds for the date view.
        standingOrderView.getStartDateView().setMinDate(DateUtils.parseDottedDate(date).getTime());
    }

    public void refreshView() {
        // Pushes the whole model into the view, as done after restoring from stored payment data.
        standingOrderView.bindStandingOrder(standingOrderModel);
    }

}
