/*
 * Builds the dialog of the fingerprint terms and forwards the user's choice to the listener set
 * through setClickListener, handing over the fragment itself. The dialog can't be cancelled, so
 * one of the two buttons is the only way out.
 */
package app.bank.mobile.base.feature.service;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.R;
import app.config.TouchIdUtils;

/**
 * The terms of the fingerprint login: the user chooses to use the fingerprint or to skip it.
 */
public class FingerprintDialogFragment extends DialogFragment {

    private TouchIdUtils.FingerprintDialogListener clickListener;

    public void setClickListener(TouchIdUtils.FingerprintDialogListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With cancelable false, back presses and taps outside don't close the dialog, so the
        // listener always gets one of the two answers.
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.fingerprint_terms_title)
                .setMessage(R.string.fingerprint_terms_message)
                .setPositiveButton(R.string.fingerprint_terms_use, (dialog, which) -> clickListener.onUseFingerprint(this))
                .setNegativeButton(R.string.fingerprint_terms_skip, (dialog, which) -> clickListener.onSkipFingerprint(this))
                .create();
    }
}
