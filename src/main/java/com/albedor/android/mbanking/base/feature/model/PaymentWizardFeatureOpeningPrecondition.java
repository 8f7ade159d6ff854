/*
 * Checks, in order, that session data exists, that its permissions response and general
 * permissions are present, that transactions are allowed and that at least one payment account
 * exists. The string resource id of the first failed check is stored in errorMessage.
 * displayPreconditionError reads that id, so isPreconditionSatisfied must have returned false
 * first. The session error logs the user out and shows the login screen; any other message appears
 * in a single-button dialog.
 */
package com.albedor.android.mbanking.base.feature.model;

import android.app.Activity;
import android.content.DialogInterface;

import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.base.session.model.Session;

import app.mobile.banking.core.StringIds;
import app.banking.client.core.features.payments.checks.PermissionChecks;
import app.core.ServiceLocator;
import app.config.DialogHelper;

/**
 * Defines all preconditions that need to be fulfilled and their messages when
 * the user wants to open Payment wizard
 */
public class PaymentWizardFeatureOpeningPrecondition implements
        FeatureOpeningPrecondition {

    /**
     * Holds the resource id from the last failed check; it is not cleared when a later check
     * passes.
     */
    public Integer errorMessage = null;

    @Override
    public void displayPreconditionError(final Activity context,
                                         final boolean finishCurrentActivity) {
        // Unboxing throws NullPointerException if no check has failed yet.
        int messageResourceId = errorMessage.intValue();
        if (messageResourceId == StringIds.sessionErrorMessage) {
            ServiceLocator.getInstance().getSessionManager().logout(context);
            ServiceLocator.getInstance().getNavigator().showLogin(context);
        } else {
            DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The activity is closed only when the caller asked for it; otherwise the
                    // button just dismisses the dialog.
                    if (finishCurrentActivity) {
                        context.finish();
                    }
                }
            };
            DialogHelper.showSingleButtonDialog(context,
                    positiveButtonListener, context.getResources().getString(
                            messageResourceId), context.getResources().getString(
                            StringIds.positiveButtonLabel));
        }
    }

    @Override
    public boolean isPreconditionSatisfied() {
        Session sessionData = ServiceLocator.getInstance().getSessionManager().getSessionData();
        if (sessionData == null) {
            errorMessage = StringIds.sessionErrorMessage;
            return false;
        }

        PermissionAndDefaultResponse permissionAndDefaultReponse = sessionData
                .getPermissionsAndDefaultsResponse();
        if (permissionAndDefaultReponse == null
                || permissionAndDefaultReponse.getGeneralPermissions() == null) {
            errorMessage = StringIds.sessionErrorMessage;
            return false;
        }
        if (!permissionAndDefaultReponse.getGeneralPermissions().isTransactionAllowed()) {
            errorMessage = StringIds.transactionNotAllowedMessage;
            return false;
        }

        // Zero payment accounts blocks opening, even when transactions are allowed.
        int numberOfPaymentAccounts = PermissionChecks
                .getPaymentAccountCount(permissionAndDefaultReponse);
        if (numberOfPaymentAccounts == 0) {
            errorMessage = StringIds.noPaymentAccountsMessage;
            return false;
        }

        return true;
    }
}
