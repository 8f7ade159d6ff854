package app.mobile.banking.core;

import app.R;

/**
 * Resource ids of the app under the names that its code uses.
 */
public final class StringIds {

    public static final int april = R.string.april;
    public static final int august = R.string.august;
    public static final int call = R.string.call;
    public static final int cancel = R.string.cancel;
    public static final int content_description_header = R.string.content_description_header;
    public static final int content_description_number_sign = R.string.content_description_number_sign;
    public static final int content_description_punctuation_dash = R.string.content_description_punctuation_dash;
    public static final int content_description_punctuation_dot = R.string.content_description_punctuation_dot;
    public static final int content_description_tab_option = R.string.content_description_tab_option;
    public static final int content_description_tab_option_selected = R.string.content_description_tab_option_selected;
    public static final int december = R.string.december;
    public static final int defaultMessage = R.string.default_message;
    public static final int february = R.string.february;
    public static final int friday = R.string.friday;
    public static final int january = R.string.january;
    public static final int july = R.string.july;
    public static final int june = R.string.june;
    public static final int march = R.string.march;
    public static final int may = R.string.may;
    public static final int monday = R.string.monday;
    public static final int november = R.string.november;
    public static final int october = R.string.october;
    public static final int ok = R.string.ok;
    public static final int openLinkMessage = R.string.open_link_message;
    public static final int saturday = R.string.saturday;
    public static final int september = R.string.september;
    public static final int sunday = R.string.sunday;
    public static final int thursday = R.string.thursday;
    public static final int today = R.string.today;
    public static final int tuesday = R.string.tuesday;
    public static final int wednesday = R.string.wednesday;
    public static final int yesterday = R.string.yesterday;

    private StringIds() {
    }
}
