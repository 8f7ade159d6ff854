package app.bank.mobile.base;

import app.R;

/**
 * Resource ids of the app under the names that its code uses.
 */
public final class StyleIds {

    public static final int datePickerDialog = R.style.datePickerDialog;

    public static final int FingerprintDialogTheme = R.style.FingerprintDialogTheme;

    private StyleIds() {
    }
}
