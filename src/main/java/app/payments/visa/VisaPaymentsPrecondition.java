package app.payments.visa;

import com.albedor.android.mbanking.base.feature.model.PaymentWizardFeatureOpeningPrecondition;
import com.albedor.android.mbanking.base.service.model.GeneralPermissions;

import app.config.BackendResponseUtils;
import app.mobile.banking.core.StringIds;

/**
 * Defines all preconditions that need to be fulfilled and their messages when
 * the user wants to approve (visieren) payments: a session with permissions that allow it.
 */
public class VisaPaymentsPrecondition extends PaymentWizardFeatureOpeningPrecondition {

    @Override
    public boolean isPreconditionSatisfied() {
        GeneralPermissions permissions = BackendResponseUtils.getGeneralPermissions();
        if (permissions == null) {
            errorMessage = StringIds.sessionErrorMessage;
            return false;
        }
        if (!permissions.isAllowedPaymentsVisa()) {
            errorMessage = StringIds.payment_not_allowed_message;
            return false;
        }
        return true;
    }
}
