package app.mobile.banking.core;

import app.R;

/**
 * Resource ids of the app under the names that its code uses.
 */
public final class LayoutIds {

    public static final int recipient_input = R.layout.recipient_input;

    private LayoutIds() {
    }
}
