/*
 * Holds the editable state of one standing order: periodicity, holiday rules, amount kind,
 * auto-adjust flag, and two date holders for the schedule and the suspension. The two date holders
 * are created with the instance and have no setters, so they are never null. fromStandingOrder
 * copies a StandingOrderModel into these fields. It parses numeric strings, looks up the holiday
 * description from session data, and derives the schedule and suspension types from which fields
 * are present. StandingOrderView reads the result.
 */
package com.albedor.android.mbanking.feature.payments.standing_orders.viewmodel;

import com.albedor.android.mbanking.base.utils.model.Tuple;
import com.albedor.android.mbanking.feature.payments.standing_orders.model.StandingOrderModel;
import com.albedor.android.mbanking.feature.payments.viewmodel.AmountAndCurrenciesModel;
import com.albedor.android.mbanking.feature.payments.visieren.model.ExecutionPeriod;
import com.albedor.android.mbanking.feature.payments.visieren.model.HolidayRules;

import app.core.ServiceLocator;
import app.mobile.android.banking.feature.payments.execution.model.PeriodicityAndExecuteOn;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;

public class StandingOrderUIModel implements Serializable {

    private PeriodicityAndExecuteOn periodicityAndExecuteOnModel;
    /**
     * The constructor that takes a currency model reads this default, because field initializers
     * run before the constructor body.
     */
    public String amountKind = "BETRAG";
    private HolidayRules holidayRules;
    private int paymentType;
    /**
     * Either "1" or "0" when the adjust option applies, otherwise null; fromStandingOrder
     * overwrites it with the source value unchanged.
     */
    private String autoAdjust;

    private StandingOrderDate standingOrderDate = new StandingOrderDate();
    private SuspendStandingOrderDate suspendStandingOrderDate = new SuspendStandingOrderDate();

    public StandingOrderUIModel() {
    }

    public StandingOrderUIModel(AmountAndCurrenciesModel currencyViewModel) {
        if (shouldShowAdjustAmount(currencyViewModel)) {
            autoAdjust = currencyViewModel.isAutoAdjust() ? "1" : "0";
        } else {
            autoAdjust = null;
        }
    }

    /**
     * Treats both a real null and the literal text "null" as a missing end date, which makes the
     * suspension open-ended.
     */
    private void checkIndefinitelyPaused(String suspendStandingOrderEndDate) {
        if (suspendStandingOrderEndDate == null || suspendStandingOrderEndDate.equals("null")) {
            suspendStandingOrderDate.setType(SuspendStandingOrderDate.UNTIL_REVOKED);
        }
    }

    private boolean shouldShowAdjustAmount(AmountAndCurrenciesModel currencyViewModel) {
        return amountKind.equals("BETRAG") && currencyViewModel.isDebitRetirementSavingsAccount();
    }

    /**
     * Fields absent in the source keep their earlier values, because nothing is reset first. Each
     * present end criterion overwrites the type, so the last one wins. For example, an
     * until-revocation flag of 1 plus a valid-until date ends as TO_SPECIFIC_DATE. The holiday
     * rule, and a non-blank execution count, must parse as integers, or Integer.parseInt throws.
     */
    public void fromStandingOrder(StandingOrderModel standingOrderDataModel) {

        if (standingOrderDataModel.getUntilRevocation() == 1) {
            standingOrderDate.setUntilCanceled(true, true);
        }

        if (StringUtils.isNotBlank(standingOrderDataModel.getNumberOfExecution())) {
            standingOrderDate.setNumberOfTimesToBeExecuted(Integer.parseInt(standingOrderDataModel.getNumberOfExecution()), true);
        }

        if (StringUtils.isNotBlank(standingOrderDataModel.getNextExecutionDate())) {
            standingOrderDate.setStartDate(standingOrderDataModel.getNextExecutionDate());
        }

        if (StringUtils.isNotBlank(standingOrderDataModel.getValidUntil())) {
            standingOrderDate.setToSpecificDate(standingOrderDataModel.getValidUntil(), true);
        }

        if (standingOrderDataModel.getExecutionPeriod() != null) {
            setExecutionPeriod(standingOrderDataModel.getExecutionPeriod());
            // Selects the tuple whose key equals the source periodicity. If several match the last
            // one is selected, and if none match the earlier selection stays.
            for (Tuple<String, String> tuple : getPeriodicityAndExecuteOn().getPeriodicities()) {
                if (tuple.getKey().equals(standingOrderDataModel.getPeriodicity())) {
                    periodicityAndExecuteOnModel.setSelectedPeriodicity(tuple);
                }
            }
        }

        int id = Integer.parseInt(standingOrderDataModel.getHolidayRules());
        setHolidayRules(new HolidayRules(id, ServiceLocator.getInstance().getSessionManager().getSessionData().getPermissionsAndDefaultsResponse().getHolidayRuleDescription(id)));
        setAmountKind(standingOrderDataModel.getAmountKind());
        setAutoAdjust(standingOrderDataModel.getAutoAdjust());

        String suspendStandingOrderEndDate = standingOrderDataModel.getInterruptionEndDate();
        String suspendStandingOrderStartDate = standingOrderDataModel.getInterruptionStartDate();

        // The suspension type comes from the presence of the dates. A start date with a null or
        // "null" end date gives UNTIL_REVOKED, while any real end date gives TO_SPECIFIC_DATE even
        // without a start date. With neither date, the type keeps its previous value.
        if (StringUtils.isNotBlank(suspendStandingOrderStartDate)) {
            suspendStandingOrderDate.setStartDate(suspendStandingOrderStartDate);
            checkIndefinitelyPaused(suspendStandingOrderEndDate);
        }

        if (StringUtils.isNotBlank(suspendStandingOrderEndDate) && !suspendStandingOrderEndDate.equals("null")) {
            suspendStandingOrderDate.setEndDate(suspendStandingOrderEndDate);
            suspendStandingOrderDate.setType(SuspendStandingOrderDate.TO_SPECIFIC_DATE);
        }
    }

    public String getAmountKind() {
        return amountKind;
    }

    public String getAutoAdjust() {
        return autoAdjust;
    }

    public HolidayRules getHolidayRules() {
        return holidayRules;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public PeriodicityAndExecuteOn getPeriodicityAndExecuteOn() {
        return periodicityAndExecuteOnModel;
    }

    public StandingOrderDate getStandingOrderDate() {
        return standingOrderDate;
    }

    public SuspendStandingOrderDate getSuspendStandingOrderDate() {
        return suspendStandingOrderDate;
    }

    /**
     * Routes empty strings through the normal setters, so the start setter also recomputes the
     * corrected start date; the suspension type is not reset.
     */
    public void resetSuspendStandingOrderDates() {
        setSuspendStandingOrderStartDate("");
        setSuspendStandingOrderEndDate("");
    }

    public void setAmountKind(String amountKind) {
        this.amountKind = amountKind;
    }

    public void setAutoAdjust(String autoAdjust) {
        this.autoAdjust = autoAdjust;
    }

    /**
     * Creates the periodicity model on the first call and afterwards updates it in place, so an
     * instance supplied through setPeriodicityAndExecuteOnModel is kept and modified.
     */
    public void setExecutionPeriod(ExecutionPeriod executionPeriod) {
        if (periodicityAndExecuteOnModel == null) {
            this.periodicityAndExecuteOnModel = new PeriodicityAndExecuteOn(executionPeriod);
        } else {
            periodicityAndExecuteOnModel.setExecutionPeriod(executionPeriod);
        }
    }

    public void setHolidayRules(HolidayRules holidayRules) {
        this.holidayRules = holidayRules;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setPeriodicityAndExecuteOnModel(PeriodicityAndExecuteOn periodicityAndExecuteOn) {
        this.periodicityAndExecuteOnModel = periodicityAndExecuteOn;
    }

    public void setSuspendStandingOrderEndDate(String suspendStandingOrderEndDate) {
        suspendStandingOrderDate.setEndDate(suspendStandingOrderEndDate);
    }

    public void setSuspendStandingOrderStartDate(String suspendStandingOrderStartDate) {
        suspendStandingOrderDate.setStartDate(suspendStandingOrderStartDate);
    }

}
