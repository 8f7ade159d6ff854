package app.config;

import com.typesafe.config.Config;
import app.core.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A feature is a certain section within the app.
 *
 * Feature toggles and additional properties are read from the app configuration.
 */
public class FeatureConfig {
    /**
     * Indicates whether a certain section is enabled or not.
     *
     * @param featureName - the name of the section
     * @return {@code true} if enabled.
     */
    public static boolean isConfigEnabled(final String featureName) {
        // Each feature is a root section holding a boolean "enabled". A missing section or key
        // throws.
        return getConfig(featureName).getBoolean("enabled");
    }

    /**
     * Indicates whether the application is in maintenance mode or not.
     *
     * @return {@code true} if in maintenance mode.
     */
    public static boolean isMaintenanceMode() {
        return isConfigEnabled("maintenance");
    }

    /**
     * Indicates whether the activation is locked: in maintenance mode or while the app asks for a
     * secured device.
     *
     * @return {@code true} if the activation is locked.
     */
    public boolean isActivationInMaintenance() {
        return isMaintenanceMode() || isSecureAppUsage();
    }

    /**
     * Indicates whether the application is in secure mode or not.
     *
     * @return {@code true} if secure mode.
     */
    public static boolean isSecureAppUsage() {
        return isConfigEnabled("secureAppUsage");
    }

    /**
     * Returns the configuration section (a nested dictionary of configured values) denoted by the
     * feature name.
     *
     * @param featureName - the name of the configuration section
     * @return section as a config.
     */
    public static Config getConfig(final String featureName) {
        return getRootConfig().getConfig(featureName);
    }

    /**
     * Returns the root configuration.
     *
     * @return the root config
     */
    public static Config getRootConfig() {

        return ServiceLocator.getInstance().getConfig();
    }

    /**
     * Returns notifications feature config.
     *
     * @return the notifications config
     */
    public static Config getNotificationsConfig() {
        return getConfig("notifications");
    }

    /**
     * Returns cards feature config.
     *
     * @return the cards config
     */
    public static Config getCardsConfig() {
        return getConfig("cards");
    }

    /**
     * Indicates whether mock data should be used or not.
     *
     * @return {@code true} if mock data.
     */
    public static boolean isMockDataEnabled() {
        // Read from the "maintenance" section, not from a section of its own.
        return getConfig("maintenance").getBoolean("mockData");
    }

    /**
     * Indicates whether a certain section is enabled or not.
     *
     * @param sectionName - the name of the section
     * @return {@code true} if enabled.
     */
    public boolean isSectionEnabled(final String sectionName) {
        // Instance counterpart of isConfigEnabled; both read the same root config.
        return getSectionConfig(sectionName).getBoolean("enabled");
    }

    /**
     * Indicates whether the card faces resources are enabled or not.
     *
     * @return {@code true} if card faces resources enabled.
     */
    public boolean isCardFacesResourcesEnabled() {
        return getSectionConfig("cards").getBoolean("cardFacesResourcesEnabled");
    }

    /**
     * Indicates whether the documents section is enabled or not.
     *
     * @return {@code true} if enabled.
     */
    public boolean isDocumentsEnabled() {
        return isSectionEnabled("documents");
    }

    /**
     * Indicates whether the domesticBankTransfer section is enabled or not.
     *
     * @return {@code true} if enabled.
     */
    public boolean isDomesticBankTransferEnabled() {
        return isSectionEnabled("domesticBankTransfer");
    }

    /**
     * Indicates whether the domestic sign later section is enabled or not.
     *
     * @return {@code true} if enabled.
     */
    public boolean isDomesticSignLaterEnabled() {
        return getSectionConfig("payments").getBoolean("domesticSignLaterEnabled");
    }

    /**
     * Indicates whether show featureOverviewListItemArrow or not.
     *
     * @return {@code true} if show featureOverviewListItemArrow.
     */
    public static boolean isFeatureOverviewArrowShown() {
        return getRootConfig().getConfig("cards").getBoolean("showFeatureOverviewListItemArrow");
    }

    /**
     * Indicates whether the payments and pending payments are enabled or not.
     *
     * @return {@code true} if enabled.
     */
    public static boolean isPendingPaymentsAndPaymentsEnabled() {

        // Both flags are read before they are combined, so both keys must exist even when the
        // first one is false.
        boolean isPendingPaymentSectionEnabled = getRootConfig().getConfig("pendingPayments").getBoolean("enabled");
        boolean isPaymentSectionEnabled = getRootConfig().getConfig("payments").getBoolean("enabled");

        return isPendingPaymentSectionEnabled && isPaymentSectionEnabled;

    }

    /**
     * Indicates whether the international transfer section is enabled or not.
     *
     * @return {@code true} if international transfer section enabled.
     */
    public boolean isInternationalTransferEnabled() {
        return isSectionEnabled("internationalTransfer");
    }

    /**
     * Indicates whether the international sign later section is enabled or not.
     *
     * @return {@code true} if enabled.
     */
    public boolean isInternationalSignLaterEnabled() {
        return getSectionConfig("payments").getBoolean("internationalSignLaterEnabled");
    }

    /**
     * Indicates whether the totalAmount option on pendingPayments is shown or not.
     *
     * @return {@code true} if enabled.
     */
    public static boolean isPendingPaymentsTotalAmountShown() {
        return getRootConfig().getConfig("pendingPayments").getBoolean("showTotalAmount");
    }

    /**
     * Indicates whether the standing orders list shows each debit account through the account text
     * of the overview.
     *
     * @return {@code true} if enabled.
     */
    public static boolean isAccountAliasEnabled() {
        return getRootConfig().getConfig("standingOrders").getBoolean("accountAliasEnabled");
    }

    /**
     * Indicates whether the balance is used as numerical account id in payments or not.
     *
     * @return {@code true} if enabled.
     */
    public static boolean isBalanceUsedAsAccountId() {
        Config paymentsConfig = getRootConfig().getConfig("payments");
        // Returns false only when getConfig returns null for the section.
        if (paymentsConfig != null) {
            return paymentsConfig.getBoolean("useBalanceAsNumericalAccountId");
        } else {
            return false;
        }
    }

    /**
     * Indicates whether the copy function in secure mail is allowed or not.
     *
     * @return {@code true} if enabled.
     */
    public static boolean isCopyFunctionAllowedInSecureMail() {
        Config messagesConfig = getRootConfig().getConfig("messages");
        if (messagesConfig != null) {
            return messagesConfig.getBoolean("allowCopyFunctionInSecureMail");
        } else {
            return false;
        }
    }

    /**
     * Indicates whether the orange pay in slip section is enabled or not.
     *
     * @return {@code true} if enabled.
     */
    public boolean isOrangePayInSlipEnabled() {
        return isSectionEnabled("orangePayInSlip");
    }

    /**
     * Indicates whether the orange sign later section is enabled or not.
     *
     * @return {@code true} if orange sign later section enabled.
     */
    public boolean isOrangeSignLaterEnabled() {
        return getSectionConfig("payments").getBoolean("orangeSignLaterEnabled");
    }

    /**
     * Indicates whether the red pay in slip section is enabled or not.
     *
     * @return {@code true} if enabled.
     */
    public boolean isRedPayInSlipEnabled() {
        return isSectionEnabled("redPayInSlip");
    }

    /**
     * Indicates whether the red sign later section is enabled or not.
     *
     * @return {@code true} if enabled.
     */
    public boolean isRedSignLaterEnabled() {
        return getSectionConfig("payments").getBoolean("redSignLaterEnabled");
    }

    /**
     * Indicates whether always show currency as postfix or not.
     *
     * @return {@code true} if always show currency as postfix.
     */
    public static boolean isCurrencyAlwaysShownAsPostfix() {
        return getRootConfig().getBoolean("alwaysShowCurrencyAndShowAsPostfix");
    }

    /**
     * Indicates whether the notifications section is enabled or not.
     *
     * @return {@code true} if enabled.
     */
    public boolean isNotificationsEnabled() {
        return isSectionEnabled("notifications");
    }

    /**
     * Indicates whether an URL is white listed or not.
     *
     * @param urlToCheck  - the URL to check
     * @param urlWhiteList    - the URL white list
     * @return {@code true} if white listed.
     */
    public boolean isUrlWhiteListed(final String urlToCheck, final List<String> urlWhiteList) {
        // Hosts are compared case-insensitively, after extractHost has dropped a leading "www.". A
        // URL without a parsable host never matches.
        final String hostToCheck = WebViewUtils.extractHost(urlToCheck);
        if (hostToCheck == null || hostToCheck.isEmpty()) {
            return false;
        }
        final String host = hostToCheck.toLowerCase(Locale.ROOT);

        for (final String whiteListedUrl : urlWhiteList) {
            final String whiteListedHost = WebViewUtils.extractHost(whiteListedUrl);
            if (whiteListedHost == null || whiteListedHost.isEmpty()) {
                // White-list entries without a usable host are skipped instead of failing the
                // whole check.
                continue;
            }
            final String allowedHost = whiteListedHost.toLowerCase(Locale.ROOT);
            // An entry also admits its subdomains. "example.com" admits "pay.example.com" but not
            // "badexample.com", because the dot is part of the suffix.
            if (host.equals(allowedHost) || host.endsWith("." + allowedHost)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the card face spec background.
     *
     * @param cardType - the card type
     * @return the card background
     * */
    public String getCardBackground(final String cardType){
        return  getCardFaceSpec(cardType,"card_background");

    }

    /**
     * Returns the card face spec default background.
     * @return the default card background
     * */
    public String getDefaultCardBackground(){
        return getDefaultCardFaceSpec("card_background");

    }

    /**
     * Returns the card face spec logo on top right.
     *
     * @param cardType - the card type
     * @return the logo top right
     * */
    public String getLogoTopRight(final String cardType){
        return  getCardFaceSpec(cardType,"logo_top_right");
    }

    /**
     * Returns the default card face spec text overlay color.
     * @return the default text overlay color
     * */
    public String getDefaultTextOverlayColor(){
        return  getDefaultCardFaceSpec("text_overlay_color");
    }

    /**
     * Returns the card face spec text overlay alpha.
     *
     * @param cardType - the card type
     * @return the text overlay alpha
     * */
    public String getTextOverlayAlpha(final String cardType){
        return  getCardFaceSpec(cardType, "text_overlay_alpha");
    }

    /**
     * Returns the card face spec text overlay color.
     *
     * @param cardType - the card type
     * @return the text overlay color
     * */
    public String getTextOverlayColor(final String cardType){
        return  getCardFaceSpec(cardType,"text_overlay_color");
    }

    /**
     * Returns the card face spec text overlay layout.
     *
     * @param cardType - the card type
     * @return the text overlay layout
     * */
    public String getTextOverlayLayout(final String cardType){
        return getCardFaceSpec(cardType, "text_overlay_layout");
    }

    /**
     * Returns the card face spec.
     * @param cardType - the card type
     * @param property - the card face property
     * @return spec property
     * */
    public final String getCardFaceSpec(final String cardType, final String property) {
        try {
            // Any failure (missing section, unknown card type or missing property) returns null,
            // so callers must handle null.
            return getCardsConfig().getConfig("cards_face_spec").getConfig(cardType).getString(property);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Returns the default card face spec.
     * @param property - the card face property
     * @return spec default property
     * */
    public final String getDefaultCardFaceSpec(final String property) {
        try {
            // Any missing section or property returns null instead of throwing.
            return getCardsConfig().getConfig("default_cards_face_spec").getString(property);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Indicates whether is allowed or not editing card faces.
     * @return the card edition allowed status
     * */
    public boolean isCardFaceEditingAllowed(){
        // Both checks run on every call. Editing is allowed only when neither an emulator nor root
        // is detected.
        boolean isEmulatorPresentInDevice = ServiceLocator.getInstance().getDeviceSecurity().isEmulatorPresent();
        boolean isRootPresentInDevice = ServiceLocator.getInstance().getDeviceSecurity().isRootPresent();

        return !isEmulatorPresentInDevice && !isRootPresentInDevice;
    }

    /**
     * Indicates whether the cards config contains a card face spec or not.
     * @return true if a card face spec is configured, otherwise false.
     * */
    public boolean hasCardFaceSpec(){
        return getSectionConfig("cards").hasPath("cards_face_spec");
    }

    /**
     * Indicates whether are uppercase or not the subtitles for cards.
     * @return true if is uppercase, otherwise false.
     * */
    public static boolean isCategorySubtitleAllCaps(){
        return getRootConfig().getConfig("cards").getBoolean("useAllCapsCategorySubtitles");
    }

    /**
     * Indicates whether is allowed or not showing subtitle in uppercase for payments.
     * @return true if is uppercase, otherwise false.
     * */
    public static boolean isPaymentsSubtitleAllCaps()
    {
        return getRootConfig().getConfig("payments").getBoolean("useAllCapsPaymentsCategoriesSubtitles");
    }

    /**
     * Whether the payment wizard shows the accounts' balances with their currency.
     */
    public static boolean isCurrencyShown() {
        return getRootConfig().getConfig("payments").getBoolean("showCurrency");
    }

    /**
     * Whether the payment wizard shows the accounts' balances with decimal places.
     */
    public static boolean isDecimalPlacesShown() {
        return getRootConfig().getConfig("payments").getBoolean("showDecimalPlaces");
    }

    /**
     * Returns the configuration section denoted by the given name.
     *
     * @return section as a config.
     */
    public final Config getSectionConfig(final String featureConfig) {
        return getRootConfig().getConfig(featureConfig);
    }

    /**
     * Returns jemmicUSafe components.
     * @return components
     * */
    public List<String> getJemmicUSafeComponents() {
        return getRootConfig().getConfig("jemmicUSafe").getStringList("components");
    }

    /**
     * Returns jemmicUSafe operational attribute.
     * @return operationalAttribute
     * */
    public String getOperationalAttribute() {
        return getRootConfig().getConfig("jemmicUSafe").getString("operationalAttribute");
    }
    /**
     * Returns ergonAirlock locations.
     * @return locations
     * */
    public List<String> getErgonAirlockLocations() {
        return getRootConfig().getConfig("ergonAirlock").getStringList("locations");
    }

    /**
     * Return the providers that need to be displayed on the maintenance screens.
     * @return providers
     * */
    public List<String> getEnabledMaintenanceProviders() {

        // Read as a dotted path. Each entry must name a root section with an "enabled" flag, or
        // isSectionEnabled throws. The configured order is kept.
        final List<String> maintenanceConfigProviders = ServiceLocator.getInstance().getConfig().getStringList("maintenance.providers");

        final List<String> enabledMaintenanceProviders = new ArrayList<>();

        for (final String maintenanceProvider : maintenanceConfigProviders) {

            if (isSectionEnabled(maintenanceProvider)) {
                enabledMaintenanceProviders.add(maintenanceProvider);
            }
        }
        return enabledMaintenanceProviders;
    }

    /**
     * Indicates whether app demo mode is configured or not
     */
    public static boolean isDemoModeEnabled() {
        final boolean enabled = getRootConfig().getBoolean("enableDemoMode");
        return enabled;
    }
}
