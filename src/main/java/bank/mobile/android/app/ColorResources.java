/*
 * Gives the app's color resource ids stable names for the code that uses them. Each constant
 * simply copies an R.color id, so any name here changes together with its resource.
 */
package bank.mobile.android.app;

import app.R;

/**
 * Resource ids of the app under the names that its code uses.
 */
public final class ColorResources {

    public static final int cardRowBackground = R.color.card_row_background;
    public static final int disabledText = R.color.disabled_text;
    /**
     * Separate colors for each state of the fingerprint prompt: default, error, failed, help and
     * success.
     */
    public static final int fingerprint_default = R.color.fingerprint_default;
    public static final int fingerprint_error = R.color.fingerprint_error;
    public static final int fingerprint_failed = R.color.fingerprint_failed;
    public static final int fingerprint_help = R.color.fingerprint_help;
    public static final int fingerprint_success = R.color.fingerprint_success;
    public static final int iconTint = R.color.icon_tint;
    public static final int negativeValue = R.color.negative_value;
    public static final int positiveValue = R.color.positive_value;
    public static final int primaryText = R.color.primary_text;
    public static final int scannerBarColor = R.color.scanner_bar_color;
    public static final int welcome_screen_icon_tint_color = R.color.welcome_screen_icon_tint_color;

    /**
     * Colors for chat bubbles, with attachment, text and timestamp colors given separately for
     * incoming and outgoing messages.
     */
    public static final int chat_incoming_attachment = R.color.chat_incoming_attachment;
    public static final int chat_incoming_text = R.color.chat_incoming_text;
    public static final int chat_incoming_timestamp = R.color.chat_incoming_timestamp;
    public static final int chat_outgoing_attachment = R.color.chat_outgoing_attachment;
    public static final int chat_outgoing_text = R.color.chat_outgoing_text;
    public static final int chat_outgoing_timestamp = R.color.chat_outgoing_timestamp;

    /**
     * The private constructor prevents instances; only the constants are used.
     */
    private ColorResources() {
    }
}
