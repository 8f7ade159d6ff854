/*
 * Checks whether fingerprint login can be used and shows the dialogs around it. isTouchIdReady and
 * isTouchIdUsable both need the "enableTouchId" config flag, combined with the key store's
 * availability or its support check. isTouchIdEnabledByDefault reads a separate flag from the
 * default shared preferences. The settings dialog lists the lock-screen and enrolment checks as
 * coloured lines and, on decline, disables fingerprint in the key store before notifying the
 * activation activity.
 */
package app.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.framework.session.login.activation.ActivationActivity;
import app.bank.mobile.base.feature.service.FingerprintDialogFragment;
import app.core.ServiceLocator;

public final class TouchIdUtils {

    public interface FingerprintDialogListener {
        void onUseFingerprint(DialogFragment dialog);

        void onSkipFingerprint(DialogFragment dialog);
    }

    /**
     * Builds one HTML font fragment for a check line. DefaultLocale is suppressed because the only
     * number formatted is a colour int.
     */
    @SuppressLint("DefaultLocale")
    public static String formatCheckResult(int textResourse, boolean result, Context context) {
        // The ARGB int is printed as a signed decimal, which is negative for opaque colours
        // because the alpha byte sets the sign bit.
        final int color = ContextCompat.getColor(context, result ? android.R.color.holo_green_dark : android.R.color.holo_red_dark);
        // HTML character references, picked by result, for the mark before the label.
        final String checkChar = result ? "&#x2713;" : "&#xd7;";
        return String.format("<font color='%d'>%s %s</font>", color, checkChar, context.getString(textResourse));
    }

    public static boolean isTouchIdReady() {
        return isTouchIdEnabledInPrefs() && ServiceLocator.getInstance().getFingerprintKeyStore().isAvailable();
    }

    public static boolean isTouchIdEnabledInPrefs() {
        return ServiceLocator.getInstance().getConfig().getBoolean("enableTouchId");
    }

    public static boolean isTouchIdEnabledByDefault(Context context) {
        // Returns true when the key has never been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("TOUCH_ID_ENABLED", true);
    }

    public static boolean isTouchIdUsable() {
        final boolean activatedPreference = isTouchIdEnabledInPrefs();
        final boolean hasSupport = ServiceLocator.getInstance().getFingerprintKeyStore().isSupported(true);
        return activatedPreference && hasSupport;
    }

    /**
     * One listener serves both buttons, so it must tell them apart by the button id it receives.
     * The dialog is not cancelable, so one of the two buttons must be pressed to close it.
     */
    public static void showFingerprintPrompt(final Activity activity, final DialogInterface.OnClickListener checkUseFingerprintListener) {
        final String message = activity.getString(StringIds.fingerprintPromptMessage);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false);

        builder.setPositiveButton(activity.getString(StringIds.fingerprintPromptPositive), checkUseFingerprintListener);
        builder.setNegativeButton(activity.getString(StringIds.fingerprintPromptNegative), checkUseFingerprintListener);
        builder.show();
    }

    public static void showFingerprintSettingsDialog(final ActivationActivity activity, final boolean isLockScreenPreset, final boolean isFingerPrintRegistered) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(activity.getString(StringIds.fingerprintSettingsTitle))
                .setCancelable(false);

        // Two line breaks set the message apart from the check lines, and one line break separates
        // the two checks.
        String message = activity.getString(StringIds.fingerprintSettingsMessage) + "<br><br>";
        message += formatCheckResult(StringIds.lockScreenCheck, isLockScreenPreset, activity) + "<br>";
        message += formatCheckResult(StringIds.fingerprintEnrolledCheck, isFingerPrintRegistered, activity);

        // FROM_HTML_MODE_LEGACY needs API level 24 or higher.
        builder.setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));

        builder.setPositiveButton(activity.getString(StringIds.fingerprintSettingsPositive), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                activity.onFingerprintSettingsAccepted();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(activity.getString(StringIds.fingerprintSettingsNegative), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {
                // Fingerprint is disabled before the activity is notified, so
                // onFingerprintSettingsDeclined already sees it disabled.
                ServiceLocator.getInstance().getFingerprintKeyStore().disableFingerprint();
                dialog.dismiss();
                activity.onFingerprintSettingsDeclined();
            }
        });

        builder.show();
    }

    /**
     * The listener is set before show, so the fragment has it when it appears; the fragment is
     * shown with no tag.
     */
    public static void showFingerprintDialog(AppCompatActivity activity, final FingerprintDialogListener clickListener) {
        FingerprintDialogFragment fragment = new FingerprintDialogFragment();
        fragment.setClickListener(clickListener);
        fragment.show(activity.getSupportFragmentManager(), null);
    }

}
