/*
 * Builds and shows the app's alert, confirmation, info and date-picker dialogs, plus small UI
 * helpers that hide the keyboard or read all-caps flags from the shared config. Most show methods
 * fill an AlertDialog.Builder, show it, then pass the result to centerDialogText so the message
 * and title are centered. buildDialog is the shared path for dialogs described by an
 * AlertDialogParams bundle. Confirmation flows chain downward, for example openUrl to
 * showDialogThenStart to showConfirmDialog to showConfirmDialogWithCallbacks to showMessageDialog,
 * so an Intent starts only after the user confirms. The one piece of mutable shared state is a
 * weak reference to the last date picker, which showDatePicker dismisses before showing a new one.
 */
package app.config;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.albedor.android.mbanking.base.utils.model.AlertDialogParams;

import app.mobile.banking.core.StringIds;
import app.core.ServiceLocator;
import app.logging.Logger;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class DialogHelper {

    /**
     * Log tag for every error logged in this class; getTag returns the same value for callers such
     * as the click listener in showCallDialog.
     */
    public static final String TAG = "k0";

    public static String getTag() {
        return TAG;
    }

    // Used, on some certain occasions when we simply want to dismiss a Dialog
    public static final DialogInterface.OnClickListener CANCEL_LISTENER = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // cancel() rather than dismiss() also fires any OnCancelListener registered on the
            // dialog, then closes it.
            dialog.cancel();
        }
    };

    /**
     * Accepts null so callers can pass the result of a show that failed, and skips any standard
     * message or title view the layout does not have.
     */
    public static void centerDialogText(final Dialog dialog) {
        if (dialog != null) {
            final TextView tv_message = (TextView) dialog.findViewById(android.R.id.message);
            if (tv_message != null) {
                tv_message.setGravity(Gravity.CENTER);
            }

            final TextView tv_title = (TextView) dialog.findViewById(android.R.id.title);
            if (tv_title != null){
                tv_title.setGravity(Gravity.CENTER);
            }
        }
    }

    // Reads the all-caps setting from the configuration and applies it to the button
    public static void applyButtonAllCaps(final Button button) {
        button.setAllCaps(ServiceLocator.getInstance().getConfig().getBoolean("useAllCapsButtons"));
    }

    public static void hideKeyboard(Activity activity) {
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing is done without focus; the
        // catch covers focus being lost between this check and the second getCurrentFocus call.
        if (activity.getCurrentFocus() != null ) {
            try {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            } catch (NullPointerException e) {
                // do nothing
            }
        }
    }

    /**
     * Nothing opens yet: the ACTION_VIEW intent is handed to a confirm dialog with the localized
     * open-link text and OK and Cancel labels, and is started only when the user presses OK.
     */
    public static void openUrl(final Context context, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        DialogHelper.showDialogThenStart(context,
                context.getResources().getString(StringIds.openLinkMessage),
                context.getResources().getString(StringIds.ok),
                context.getResources().getString(StringIds.cancel),
                intent);
    }

    // Use allcaps for buttons?
    public static boolean useAllCapsButtons() {
        return ServiceLocator.getInstance().getConfig().getBoolean("useAllCapsButtons");
    }

    // Use allcaps for collapsed headers?
    public static boolean useAllCapsHeadersCollapsed() {
        // Reads a separate config key from the button and expanded-header flags, so each kind of
        // text can be capitalised independently.
        return ServiceLocator.getInstance().getConfig().getBoolean("useAllCapsHeadersCollapsed");
    }

    public static boolean useAllCapsHeadersExpanded() {
        return ServiceLocator.getInstance().getConfig().getBoolean("useAllCapsHeadersExpanded");
    }

    public static boolean useAllCapsMenuUsername() {
        // Unlike the other flags, this key lives under the "menu." prefix of the configuration.
        return ServiceLocator.getInstance().getConfig().getBoolean("menu.useAllCapsMenuUsername");
    }

    public static void showCustomDialog(final Context context, final View view, final DialogInterface.OnClickListener positiveDialog, final DialogInterface.OnClickListener negativeDialog, final String message, final String positiveMessage, final String negativeMessage) {
        // Passing true lets the back key or an outside tap close the dialog; either button still
        // runs its listener.
        final AlertDialogParams params = new AlertDialogParams(context, view, positiveDialog, negativeDialog, message, positiveMessage, negativeMessage);
        buildDialog(params, true);
    }

    public static void showNonCancelableDialog(final Context context, final View view, final DialogInterface.OnClickListener positiveDialog, final DialogInterface.OnClickListener negativeDialog, final String message, final String positiveMessage, final String negativeMessage) {
        final AlertDialogParams params = new AlertDialogParams(context, view, positiveDialog, negativeDialog, message, positiveMessage, negativeMessage);
        // buildDialog shows the dialog first, so the cancelable flag is switched off on an already
        // visible dialog, leaving only the two buttons to close it.
        buildDialog(params, true).setCancelable(false);
    }

    /**
     * Non-cancelable, so the user must press one of the two buttons; returns null when showing
     * fails, which callers must handle.
     */
    public static AlertDialog showMessageDialog(final Context context, final String message, final String confirmMessage,
                                                final DialogInterface.OnClickListener clickListener,
                                                final String cancelMessage, final DialogInterface.OnClickListener cancelListener) {
        AlertDialog retDialog = null;
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message)
                    .setPositiveButton(confirmMessage, clickListener)
                    .setNegativeButton(cancelMessage, cancelListener)
                    .setCancelable(false);
            retDialog = builder.show();
        } catch (final RuntimeException ex) {
            Logger.error(TAG, "Can not show message, screen already gone.", ex);
        }

        // Runs even after a failed show because centerDialogText ignores null.
        centerDialogText(retDialog);
        return retDialog;
    }

    /**
     * Shows a titled message with an OK button that runs onOkClick.
     */
    public static AlertDialog showDialog(final Context context, final DialogInterface.OnClickListener onOkClick, final String title, final String message) {
        // No try/catch here, so a failed show propagates to the caller; the dialog keeps the
        // builder's default and is cancelable.
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(context.getString(StringIds.ok), onOkClick).show();
        centerDialogText(dialog);
        return dialog;
    }

    public static AlertDialog showConfirmDialog(final Context context, final String msg, final String confirmMessage, final String cancelMessage, final Runnable r) {
        // Passes a null cancel callback, so the negative button only closes the dialog.
        return showConfirmDialogWithCallbacks(context, msg, confirmMessage, cancelMessage, r, null);
    }

    public static AlertDialog showConfirmDialogWithCallbacks(final Context context, final String msg, final String confirmMessage, final String cancelMessage, final Runnable r, final Runnable cancel) {
        return DialogHelper.showMessageDialog(context, msg, confirmMessage,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Each callback runs before cancel(), so it executes while the dialog is
                        // still on screen; the null checks allow either callback to be omitted.
                        if (r != null) {
                            r.run();
                        }
                        dialog.cancel();
                    }
                },
                cancelMessage,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        if (cancel != null) {
                            cancel.run();
                        }
                        dialog.cancel();
                    }
                }
        );
    }

    /**
     * Example: openUrl passes an ACTION_VIEW intent here; pressing the confirm button runs the
     * Runnable, which calls startActivity, and then the dialog is cancelled.
     */
    public static void showDialogThenStart(final Context context, final String msg, final String confirmString, final String cancelString, final Intent i) {
        showConfirmDialog(context, msg, confirmString, cancelString, new Runnable() {
            @Override
            public void run() {
                context.startActivity(i);
            }
        });
    }

    // The date picker most recently shown by showDatePicker, so a later call can close it.
    private static WeakReference<DatePickerDialog> sDatePickerDialog;

    /**
     * showSelectedDate must be non-null because its year, month and day seed the picker; the
     * minimum date and title are optional and applied only when present.
     */
    public static DatePickerDialog showDatePicker(final Activity activity, final String title, final Calendar showSelectedDate,
                                                  final Calendar datePickerMinDate,
                                                  final DatePickerDialog.OnDateSetListener dateSetListener) {
        final DatePickerDialog datePickerDialog = new DatePickerDialog(
                activity,
                dateSetListener,
                showSelectedDate.get(Calendar.YEAR),
                showSelectedDate.get(Calendar.MONTH),
                showSelectedDate.get(Calendar.DAY_OF_MONTH));
        if (datePickerMinDate != null) {
            datePickerDialog.getDatePicker().setMinDate(datePickerMinDate.getTimeInMillis());
        }

        if (!TextUtils.isEmpty(title)) {
            datePickerDialog.setTitle(title);
        }

        // Check if dialog is already open, if yes remove it
        Fragment prev = activity.getFragmentManager().findFragmentByTag("date_picker_dialog_tag");
        // Removes a leftover fragment with this tag from the framework FragmentManager; this
        // method never adds such a fragment itself.
        if (prev != null) {
            activity.getFragmentManager().beginTransaction().remove(prev).commit();
        }
        // The reference is weak so the static field does not keep an old picker and its activity
        // alive; get() returns null once it has been collected.
        final DatePickerDialog prevPicker = sDatePickerDialog != null ? sDatePickerDialog.get() : null;
        if (prevPicker != null && prevPicker.isShowing()) {
            prevPicker.dismiss();
        }

        datePickerDialog.show();
        // Stored after show so the next call can dismiss this picker if it is still showing.
        sDatePickerDialog = new WeakReference<>(datePickerDialog);
        return datePickerDialog;
    }

    public static void showMessage(final Activity activity, final String msg) {
        // A null callback means the button only dismisses the dialog.
        showMessageThen(activity, msg, null);
    }

    /**
     * Displays the message, then posts onMessageClose once the user
     * clicks the button.
     *
     * @param msg            the message; a default text is shown if it is empty
     * @param onMessageClose the onMessageClose Runnable (runs after the message was closed)
     */
    public static void showMessageThen(final Activity activity, final String msg, final Runnable onMessageClose) {
        final String showMessage;

        // Null or empty text falls back to the localized default message, so the dialog is never
        // blank.
        if (TextUtils.isEmpty(msg)) {
            showMessage = activity.getString(StringIds.defaultMessage);
        } else {
            showMessage = msg;
        }

        // Bound to the calling thread's Looper, so this method must run on a thread that has one,
        // normally the UI thread.
        final Handler handler = new Handler();
        showSingleButtonDialog(activity,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        if (onMessageClose != null) {
                            // Posted rather than run directly, so dismiss() below completes before
                            // the callback executes.
                            handler.post(onMessageClose);
                        }

                        dialog.dismiss();
                    }
                },
                showMessage,
                activity.getString(StringIds.ok));
    }

    public static void showCallDialog(final AppCompatActivity activity, final String number) {
        // The phone number itself is the dialog message; the positive button is labelled with the
        // localized call text and the negative one uses CANCEL_LISTENER.
        DialogHelper.showCustomDialog(activity, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    final Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + number));
                    activity.startActivity(callIntent);
                } catch (ActivityNotFoundException e) {
                    Logger.error(DialogHelper.getTag(), "Call failed", e);
                }
            }
        }, CANCEL_LISTENER, number, activity.getString(StringIds.call), activity.getString(StringIds.cancel));
    }

    /**
     * The view may be null for a message-only dialog; the cancelable flag is applied after show
     * because builder.show() returns the already visible dialog.
     */
    public static AlertDialog buildDialog(final AlertDialogParams params, final boolean isCancelable) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(params.getContext());
        builder.setMessage(params.getMessage())
                .setView(params.getView())
                .setPositiveButton(params.getPositiveMessage(), params.getPositiveDialog())
                .setNegativeButton(params.getNegativeMessage(), params.getNegativeDialog());
        final AlertDialog dialog = builder.show();
        if (dialog != null) {
            dialog.setCancelable(isCancelable);
        }

        centerDialogText(dialog);
        return dialog;
    }

    public static void showTitledDialog(final Context context, final String aTitle, final String aMessage, final String aPositiveButtonText, final String aNegativeButtonText, final Runnable aPositiveCallback, final Runnable aNegativeCallback) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Non-cancelable, so only the two buttons close it; each runs its optional callback before
        // dismissing.
        builder.setMessage(aMessage).setTitle(aTitle).setCancelable(false)
                .setPositiveButton(aPositiveButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        if (aPositiveCallback != null) {
                            aPositiveCallback.run();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(aNegativeButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        if (aNegativeCallback != null) {
                            aNegativeCallback.run();
                        }
                        dialog.dismiss();
                    }
                });
        // create() followed by show() keeps the Dialog reference for centering, just as
        // builder.show() would return it.
        final Dialog alertDialog = builder.create();
        alertDialog.show();
        centerDialogText(alertDialog);
    }

    /**
     * The context is cast to Activity, so any other Context type fails with a ClassCastException
     * before anything is shown.
     */
    public static void showSingleButtonDialog(Context context, DialogInterface.OnClickListener onOkClick, String message, String okTitle) {
        // if the activity we show this in is already finishing
        if (((Activity)context).isFinishing()) {
            // then don't even try to show a dialog
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton(okTitle, onOkClick);

        try {
            // Only the message is centered here because no title is set; the message view also
            // gets the accessibility handling from AccessibilityTextHelper.
            AppCompatDialog dialog = builder.show();
            if (dialog != null) {
                final TextView tvMessage = (TextView) dialog.findViewById(android.R.id.message);
                if (tvMessage != null) {
                    tvMessage.setGravity(Gravity.CENTER);
                    AccessibilityTextHelper.setNumberDescription(tvMessage);
                }
            }
        } catch (WindowManager.BadTokenException badToken) {
            // if the dialog can't be shown, show a toast with the same message instead
            Toast.makeText(ServiceLocator.getInstance(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Cancelable by default, and the single button just dismisses, so no callback runs; the
     * context must be an Activity as in showSingleButtonDialog.
     */
    public static void showInfoDialog(final Context context, final String msg, final String confirmMessage)
    {
        // if the activity we show this in is already finishing
        if (((Activity)context).isFinishing()) {
            // then don't even try to show a dialog
            return;
        }

        AlertDialog retDialog = null;
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg)
                    .setPositiveButton(confirmMessage, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                        }
                    });
            retDialog = builder.show();
        } catch (final RuntimeException ex) {
            // Same failure handling as showMessageDialog: the error is logged and centerDialogText
            // receives null.
            Logger.error(TAG, "Can not show message, screen already gone.", ex);
        }

        centerDialogText(retDialog);
    }
}
