package app.base.wizard.core;

import android.app.Activity;
import android.content.DialogInterface;

import com.albedor.android.mbanking.base.service.model.FnnResponse;
import com.albedor.android.mbanking.base.service.model.Messages;

import java.util.List;

import app.R;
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

    /**
     * Shows the messages of a finished request; OK runs okListener after a success and
     * cancelListener after a failure, so the user reads the messages before the screen moves on.
     */
    public static void showResponseDialog(Activity activity, DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener, WizardHost host, FnnResponse response) {
        boolean success = response.isStateOk();
        DialogHelper.showSingleButtonDialog(activity, success ? okListener : cancelListener,
                formatMessages(response.getMessages()), activity.getString(android.R.string.ok));
    }

    /**
     * A check without messages continues at once; messages of a failed check only close the
     * dialog, any other messages are shown with a continue button.
     */
    public static void showResponseMessages(Activity activity, DialogInterface.OnClickListener continueListener,
            WizardHost host, FnnResponse response) {
        List<Messages> messages = response.getMessages();
        if (response.isStateFailed()) {
            host.onWizardResult(response, false);
            DialogHelper.showSingleButtonDialog(activity, DialogHelper.CANCEL_LISTENER, formatMessages(messages),
                    activity.getString(android.R.string.ok));
        } else if (messages == null || messages.isEmpty()) {
            continueListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
        } else {
            DialogHelper.showSingleButtonDialog(activity, continueListener, formatMessages(messages),
                    activity.getString(R.string.wizard_continue));
        }
    }

    /**
     * The texts of the messages, one a line; empty for no messages.
     */
    public static String formatMessages(List<Messages> messages) {
        StringBuilder text = new StringBuilder();
        if (messages != null) {
            for (Messages message : messages) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(message.getMessage());
            }
        }
        return text.toString();
    }
}
