/*
 * Keeps the one Application instance in a static field and builds the app's shared services in
 * onCreate: locale, parsed configuration, dispatcher, storage, device security, service URLs,
 * features, navigator and session manager. Other code reaches them through getInstance() and the
 * getters, so the getters are meaningful only after onCreate has run. Some getters return one
 * long-lived object. Legacy storage, debug settings, the URI provider and the preferences store
 * are built anew on every call, and the fingerprint key store is created on first use.
 */
package app.core;

import android.app.Application;

import com.albedor.android.mbanking.base.feature.model.FeaturesConfiguration;
import com.albedor.android.mbanking.base.session.login.controller.SessionManager;
import com.albedor.android.mbanking.feature.activation.AuthenticationFlowCoordinatorImpl;

import app.config.ServiceUrls;
import app.feature.navigation.AppNavigator;
import app.network.request.AppInfo;
import app.shared.mobile.base.services.core.ResourceManager;

import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

import app.bank.mobile.base.feature.storage.vault.LegacyStorage;
import lib.common.storage.prefs.PreferencesStore;
import app.config.DeviceSecurity;
import com.albedor.android.mbanking.base.fileprovider.UriProvider;
import app.config.LocaleHelper;
import app.core.storage.FileStorage;
import app.network.request.FingerprintKeyStore;
import core.request.Dispatcher;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import app.shared.mobile.base.services.core.ResourceNames;
import app.config.BankSettings;
import app.mobile.banking.core.feature.push.service.PushNotificationsHandler;

/**
 * The application: the app's context and the registry of its services, built from the app
 * configuration (assets/application.conf) when the process starts.
 */
public class ServiceLocator extends Application {

    /**
     * Set in onCreate and null before the Application is created, so getInstance() must not be
     * called earlier.
     */
    private static ServiceLocator instance;

    private Config config;
    private Dispatcher dispatcher;
    private FileStorage fileStorage;
    private DeviceSecurity deviceSecurity;
    private FingerprintKeyStore fingerprintKeyStore;
    private boolean loginPending;
    private ServiceUrls serviceUrls;
    private FeaturesConfiguration featuresConfiguration;
    private AppInfo requests;
    private AppNavigator navigator;
    private SessionManager sessionManager;
    /**
     * Built at construction rather than in onCreate, like resourceNames and bankSettings below.
     */
    private final ResourceManager resourceManager = new ResourceManager();
    private String overviewId;

    public static ServiceLocator getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the services below are built, so any of them that calls getInstance() while
        // being constructed finds it.
        instance = this;
        LocaleHelper.setLocaleWithFallback(this, LocaleHelper.EN_LOCALE.getLanguage(), java.util.Arrays.asList("de", "en", "fr", "it"));
        // Parses the HOCON file from the assets as UTF-8 and resolves its substitutions.
        // Try-with-resources closes the reader.
        try (Reader reader = new InputStreamReader(getAssets().open("application.conf"), StandardCharsets.UTF_8)) {
            config = ConfigFactory.parseReader(reader).resolve();
        } catch (IOException e) {
            // A missing or unreadable file stops the app from starting, because getConfig() and
            // the services built from the configuration depend on it.
            throw new IllegalStateException("The app configuration can not be read", e);
        }
        dispatcher = new Dispatcher();
        fileStorage = new FileStorage(this);
        deviceSecurity = new DeviceSecurity();
        serviceUrls = new ServiceUrls(config);
        featuresConfiguration = new FeaturesConfiguration(config) {
        };
        requests = new AppInfo();
        navigator = new AppNavigator();
        // The navigator must exist first because the session manager's authentication coordinator
        // is given it.
        sessionManager = new SessionManager(new AuthenticationFlowCoordinatorImpl(navigator));
        // Push handling is set up last, after the configuration and the services exist.
        PushNotificationsHandler.init(this);
    }

    private final ResourceNames resourceNames = new ResourceNames();
    private final BankSettings bankSettings = new BankSettings();

    public Config getConfig() {
        return config;
    }

    public Locale getLocale() {
        return LocaleHelper.getCurrentLocale(this);
    }

    public String getAppName() {
        return getApplicationInfo().loadLabel(getPackageManager()).toString();
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public FileStorage getFileStorage() {
        return fileStorage;
    }

    public DeviceSecurity getDeviceSecurity() {
        return deviceSecurity;
    }

    public ResourceNames getResourceNames() {
        return resourceNames;
    }

    public BankSettings getBankSettings() {
        return bankSettings;
    }

    public FingerprintKeyStore getFingerprintKeyStore() {
        // Created on the first call and reused afterwards.
        if (fingerprintKeyStore == null) {
            fingerprintKeyStore = new FingerprintKeyStore(this);
        }
        return fingerprintKeyStore;
    }

    public LegacyStorage getLegacyStorage() {
        // A new LegacyStorage on each call, so nothing is kept in this object between calls.
        return new LegacyStorage(this);
    }

    public DebugSettings getDebugSettings() {
        // Built on each call from the current configuration, so it reflects an earlier
        // overrideConfig.
        return new DebugSettings(config);
    }

    /**
     * Replaces the app configuration (debug builds put a debug configuration over it).
     */
    public void overrideConfig(Config config) {
        // getConfig and the objects built after this call see the new configuration. Services
        // built in onCreate keep the one they were given.
        this.config = config;
    }

    /**
     * @return true if a login was asked for while the app could not show it yet
     */
    public boolean isLoginPending() {
        return loginPending;
    }

    public void setLoginPending(boolean loginPending) {
        this.loginPending = loginPending;
    }

    /**
     * @return the provider of the content URIs under which the app shares its files
     */
    public UriProvider uriProvider() {
        return new UriProvider();
    }

    /**
     * @return the feature that the app was asked to start in (startWidget of the app
     * configuration), blank for none
     */
    public String getStartWidget() {
        // Typesafe Config's getString throws if the key is absent, so application.conf must define
        // startWidget, even if blank.
        return getConfig().getString("startWidget");
    }

    /**
     * @return the values the app keeps between starts
     */
    public PreferencesStore getSharedPreferencesStorage() {
        // A new store object on each call; the values persist in the preferences it writes to, not
        // in this object.
        return new PreferencesStore();
    }

    public ServiceUrls getServiceUrls() {
        return serviceUrls;
    }

    public FeaturesConfiguration getFeaturesConfiguration() {
        return featuresConfiguration;
    }

    public AppInfo getRequests() {
        return requests;
    }

    public AppNavigator getNavigator() {
        return navigator;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    /**
     * Keeps the assets overview's formatted id.
     */
    public void setOverviewId(String overviewId) {
        this.overviewId = overviewId;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
