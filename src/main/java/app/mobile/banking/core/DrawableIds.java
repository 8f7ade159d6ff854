/*
 * Aliases generated resource ids from R as compile-time int constants under the names the rest of
 * the app reads. Most fields hold R.drawable ids, but some hold R.layout and R.string ids. The
 * kind of a field must therefore be checked at its R reference before it is passed to a drawable,
 * layout or string API. The class only holds values, and its private constructor keeps it from
 * being instantiated.
 */
package app.mobile.banking.core;

import app.R;

/**
 * Resource ids of the app under the names that its code uses.
 */
public final class DrawableIds {

    /**
     * Holds the same R.drawable.home_indicator_back id as the lower-case home_indicator_back
     * further down, so both names load the same drawable and compare equal.
     */
    public static final int HOME_INDICATOR_BACK = R.drawable.home_indicator_back;
    public static final int HOME_INDICATOR_CLOSE = R.drawable.home_indicator_close;
    /**
     * PDF_VIEWER and SCAN_LAYOUT hold R.layout ids; they resolve through layout inflation, not
     * through drawable loading.
     */
    public static final int PDF_VIEWER = R.layout.pdf_viewer;
    public static final int SCAN_LAYOUT = R.layout.scan_layout;
    /**
     * Camel case, snake case and upper case are all used here, so a field's naming style says
     * nothing about which kind of resource it holds.
     */
    public static final int activationHeaderImage = R.drawable.activation_header_image;
    /**
     * Also an R.layout id despite sitting among drawables.
     */
    public static final int app_bar_layout = R.layout.app_bar_layout;
    public static final int arrow_negative = R.drawable.arrow_negative;
    public static final int arrow_neutral = R.drawable.arrow_neutral;
    public static final int arrow_positive = R.drawable.arrow_positive;
    /**
     * An R.string id, to be resolved as text such as with getString, not as a drawable.
     */
    public static final int bank_connection = R.string.bank_connection;
    public static final int bookingLayout = R.drawable.booking_layout;
    public static final int cardDetailsHomeIndicator = R.drawable.card_details_home_indicator;
    public static final int cardPlaceholder = R.drawable.card_placeholder;
    public static final int cardsHomeIndicator = R.drawable.cards_home_indicator;
    public static final int chatHomeIndicator = R.drawable.chat_home_indicator;
    public static final int clearInputIcon = R.drawable.clear_input_icon;
    /**
     * contact is an R.string id too, and contentLayout on the next line is an R.layout id.
     */
    public static final int contact = R.string.contact;
    public static final int contentLayout = R.layout.content_layout;
    /**
     * One drawable per currency, each named currency_ plus a three-letter code in lower case. They
     * are listed in alphabetical order of that code, which is also their place in the class's
     * overall order.
     */
    public static final int currency_aed = R.drawable.currency_aed;
    public static final int currency_aud = R.drawable.currency_aud;
    public static final int currency_bgn = R.drawable.currency_bgn;
    public static final int currency_brl = R.drawable.currency_brl;
    public static final int currency_cad = R.drawable.currency_cad;
    public static final int currency_chf = R.drawable.currency_chf;
    public static final int currency_cny = R.drawable.currency_cny;
    public static final int currency_crc = R.drawable.currency_crc;
    public static final int currency_cyp = R.drawable.currency_cyp;
    public static final int currency_czk = R.drawable.currency_czk;
    public static final int currency_dkk = R.drawable.currency_dkk;
    public static final int currency_egp = R.drawable.currency_egp;
    public static final int currency_eur = R.drawable.currency_eur;
    public static final int currency_gbp = R.drawable.currency_gbp;
    public static final int currency_hkd = R.drawable.currency_hkd;
    public static final int currency_hrk = R.drawable.currency_hrk;
    public static final int currency_huf = R.drawable.currency_huf;
    public static final int currency_idr = R.drawable.currency_idr;
    public static final int currency_ils = R.drawable.currency_ils;
    public static final int currency_isk = R.drawable.currency_isk;
    public static final int currency_jod = R.drawable.currency_jod;
    public static final int currency_jpy = R.drawable.currency_jpy;
    public static final int currency_kes = R.drawable.currency_kes;
    public static final int currency_krw = R.drawable.currency_krw;
    public static final int currency_kwd = R.drawable.currency_kwd;
    public static final int currency_mtl = R.drawable.currency_mtl;
    public static final int currency_mur = R.drawable.currency_mur;
    public static final int currency_mxn = R.drawable.currency_mxn;
    public static final int currency_myr = R.drawable.currency_myr;
    public static final int currency_nok = R.drawable.currency_nok;
    public static final int currency_nzd = R.drawable.currency_nzd;
    public static final int currency_omr = R.drawable.currency_omr;
    public static final int currency_php = R.drawable.currency_php;
    public static final int currency_pln = R.drawable.currency_pln;
    public static final int currency_ron = R.drawable.currency_ron;
    public static final int currency_sar = R.drawable.currency_sar;
    public static final int currency_sek = R.drawable.currency_sek;
    public static final int currency_sgd = R.drawable.currency_sgd;
    public static final int currency_thb = R.drawable.currency_thb;
    public static final int currency_try = R.drawable.currency_try;
    public static final int currency_twd = R.drawable.currency_twd;
    public static final int currency_usd = R.drawable.currency_usd;
    public static final int currency_zar = R.drawable.currency_zar;
    /**
     * The main block is in plain character-code order, with upper-case names before lower-case
     * ones and '_' after upper-case letters but before lower-case ones, e.g. homeIndicatorIcon
     * comes before home_indicator. A new entry keeps this order by its exact characters.
     */
    public static final int dim_back = R.drawable.dim_back;
    public static final int divider = R.drawable.divider;
    public static final int emptyBookings = R.drawable.empty_bookings;
    public static final int emptyBookingsImage = R.drawable.empty_bookings_image;
    public static final int emptyListIcon = R.drawable.empty_list_icon;
    public static final int featureIcon = R.drawable.feature_icon;
    public static final int fingerprint_icon_background = R.drawable.fingerprint_icon_background;
    public static final int flashOffIcon = R.drawable.flash_off_icon;
    public static final int flashOnIcon = R.drawable.flash_on_icon;
    public static final int homeIndicatorIcon = R.drawable.home_indicator_icon;
    /**
     * home_indicator, homeIndicatorIcon, home_indicator_menu and ic_home_indicator each point at a
     * different drawable.
     */
    public static final int home_indicator = R.drawable.home_indicator;
    /**
     * The second name for the id already held by HOME_INDICATOR_BACK.
     */
    public static final int home_indicator_back = R.drawable.home_indicator_back;
    public static final int home_indicator_menu = R.drawable.home_indicator_menu;
    public static final int ic_active_orders = R.drawable.ic_active_orders;
    public static final int ic_arrow_back_black_24dp = R.drawable.ic_arrow_back_black_24dp;
    public static final int ic_back = R.drawable.ic_back;
    public static final int ic_back_arrow = R.drawable.ic_back_arrow;
    public static final int ic_banking_consultant = R.drawable.ic_banking_consultant;
    public static final int ic_chat_overview_home = R.drawable.ic_chat_overview_home;
    public static final int ic_chat_recipient = R.drawable.ic_chat_recipient;
    public static final int ic_chat_status_pending = R.drawable.ic_chat_status_pending;
    public static final int ic_chat_status_read = R.drawable.ic_chat_status_read;
    public static final int ic_chat_status_sent = R.drawable.ic_chat_status_sent;
    public static final int ic_close = R.drawable.ic_close;
    public static final int ic_email = R.drawable.ic_email;
    public static final int ic_fingerprint = R.drawable.ic_fingerprint;
    public static final int ic_fingerprint_error = R.drawable.ic_fingerprint_error;
    public static final int ic_fingerprint_help = R.drawable.ic_fingerprint_help;
    public static final int ic_fingerprint_success = R.drawable.ic_fingerprint_success;
    public static final int ic_home_indicator = R.drawable.ic_home_indicator;
    public static final int ic_phone = R.drawable.ic_phone;
    public static final int icon_back = R.drawable.icon_back;
    public static final int icon_close = R.drawable.icon_close;
    public static final int listDivider = R.drawable.list_divider;
    /**
     * An R.layout id among drawables, to be inflated rather than loaded as an image.
     */
    public static final int locationMapLayout = R.layout.location_map_layout;
    public static final int navigationIcon = R.drawable.navigation_icon;
    public static final int news_detail = R.drawable.news_detail;
    public static final int scannerNavigationIcon = R.drawable.scanner_navigation_icon;
    public static final int scr_drilldown_radio_0_248 = R.drawable.scr_drilldown_radio_0_248;
    public static final int sendButtonBackground = R.drawable.send_button_background;
    public static final int sendIcon = R.drawable.send_icon;
    public static final int toolbarNavigationIcon = R.drawable.toolbar_navigation_icon;
    public static final int trading_icon_small = R.drawable.trading_icon_small;
    /**
     * view_loader_container and web_view_layout are R.layout ids.
     */
    public static final int view_loader_container = R.layout.view_loader_container;
    public static final int web_view_layout = R.layout.web_view_layout;

    /**
     * Four chat drawables kept as their own group after the sorted block rather than merged into
     * its order.
     */
    public static final int chat_attachment_highlight = R.drawable.chat_attachment_highlight;
    public static final int chat_bubble_failed = R.drawable.chat_bubble_failed;
    public static final int chat_bubble_incoming = R.drawable.chat_bubble_incoming;
    public static final int chat_bubble_outgoing = R.drawable.chat_bubble_outgoing;

    /**
     * Private so that no instance exists; all members are static constants.
     */
    private DrawableIds() {
    }
}
