/*
 * Builds a map from feature id to FeatureInfo out of a Typesafe Config tree, then serves menu
 * lists and sections drawn from that map. The constructor first reads the shortcut flag and the
 * server extra features. It then calls addFeatures once for every Feature enum value and once for
 * every config key marked as an app link, so featuresMap is full before any getter runs. The
 * getters look features up by id and group them under string resource ids. Several of them cache
 * their result in static fields shared by all instances, built on the first call, while the
 * payment and services getters rebuild theirs on each call.
 */
package com.albedor.android.mbanking.base.feature.model;

import android.content.Context;

import com.typesafe.config.ConfigException;

import app.mobile.banking.core.StringIds;
import app.logging.Logger;
import app.core.mobile.common.ui.screen.ScreenHost;
import app.core.ServiceLocator;
import com.typesafe.config.Config;
import com.typesafe.config.ConfigValue;

import lib.common.text.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Configuration base for {@link FeatureInfo} of {@link Feature}.
 */
public abstract class FeaturesConfiguration {

    /**
     * Tag passed to every Logger call in this class.
     */
    private static final String LOG_TAG = FeaturesConfiguration.class
            .getSimpleName();

    /**
     * Static field, so it is shared by all instances; it stays null until getPaymentHeaderFeatures
     * or the setter assigns it.
     */
    private static List<FeatureInfo> listPaymentHeaderFeatures;

    /**
     * Returns whatever the most recent getPaymentHeaderFeatures call or
     * setListPaymentHeaderFeatures stored, or null before either has run.
     */
    public static List<FeatureInfo> getListPaymentHeaderFeatures() {
        return listPaymentHeaderFeatures;
    }

    /**
     * Returns the map stored by the most recent getPaymentSubFeatures call or setter, or null
     * before either has run.
     */
    public static Map<Integer, List<FeatureInfo>> getMapPaymentSubFeatures() {
        return mapPaymentSubFeatures;
    }

    /**
     * @return map with sub features of Services
     */
    public static Map<Integer, List<FeatureInfo>> getMapServicesSubFeatures() {
        // Holds the map built by the most recent getServicesSubFeatures call, or one installed
        // through the setter; it is null before either.
        return mapServicesSubFeatures;
    }

    /**
     * @return map with sub features of Trading
     */
    public static Map<Integer, List<FeatureInfo>> getMapTradingSubFeatures() {
        // Null until getTradingSubFeatures or setMapTradingSubFeatures assigns it; once non-null,
        // the getter returns it without rebuilding.
        return mapTradingSubFeatures;
    }

    /**
     * getPaymentSubFeatures replaces this with a fresh LinkedHashMap on every call.
     */
    private static Map<Integer, List<FeatureInfo>> mapPaymentSubFeatures;

    /**
     * Sub features of the mailbox, grouped by section title.
     */
    private static Map<Integer, List<FeatureInfo>> mapMailboxSubFeatures;
    /**
     * Sub features of Trading, grouped by section title.
     */
    private static Map<Integer, List<FeatureInfo>> mapTradingSubFeatures;
    /**
     * List of Application sub features of "Application Menu".
     */
    private static Map<Integer, List<FeatureInfo>> applicationSubFeatures;
    /**
     * Sub features of Services, grouped by section title.
     */
    private static Map<Integer, List<FeatureInfo>> mapServicesSubFeatures;

    /**
     * Static cache filled once by getShortcutFeatures, so the first instance that fills it decides
     * the contents seen by every later instance.
     */
    private static List<FeatureInfo> shortcutFeatures;
    /**
     * contains properties for Home Feature, this list is available after we get
     * getHomeFeatures
     */
    private static List<FeatureInfo> homeFeatures;

    /**
     * Static cache filled once by getFavouriteFeatures and never rebuilt afterwards.
     */
    private static List<FeatureInfo> favouriteFeatures;
    /**
     * Root config kept after construction so that later getters can read lists such as
     * applications.subFeatures and shortcuts.shortcutFeatures.
     */
    private final Config config;

    /**
     * map of feature name to feature info
     */
    private final Map<String, FeatureInfo> featuresMap = new HashMap<String, FeatureInfo>(
            Feature.values().length);

    /**
     * Assigned once in the constructor from the generateExtraServerFeatures hook, so it may be a
     * subclass of ServerExtraFeatures.
     */
    private final ServerExtraFeatures serverExtraFeatures;

    /**
     * Read from shortcuts.enabled; getBoolean throws ConfigException.Missing when that key is
     * absent, so the key is required for construction.
     */
    private final boolean appShortcutsEnabled;

    public FeaturesConfiguration(Config config) {
        this.config = config;
        appShortcutsEnabled = config
                .getBoolean("shortcuts.enabled");
        // generateExtraServerFeatures is overridable and runs here during construction, before any
        // subclass field initializers, so an override can only rely on its parameters.
        this.serverExtraFeatures = generateExtraServerFeatures(config, generateBaseExtraServerFeatures(config));
        // Every enum feature gets an entry, even one with no config block, in which case it gets
        // the defaults from addFeatures.
        for (Feature feature : Feature.values()) {
            addFeatures(config, feature.featureName);
        }
        // App links are added after the enum features; an id found by both loops is simply put
        // again and replaces its earlier entry.
        for (String appLink : getAppLinks()) {
            addFeatures(config, appLink);
        }

    }

    /**
     * Requires a serverExtraFeatures block, because getConfig throws ConfigException.Missing
     * otherwise and that aborts construction.
     */
    private static ServerExtraFeatures generateBaseExtraServerFeatures(Config config) {
        Config serverExtraFeaturesConfig = config
                .getConfig("serverExtraFeatures");
        return new ServerExtraFeatures(serverExtraFeaturesConfig);
    }

    /**
     * Extension point for server features, default implementation does nothing
     * and returns the basic server features.
     *
     * @param featureConfiguration the actual feature config
     * @param baseServerExtraFeatures the basic server features, extensions
     * @return server features
     */
    public ServerExtraFeatures generateExtraServerFeatures(Config featureConfiguration, ServerExtraFeatures baseServerExtraFeatures) {
        // The default returns the base instance unchanged; subclasses may wrap or replace it.
        return baseServerExtraFeatures;
    }

    /**
     * Adds or replaces new Feature Info instance in the feature map
     *
     * @param featureId unique id for the feature
     */
    public void addFeatures(Config config, String featureId) {
        Config featureConfig;
        // Only a missing path is caught here; any other ConfigException from getConfig propagates
        // to the caller.
        try {
            featureConfig = config.getConfig(featureId);
        } catch (ConfigException.Missing missingConfig) {
            Logger.info(LOG_TAG, featureId + " has default configuration",
                    missingConfig);
            featureConfig = null;
        }

        FeatureInfo featureInfo;
        if (featureConfig != null) {
            featureInfo = getInfoForFeature(featureId, featureConfig);
        } else {
            // Without a config block, the feature is created enabled and public, matching the (id,
            // enabled, public) argument order used in getInfoForFeature.
            featureInfo = new FeatureInfo(featureId, true, true);
        }

        // Matches the enum name ignoring case, then attaches a condition that is evaluated every
        // time visibility is checked rather than once here.
        if (Feature.bankingConsultant.name().equalsIgnoreCase(featureId)) {
            featureInfo.setDisplayCondition(new DisplayCondition() {
                @Override
                public boolean checkVisibility() {
                    // Starts hidden, so the feature stays invisible whenever there is no session
                    // data.
                    boolean visible = false;
                    if (ServiceLocator.getInstance().getSessionManager().getSessionData() != null) {
                      String advisorId = ServiceLocator.getInstance().getSessionManager().getSessionData().getPermissionsAndDefaultsResponse().getAdvisorId();
                      // Visible only when logged in and the advisor id is neither empty nor "0";
                      // for example, advisor id "0" keeps the entry hidden.
                      visible = (ServiceLocator.getInstance().getSessionManager().isLoggedIn() && StringUtils.isNotEmpty(advisorId) && !"0".equals(advisorId));
                    }

                    return visible;
                }
            });
        }

        // Replaces any existing entry for the same id, which makes repeated calls for one feature
        // idempotent.
        featuresMap.put(featureId, featureInfo);
    }

    /**
     * configuration methods -------------------------------------------------
     * <p/>
     * methods working with feature configuration
     *
     * @param featureConfig configuration for a single feature
     * @return a feature info instance containing info configured for a single
     * feature
     */
    private FeatureInfo getInfoForFeature(String id, Config featureConfig) {
        // The enabled key is read without a catch at the FeatureInfo construction below, so a
        // block lacking it throws ConfigException.Missing out of addFeatures and the constructor.
        boolean isPublicFeature;
        try {
            // Features default to public when publicFeature is absent.
            isPublicFeature = featureConfig.getBoolean("publicFeature");
        } catch (ConfigException.Missing missingConfig) {
            logFeatureNotSet("publicFeature", missingConfig);
            // public by default
            isPublicFeature = true;
        }

        FeatureInfo newFeatureInfo = new FeatureInfo(id,
                featureConfig.getBoolean("enabled"), isPublicFeature);

        try {
            // Each optional key has its own try block, so a missing key only skips its own setter
            // and leaves FeatureInfo's default value in place.
            newFeatureInfo.setTitle(featureConfig.getString("title"));
        } catch (ConfigException.Missing missingConfig) {
            logFeatureNotSet("title", missingConfig);
        }

        try {
            newFeatureInfo.setLoginMessage(featureConfig
                    .getString("loginMessage"));
        } catch (ConfigException.Missing missingConfig) {
            logFeatureNotSet("loginMessage", missingConfig);
        }

        try {
            newFeatureInfo.setLoginMessageUrl(featureConfig
                    .getString("loginMessageUrl"));
        } catch (ConfigException.Missing missingConfig) {
            logFeatureNotSet("loginMessageUrl", missingConfig);
        }

        try {
            newFeatureInfo.setBadgeType(featureConfig.getString("badgeType"));
        } catch (ConfigException.Missing missingConfig) {
            logFeatureNotSet("badgeType", missingConfig);
        }

        try {
            newFeatureInfo.setHomeFeature(featureConfig
                    .getBoolean("homeFeature"));
        } catch (ConfigException.Missing missingConfig) {
            logFeatureNotSet("homeFeature", missingConfig);
        }

        try {
            // Read as a double, so positions such as 1.5 can be placed between integer slots.
            newFeatureInfo.setHomeFeaturePosition(featureConfig
                    .getDouble("homeFeaturePosition"));
        } catch (ConfigException.Missing missingConfig) {
            logFeatureNotSet("homeFeaturePosition", missingConfig);
        }

        try {
            newFeatureInfo.setMenuGroupId(featureConfig.getInt("menuGroupId"));
        } catch (ConfigException.Missing missingConfig) {
            logFeatureNotSet("menuGroupId", missingConfig);
        }

        try {
            // Sets the id stored inside FeatureInfo; the key used in featuresMap remains the
            // featureId passed to addFeatures.
            newFeatureInfo.setId(featureConfig.getString("id"));
        } catch (ConfigException.Missing missingConfig) {
            logFeatureNotSet("id", missingConfig);
        }

        try {
            newFeatureInfo.setIconId(featureConfig.getString("iconId"));
        } catch (ConfigException.Missing missingConfig) {
            logFeatureNotSet("iconId", missingConfig);
        }

        try {
            newFeatureInfo.setType(featureConfig.getString("type"));
        } catch (ConfigException.Missing missingConfig) {
            logFeatureNotSet("type", missingConfig);
        }

        try {
            newFeatureInfo.setFavouriteFeature(featureConfig
                    .getBoolean("favourite"));
        } catch (ConfigException.Missing missingConfig) {
            logFeatureNotSet("favourite", missingConfig);
        }

        try {
            newFeatureInfo.setFavPicture(featureConfig.getString("favPicture"));
        } catch (ConfigException.Missing missingConfig) {
            logFeatureNotSet("favPicture", missingConfig);
        }

        try {
            newFeatureInfo.setFavColor(featureConfig.getString("favColor"));
        } catch (ConfigException.Missing missingConfig) {
            logFeatureNotSet("favPicHighlighted", missingConfig);
        }

        try {
            // Missing shortcutIconId, welcomeFeatureList and phoneNumber are ignored without any
            // log entry, unlike the keys above.
            newFeatureInfo.setShortcutIconId(featureConfig
                    .getString("shortcutIconId"));
        } catch (ConfigException.Missing missingConfig) {
            // do nothing
        }

        try {
            newFeatureInfo.setStandingOrdersEnabled(featureConfig
                    .getBoolean("standingOrdersEnabled"));
        } catch (ConfigException.Missing missingConfig) {
            logFeatureNotSet("standingOrdersEnabled", missingConfig);
        }

        try {
            newFeatureInfo.setWelcomeFeatureList(featureConfig
                    .getString("welcomeFeatureList"));
        } catch (ConfigException.Missing missingConfig) {
            // do nothing
        }

        try {
            newFeatureInfo.setPhoneNumber(featureConfig
                    .getString("phoneNumber"));
        } catch (ConfigException.Missing missingConfig) {
            // do nothing
        }

        return newFeatureInfo;
    }

    /**
     * logs not set feature configuration parameter with given name.
     *
     * @param exception exception that has caused the log
     */
    private void logFeatureNotSet(String featurePropertyName, Exception exception) {
        // Logs only the property name at debug level; the exception argument is not handed to the
        // logger.
        Logger.debug(LOG_TAG, "'" + featurePropertyName + "' is not set", null);
    }

    /**
     * Scans the flattened entry set of the whole config on each call, so the cost grows with
     * config size and the result is not cached.
     */
    public List<String> getAppLinks() {
        List<String> appLinkFeatures = new ArrayList<String>();
        for (Map.Entry<String, ConfigValue> entry : config.entrySet()) {
            // Picks leaf paths ending in "type" whose string value equals appLink ignoring case;
            // for example, offers.type = "appLink" yields "offers".
            if (entry.getKey().endsWith("type") && "appLink".equalsIgnoreCase(config.getString(entry.getKey()))) {
                // Drops the last path segment, so the returned id is the enclosing block's path
                // and can be passed to addFeatures.
                appLinkFeatures.add(StringUtils.substringBeforeLast(entry.getKey(), "."));
            }
        }
        return appLinkFeatures;

    }

    /**
     * Application Menu--------------------------------------------------
     * <p/>
     * methods working with Application Menu features
     *
     * @return feature info instance containing info configured for a single
     * feature
     */
    public synchronized Map<Integer, List<FeatureInfo>> getApplicationsSubFeatures() {
        // Built once from applications.subFeatures; ids with no featuresMap entry are skipped, and
        // everything else goes into a single section.
        if (applicationSubFeatures == null) {
            applicationSubFeatures = new LinkedHashMap<Integer, List<FeatureInfo>>();
            List<FeatureInfo> appFeatures = new ArrayList<FeatureInfo>();
            for (String subFeatureId : config
                    .getStringList("applications.subFeatures")) {
                if (getFeatureInfo(subFeatureId) != null) {
                    appFeatures.add(getFeatureInfo(subFeatureId));
                }
            }

            applicationSubFeatures.put(StringIds.applicationsSectionTitle, appFeatures);
        }
        return applicationSubFeatures;
    }


    /**
     * configuration -----------------------------------------------------------
     * <p/>
     * getters after reading feature configuration
     * <p/>
     * returns feature info instance containing info configured for a single
     * feature
     */
    public FeatureInfo getFeatureInfo(String id) {
        // Returns null for an id that was never added through addFeatures.
        return featuresMap.get(id);
    }

    /**
     * Loop configured id and get corresponding featureInfo then add to a list
     * if it's enabled
     */
    public synchronized List<FeatureInfo> getEnabledFeaturesFromList(
            Context context, List<String> ids) {
        // The result keeps the order of ids and drops disabled features.
        List<FeatureInfo> featureInfos = new ArrayList<FeatureInfo>();
        for (String id : ids) {
            FeatureInfo featureInfo = getFeatureInfo(id);
            if (featureInfo.isEnabled()) {
                featureInfos.add(featureInfo);
            }
        }
        return featureInfos;
    }

    public synchronized List<FeatureInfo> getFavouriteFeatures() {

        // Iterates a HashMap, so the order of favourites is not defined; only features that are
        // both favourite and enabled are kept.
        if (favouriteFeatures == null) {
            favouriteFeatures = new ArrayList<FeatureInfo>();

            for (Map.Entry<String, FeatureInfo> entry : featuresMap.entrySet()) {
                String id = entry.getKey();
                FeatureInfo favouriteFeatureInfo = entry.getValue();
                if (favouriteFeatureInfo.isFavouriteFeature() && favouriteFeatureInfo.isEnabled()) {
                    favouriteFeatures.add(favouriteFeatureInfo);
                }
            }
        }
        return favouriteFeatures;
    }

    public synchronized List<FeatureInfo> getHomeFeatures() {

        // Home features are selected by the homeFeature flag alone; the enabled flag is not
        // checked here.
        if (homeFeatures == null) {
            homeFeatures = new ArrayList<FeatureInfo>();

            for (Map.Entry<String, FeatureInfo> entry : featuresMap.entrySet()) {
                String id = entry.getKey();
                FeatureInfo homeFeatureInfo = entry.getValue();
                if (homeFeatureInfo.isHomeFeature()) {
                    homeFeatures.add(homeFeatureInfo);
                }
            }
        }

        // Sorts the cached list in place on every call, using FeatureInfo's natural ordering.
        Collections.sort(homeFeatures);
        return homeFeatures;
    }

    public synchronized Map<Integer, List<FeatureInfo>> getMailBoxSubFeatures(
            Context context) {
        // Built once as two sections in insertion order: inbox and sent mail, then compose mail.
        // The entries are not filtered by enabled state.
        if (mapMailboxSubFeatures == null) {
            mapMailboxSubFeatures = new LinkedHashMap<Integer, List<FeatureInfo>>();
            List<FeatureInfo> normalMailFeatures = new ArrayList<FeatureInfo>();
            normalMailFeatures.add(getFeatureInfo(Feature.mailInbox.name()));
            normalMailFeatures.add(getFeatureInfo(Feature.sentMail.name()));

            mapMailboxSubFeatures.put(StringIds.mailboxSectionTitle, normalMailFeatures);

            List<FeatureInfo> jobFeatures = new ArrayList<FeatureInfo>();
            jobFeatures.add(getFeatureInfo(Feature.composeMail.name()));
            mapMailboxSubFeatures.put(StringIds.mailboxComposeSectionTitle, jobFeatures);

        }

        return mapMailboxSubFeatures;
    }

    public synchronized List<FeatureInfo> getPaymentHeaderFeatures(Context context) {
        // Rebuilt on each call in this fixed order of four entries, none filtered by enabled
        // state, and stored in the shared static field.
        List<FeatureInfo> headerFeatures = new ArrayList<FeatureInfo>();
        headerFeatures.add(getFeatureInfo(Feature.scanPaymentSlip.name()));
        headerFeatures.add(getFeatureInfo(Feature.payment.name()));
        headerFeatures.add(getFeatureInfo(Feature.dalvoDor.name()));
        headerFeatures.add(getFeatureInfo(Feature.accountTransfer.name()));

        setListPaymentHeaderFeatures(headerFeatures);
        return getListPaymentHeaderFeatures();
    }

    public synchronized Map<Integer, List<FeatureInfo>> getPaymentSubFeatures(
            Context context) {
        // Installs a new map in the shared static field, so earlier callers holding the previous
        // map do not see this rebuild.
        setMapPaymentSubFeatures(new LinkedHashMap<Integer, List<FeatureInfo>>());
        List<FeatureInfo> paymentFeatures = new ArrayList<FeatureInfo>();
        
        Config paymentFeatureConfig = config.getConfig("payments");
        FeatureInfo pendingPayments = getFeatureInfo(Feature.pendingPayments.name());
        // Each of the six payment sub features is added only when enabled, in this fixed order.
        if (pendingPayments.isEnabled()) {
        	paymentFeatures.add(getFeatureInfo(Feature.pendingPayments.name()));
        }
        // ebills feature
        FeatureInfo ebills = getFeatureInfo(Feature.eBills.name());
        if (ebills.isEnabled()) {
        	paymentFeatures.add(getFeatureInfo(Feature.eBills.name()));
        }

        // ebills manage accounts
        FeatureInfo eBillsManageAccounts = getFeatureInfo(Feature.eBillsManageAccounts.name());
        if (eBillsManageAccounts.isEnabled()) {
            paymentFeatures.add(getFeatureInfo(Feature.eBillsManageAccounts.name()));
        }
        
        // standing orders overview feature
        FeatureInfo standingOrders = getFeatureInfo(Feature.standingOrders.name());
        if (standingOrders.isEnabled()) {
        	paymentFeatures.add(getFeatureInfo(Feature.standingOrders.name()));
        }        
        
        FeatureInfo osStandingOrders = getFeatureInfo(Feature.visieren.name());
        if (osStandingOrders.isEnabled()) {
        	paymentFeatures.add(getFeatureInfo(Feature.visieren.name()));
        }
        
        FeatureInfo signLaterPayments = getFeatureInfo(Feature.signLaterPayments.name());
        if (signLaterPayments.isEnabled()) {
            paymentFeatures.add(getFeatureInfo(Feature.signLaterPayments.name()));
        }        
        
        getMapPaymentSubFeatures().clear();
        getMapPaymentSubFeatures().put(StringIds.paymentsSectionTitle, paymentFeatures);
        return getMapPaymentSubFeatures();
    }

    /**
     * methods returning features based on feature configuration
     */

    /**
     * @param context activity context
     * @return map with sub features of Services
     */
    public synchronized Map<Integer, List<FeatureInfo>> getServicesSubFeatures(
            Context context) {

        // Rebuilt on every call; the entries are not filtered by enabled state, and banking
        // consultant visibility is left to the display condition attached in addFeatures.
        mapServicesSubFeatures = new LinkedHashMap<Integer, List<FeatureInfo>>();
        List<FeatureInfo> subFeatures = new ArrayList<FeatureInfo>();

        subFeatures.add(getFeatureInfo(Feature.certPinningFeature.name()));

        // Banking Consultant
        subFeatures.add(getFeatureInfo(Feature.bankingConsultant.name()));

        // Contact
        subFeatures.add(getFeatureInfo(Feature.contact.name()));

        // Location
        subFeatures.add(getFeatureInfo(Feature.location.name()));

        // OUR WEBSITE
        subFeatures.add(getFeatureInfo(Feature.ourWebsite.name()));

        // Bank Connection
        subFeatures.add(getFeatureInfo(Feature.bankConnection.name()));

        mapServicesSubFeatures.put(StringIds.servicesSectionTitle, subFeatures);

        // Second section; LinkedHashMap keeps it after the services section.
        List<FeatureInfo> overview = new ArrayList<FeatureInfo>();
        overview.add(getFeatureInfo(Feature.emergencyContact.name()));
        // Become Customer
        overview.add(getFeatureInfo(Feature.becomeCustomer.name()));
        
        // Become Customer WebView
        overview.add(getFeatureInfo(Feature.becomeCustomerWebView.name()));
        
        mapServicesSubFeatures.put(StringIds.servicesOverviewSectionTitle, overview);

        return mapServicesSubFeatures;
    }

    public synchronized List<FeatureInfo> getShortcutFeatures() {
        if (!appShortcutsEnabled) {
            // Returns an immutable empty list, so callers must not add to it.
            return Collections.emptyList();
        }

        if (shortcutFeatures == null) {
            // The capacity of 5 is only an initial size; the list grows if more shortcut ids are
            // configured.
            shortcutFeatures = new ArrayList<FeatureInfo>(5);

            // Ids come from shortcuts.shortcutFeatures, and only enabled features are kept, in the
            // configured order.
            for (String id : config
                    .getStringList("shortcuts.shortcutFeatures")) {
                FeatureInfo shortcutFeatureInfo = getFeatureInfo(id);
                if (shortcutFeatureInfo.isEnabled()) {
                    shortcutFeatures.add(shortcutFeatureInfo);
                }
            }
        }
        return shortcutFeatures;
    }

    /**
     * @param context activity context
     * @return map with Trading sub features
     */
    public synchronized Map<Integer, List<FeatureInfo>> getTradingSubFeatures(
            ScreenHost context) {

        // Built once as three sections in insertion order: orders, security search and market
        // info.
        if (mapTradingSubFeatures == null) {
            mapTradingSubFeatures = new LinkedHashMap<Integer, List<FeatureInfo>>();
            List<FeatureInfo> orderFeatures = new ArrayList<FeatureInfo>();
            orderFeatures.add(getFeatureInfo(Feature.activeOrders.name()));
            mapTradingSubFeatures.put(StringIds.tradingOrdersSectionTitle, orderFeatures);

            List<FeatureInfo> securitySearchFeatures = new ArrayList<FeatureInfo>();
            securitySearchFeatures
                    .add(getFeatureInfo(Feature.securitySearch.name()));
            mapTradingSubFeatures.put(StringIds.tradingSecuritySearchSectionTitle, securitySearchFeatures);

            List<FeatureInfo> marketInfoFeatures = new ArrayList<FeatureInfo>();
            marketInfoFeatures.add(getFeatureInfo(Feature.marketInfoApp.name()));
            marketInfoFeatures.add(getFeatureInfo(Feature.exchangeRates.name()));
            marketInfoFeatures.add(getFeatureInfo(Feature.preciousMetalRates
                    .name()));
            marketInfoFeatures.add(getFeatureInfo(Feature.currencyConverter
                    .name()));

            mapTradingSubFeatures.put(StringIds.tradingMarketInfoSectionTitle, marketInfoFeatures);

        }

        return mapTradingSubFeatures;
    }

    /**
     * @param id key of a feature
     * @return true if the feature with the given key is an applink, otherwise
     * false
     */
    public boolean isAppLink(String id) {
        // Each call rescans the whole config through getAppLinks.
        return getAppLinks().contains(id);
    }

    public boolean isAppShortcutsEnabled() {
        return appShortcutsEnabled;
    }

    /**
     * Most generic access to the feature specific server features.
     *
     * @return basic server features or its extensions
     * @see #generateExtraServerFeatures(Config, ServerExtraFeatures)
     */
    public final <T extends ServerExtraFeatures> T getServerExtraFeatures() {
        // Unchecked cast chosen by the caller's target type; asking for a subclass that the hook
        // did not create throws ClassCastException at the call site.
        return (T) serverExtraFeatures;
    }

    public static void setListPaymentHeaderFeatures(
            List<FeatureInfo> paymentHeaderFeatures) {
        // Replaces the shared static list for every instance.
        listPaymentHeaderFeatures = paymentHeaderFeatures;
    }

    public static void setMapPaymentSubFeatures(
            Map<Integer, List<FeatureInfo>> mapPaymentSubFeatures) {
        // Replaces the shared static map that getPaymentSubFeatures later fills.
        FeaturesConfiguration.mapPaymentSubFeatures = mapPaymentSubFeatures;
    }

    /**
     * @param mapServicesSubFeatures Map of sub features of the feature "Service"
     * @category setter
     */
    public static void setMapServicesSubFeatures(
            Map<Integer, List<FeatureInfo>> mapServicesSubFeatures) {
        // Replaces the shared static map, though the next getServicesSubFeatures call overwrites
        // it again.
        FeaturesConfiguration.mapServicesSubFeatures = mapServicesSubFeatures;
    }

    /**
     * @param mapTradingSubFeatures Map of sub features of the feature "Trading"
     * @category setter
     */
    public static void setMapTradingSubFeatures(
            Map<Integer, List<FeatureInfo>> mapTradingSubFeatures) {
        // A non-null map set here is returned as is by getTradingSubFeatures, which then skips
        // building its own sections.
        FeaturesConfiguration.mapTradingSubFeatures = mapTradingSubFeatures;
    }


}
