package app.mobile.android.banking.features.payments.signing.gate;

import android.app.Activity;

import app.config.BackendResponseUtils;

/**
 * Lets a payment be signed (sight visa) once, and only by a user with signing rights.
 */
public class SigningGate {

    private boolean completed;

    /**
     * Whether signing cannot go ahead yet: the payment has been signed already or the user may
     * not sign.
     */
    public boolean isSigningRequired(Activity activity) {
        return completed || !BackendResponseUtils.hasSigningRights();
    }

    public void markCompleted() {
        completed = true;
    }
}
