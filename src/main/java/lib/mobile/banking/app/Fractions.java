package lib.mobile.banking.app;

import app.R;

/**
 * Fraction resources used by the code.
 */
public final class Fractions {

    public static final int cardCornerRadius = R.fraction.card_corner_radius;

    private Fractions() {
    }
}
