/*
 * Aliases generated R ids under the names the app's code uses, as compile-time int constants. Most
 * fields hold R.style ids, and the rest hold R.layout, R.string and R.menu ids. Each field must
 * therefore go to the API of its own resource kind, such as a theme setter, layout inflation,
 * getString or menu inflation. The private constructor keeps the class from being instantiated.
 */
package app.mobile.banking.core;

import app.R;

/**
 * Resource ids of the app under the names that its code uses.
 */
public final class LayoutRes {

    public static final int AppTheme = R.style.AppTheme;
    public static final int FrameLayoutStyle = R.style.FrameLayoutStyle;
    public static final int SCAN_ACTIVATION = R.layout.scan_activation;
    public static final int THEME = R.style.THEME;
    public static final int activationLayout = R.layout.activation_layout;
    public static final int applicationsStyle = R.style.applicationsStyle;
    public static final int banking_consultant = R.layout.banking_consultant;
    /**
     * currencyCalculator, exchangeRates, preciousMetalRatesTitle, securityBuyTitle and
     * securitySell hold R.string ids, resolved as text.
     */
    public static final int currencyCalculator = R.string.currency_calculator;
    public static final int defaultScreen = R.layout.default_screen;
    public static final int defaultTheme = R.style.defaultTheme;
    public static final int ebills_theme = R.style.ebills_theme;
    public static final int exchangeRates = R.string.exchange_rates;
    public static final int featureOverview = R.layout.feature_overview;
    /**
     * An R.menu id, to be used with menu inflation.
     */
    public static final int paymentScanner = R.menu.payment_scanner;
    public static final int preciousMetalRatesTitle = R.string.precious_metal_rates_title;
    public static final int scanner_plus = R.style.scanner_plus;
    public static final int securityBuyTitle = R.string.security_buy_title;
    public static final int securitySell = R.string.security_sell;
    public static final int specify_account_style = R.style.specify_account_style;
    public static final int toolbar = R.layout.toolbar;
    public static final int toolbar_default = R.layout.toolbar_default;
    public static final int webScreen = R.layout.web_screen;

    private LayoutRes() {
    }
}
