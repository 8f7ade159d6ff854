/*
 * Checks that session data exists, that its permissions response and general permissions are
 * present, and that standing orders are allowed. The string resource id of the first failed check
 * is stored in errorMessage for displayPreconditionError, which must run only after a false
 * result. The session error logs the user out and opens the login screen; any other message
 * appears in a single-button dialog.
 */
package com.albedor.android.mbanking.base.feature.model;

import android.app.Activity;
import android.content.DialogInterface;

import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.base.session.model.Session;

import app.mobile.banking.core.StringIds;
import app.core.ServiceLocator;
import app.config.DialogHelper;

/**
 * Defines all preconditions that need to be fulfilled and their messages when
 * the user wants to open Standing orders overview.
 */
public class StandingOrdersOverviewFeatureOpeningPrecondition implements
		FeatureOpeningPrecondition {

	/**
	 * Keeps the id from the last failure; a later successful check does not reset it.
	 */
	public Integer errorMessage = null;

	@Override
	public void displayPreconditionError(final Activity context,
			final boolean finishCurrentActivity) {
		// Throws NullPointerException on unboxing if no check has failed yet.
		int messageResourceId = errorMessage.intValue();
		if (messageResourceId == StringIds.sessionErrorMessage) {
            ServiceLocator.getInstance().getSessionManager().logout(context);
            ServiceLocator.getInstance().getNavigator().showLogin(context);
		} else {
			DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Skips finish when the activity is already finishing, and also when the
					// caller did not request closing.
					if (!context.isFinishing() && finishCurrentActivity) {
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

        if (!permissionAndDefaultReponse.getGeneralPermissions().isStandingOrdersAllowed()) {
            errorMessage = StringIds.standingOrdersNotAllowedMessage;
            return false;
        }

        return true;
	}
}
