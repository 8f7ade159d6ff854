package app.base.wizard.core;

import android.app.Activity;

import com.albedor.android.mbanking.base.service.model.FnnResponse;
import com.albedor.android.mbanking.base.service.model.Messages;

import app.config.DialogHelper;

/**
 * Shows the messages of a backend response and reports its outcome.
 */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    /**
     * State OK is a success. A validation answered with CONFIRM shows its messages and is a
     * success once the user confirms them, to be sent again for good. Any other state is a
     * failure, with the response's first error or warning.
     */
    public static void showResult(boolean isValidation, Activity activity, final ResultCallback callback, FnnResponse response) {
        final Messages message = response.getErrorMessage();
        final String text = message == null ? null : message.getMessage();
        if (FnnResponse.STATE_OK.equals(response.state)) {
            callback.onSuccess(text, false);
        } else if (isValidation && FnnResponse.STATE_CONFIRM.equals(response.state)) {
            DialogHelper.showConfirmDialogWithCallbacks(activity, text, activity.getString(android.R.string.ok),
                    activity.getString(android.R.string.cancel), () -> callback.onSuccess(text, false),
                    () -> callback.onFailure(text, response.state));
        } else {
            callback.onFailure(text, response.state);
        }
    }
}
