/*
 * Shows the first-start dialog with a message, an OK button and a skip button. The caller's
 * listener is passed in the positive position; the other listener calls
 * MockDataUtils.saveFirstStartInPreferences and then dismisses the dialog.
 */
package app.config;

import android.content.Context;
import android.content.DialogInterface;

import com.albedor.android.mbanking.base.service.controller.MockDataUtils;
import com.albedor.android.mbanking.base.utils.model.AlertDialogParams;

import app.mobile.banking.core.StringIds;

public final class FirstStartDialog {

    public static void showFirstStartDialog(Context context, DialogInterface.OnClickListener positiveDialogListener) {

        final String dialogMessage = context.getString(StringIds.firstStartMessage);
        final String dialogOkButton = context.getString(StringIds.firstStartOkButton);
        final String dialogSkipButton = context.getString(StringIds.firstStartSkipButton);


        // This listener does not call positiveDialogListener, so the two buttons lead to separate
        // paths.
        DialogInterface.OnClickListener chooseAppModeListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                MockDataUtils.saveFirstStartInPreferences();
                dialog.dismiss();
            }
        };

        AlertDialogParams activeMode = new AlertDialogParams(context, null,
                positiveDialogListener, chooseAppModeListener,
                dialogMessage, dialogOkButton, dialogSkipButton);

        DialogHelper.buildDialog(activeMode, false);
    }

}
