package bank.mobile.android.app;

import app.R;

/**
 * Resource ids of the app under the names that its code uses.
 */
public final class DimenIds {

    public static final int margin_xxs = R.dimen.margin_xxs;
    public static final int translation_pixel = R.dimen.translation_pixel;

    private DimenIds() {
    }
}
