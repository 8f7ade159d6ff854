package app.network.request;

import android.content.pm.PackageManager;

import app.core.ServiceLocator;
import app.dalvodor.service.DalvoDorService;
import app.pushnotifications.service.PushNotificationsService;
import com.albedor.android.mbanking.base.service.controller.model.IBServices;

import app.shared.mobile.base.services.core.LocationService;
import com.albedor.android.mbanking.feature.become_a_customer.service.BecomeACustomerService;

import java.security.KeyStore;

/**
 * The app's request services, built with the credentials of the activated contract.
 */
public class AppInfo {

    private BankRequestService bankRequestService;
    private CoreRequests coreRequests;
    private PushNotificationsService pushNotificationsService;
    private IBServices apiSdk;
    private final LocationService locationService = new LocationService();
    private final BecomeACustomerService becomeACustomerService = new BecomeACustomerService();
    private DalvoDorService dalvoDorService;
    private final ExchangeRatesService exchangeRatesService = new ExchangeRatesService();

    private KeyStore signingKeyStore;
    private String signingKeyStorePassword;
    private KeyStore deviceKeyStore;
    private String deviceKeyStorePassword;
    private KeyStore sessionKeyStore;
    private String sessionKeyStorePassword;

    public AppInfo() {
        bankRequestService = new BankRequestService(null, null);
        coreRequests = new CoreRequests(null, null);
        pushNotificationsService = new PushNotificationsService(null, null);
        apiSdk = new IBServices(null, null);
    }

    public static String getVersionName() {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        try {
            return serviceLocator.getPackageManager().getPackageInfo(serviceLocator.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public PushNotificationsService getPushNotificationsService() {
        return pushNotificationsService;
    }

    /**
     * The payment search index's requests.
     */
    public IBServices getApiSdk() {
        return apiSdk;
    }

    public BankRequestService getBankRequestService() {
        return bankRequestService;
    }

    /**
     * The requests of activation and login, with the client credentials.
     */
    public CoreRequests getCoreRequests() {
        return coreRequests;
    }

    /**
     * This app has no request service of its own for cards; the bank's services serve them.
     */
    public CoreRequests getCardRequests() {
        return null;
    }

    /**
     * This app has no request service of its own for mails; the bank's services serve them.
     */
    public CoreRequests getMailRequests() {
        return null;
    }

    /**
     * This app has no request service of its own for payments; the bank's services serve them.
     */
    public CoreRequests getPaymentRequests() {
        return null;
    }

    /**
     * The bank's services authenticate with this key store's client certificate.
     */
    public void setKeystoreCredentials(final KeyStore keyStore, final String password) {
        bankRequestService = new BankRequestService(keyStore, password);
        pushNotificationsService = new PushNotificationsService(keyStore, password);
        apiSdk = new IBServices(keyStore, password);
    }

    public void setClientCredentials(final KeyStore keyStore, final String password) {
        coreRequests = new CoreRequests(keyStore, password);
    }

    public void setSigningCredentials(final KeyStore keyStore, final String password) {
        signingKeyStore = keyStore;
        signingKeyStorePassword = password;
    }

    public void setDeviceCredentials(final KeyStore keyStore, final String password) {
        deviceKeyStore = keyStore;
        deviceKeyStorePassword = password;
    }

    public void setSessionCredentials(final KeyStore keyStore, final String password) {
        sessionKeyStore = keyStore;
        sessionKeyStorePassword = password;
    }

    public LocationService getLocationService() {
        return locationService;
    }

    /**
     * The Scanner+ (Dalvo Dor) backend of the current pairing; null before a pairing starts.
     */
    public DalvoDorService getDalvoDorService() {
        return dalvoDorService;
    }

    public void setDalvoDorService(DalvoDorService dalvoDorService) {
        this.dalvoDorService = dalvoDorService;
    }

    public BecomeACustomerService getBecomeACustomerService() {
        return becomeACustomerService;
    }

    /**
     * The public rates; they are loaded with the client of the bank's services.
     */
    public ExchangeRatesService getExchangeRatesService() {
        return exchangeRatesService;
    }

    /**
     * Forgets the scanner pairing, so that the next scan starts a new one.
     */
    public void reset() {
        dalvoDorService = null;
    }
}
