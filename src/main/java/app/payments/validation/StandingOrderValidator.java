/*
 * Checks the standing-order part of a payment form; PaymentValidator calls isStandingOrderAllowed
 * in every payment rule, and it inspects the order only when the section marks it active.
 */
package app.payments.validation;

import com.albedor.android.mbanking.feature.payments.standing_orders.viewmodel.StandingOrderUIModel;

import payments.wizard.data.PaymentDataController;
import payment.template.attributes.StandingOrderSection;

public class StandingOrderValidator {

    /**
     * Each required piece is checked in turn and the first missing one returns false; a holiday
     * rule id of 0 counts as unset.
     */
    public static boolean isStandingOrderComplete(StandingOrderUIModel standingOrderModel) {
        if (standingOrderModel.getStandingOrderDate().getStartDate().isEmpty()) {
            return false;
        }

        if (!standingOrderModel.getStandingOrderDate().isDueDateSet()) {
            return false;
        }

        if (standingOrderModel.getPeriodicityAndExecuteOn() == null) {
            return false;
        }

        return standingOrderModel.getHolidayRules().getHolidayRuleId() != 0;
    }

    /**
     * An inactive standing order always passes; an active one needs a debit account that permits
     * standing orders and a complete model.
     */
    public static boolean isStandingOrderAllowed(PaymentDataController dataController, StandingOrderSection standingOrdersDelegate) {
        return !standingOrdersDelegate.isStandingOrderActive()
                || (
                    dataController.getDebitAccount().isAllowedStandingOrder()
                        && isStandingOrderComplete(standingOrdersDelegate.getStandingOrderModel())
                );
    }


}
