package app.security.fingerprint;

import android.app.Activity;

import com.albedor.android.mbanking.base.session.login.controller.fingerprint.FingerprintDialog;

/**
 * Receives the outcome of a {@link FingerprintDialog}.
 */
public interface FingerprintDialogListener {

    /**
     * The stage finished: the content was encrypted, or the login succeeded.
     */
    void onSuccess();

    /**
     * The dialog is being dismissed.
     */
    void onCancel(FingerprintDialog fingerprintDialog);

    /**
     * The fingerprint can not be used (no cipher, no hardware, login error): fall back to the login.
     */
    void onFallback(FingerprintDialog fingerprintDialog);

    /**
     * The dialog's button closed the given stage.
     */
    void onStageClosed(FingerprintDialog fingerprintDialog, FingerprintDialog.Stage currStage, Activity stageActivity);
}
