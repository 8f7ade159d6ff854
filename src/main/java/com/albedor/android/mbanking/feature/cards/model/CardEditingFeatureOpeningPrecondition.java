/*
 * Decides whether card editing may open, based on the logged-in session's general permissions, and
 * shows a one-button dialog when it may not. isPreconditionSatisfied logs an exception and returns
 * false if there is no session data; displayPreconditionError can close the calling activity once
 * the dialog's button is pressed.
 */
package com.albedor.android.mbanking.feature.cards.model;

import android.app.Activity;
import android.content.DialogInterface;

import com.albedor.android.mbanking.base.feature.model.FeatureOpeningPrecondition;
import com.albedor.android.mbanking.base.service.model.GeneralPermissions;
import com.albedor.android.mbanking.base.session.model.Session;

import app.mobile.banking.core.StringIds;
import app.logging.Logger;
import app.core.ServiceLocator;
import app.config.DialogHelper;

public class CardEditingFeatureOpeningPrecondition implements FeatureOpeningPrecondition {

	/**
	 * check for null and read only service response data
	 */
	@Override
	public boolean isPreconditionSatisfied() {
		Session sessionData = ServiceLocator.getInstance()
			.getSessionManager()
			.getSessionData();
		// Without session data the precondition cannot be satisfied.
		if (sessionData == null) {
			Logger.logException(
				ServiceLocator.getInstance()
					.getApplicationContext(),
				new RuntimeException("The session data is null, make sure that the user is logged in."),
				"");
			return false;
		}
		GeneralPermissions generalPermissions = sessionData
			.getPermissionsAndDefaultsResponse()
			.getGeneralPermissions();
		// Both conditions must hold: transactions permitted and not read-only; for example,
		// transactions allowed but read-only gives false.
		return generalPermissions.isTransactionAllowed() && !generalPermissions.isReadOnly();
	}

	@Override
	public void displayPreconditionError(final Activity context, final boolean finishCurrentActivity) {
		DialogHelper.showSingleButtonDialog(
			context,
			new DialogInterface.OnClickListener() {

				@Override
				public void onClick(
					final DialogInterface dialog,
					final int which) {
					// The caller is closed only when it asked for that, so it can stay open after
					// the message.
					if (finishCurrentActivity) {
						context.finish();
					}

				}
			},
			context.getResources()
				.getString(StringIds.card_editing_unavailable_message),
			context.getResources()
				.getString(StringIds.ok));
	}

}
