package app.payments.standingorders;

import com.albedor.android.mbanking.base.feature.model.PaymentWizardFeatureOpeningPrecondition;
import com.albedor.android.mbanking.base.service.model.GeneralPermissions;

import app.config.BackendResponseUtils;
import app.mobile.banking.core.StringIds;

/**
 * Defines all preconditions that need to be fulfilled and their messages when
 * the user wants to create a standing order: those of the payment wizard, then the
 * standing-orders right.
 */
public class StandingOrderPrecondition extends PaymentWizardFeatureOpeningPrecondition {

    @Override
    public boolean isPreconditionSatisfied() {
        if (!super.isPreconditionSatisfied()) {
            return false;
        }
        GeneralPermissions permissions = BackendResponseUtils.getGeneralPermissions();
        if (!permissions.isStandingOrdersAllowed()) {
            errorMessage = StringIds.standingOrdersNotAllowedMessage;
            return false;
        }
        return true;
    }
}
