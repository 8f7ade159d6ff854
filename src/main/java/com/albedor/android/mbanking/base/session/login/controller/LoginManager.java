package com.albedor.android.mbanking.base.session.login.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.albedor.android.girders.core.io.file.object.ObjectStorageException;
import com.albedor.android.mbanking.base.service.controller.MockDataUtils;
import com.albedor.android.mbanking.base.service.model.exception.ExceptionElement;
import com.albedor.android.mbanking.base.session.login.model.ActivationData;
import com.albedor.android.mbanking.base.session.login.model.ActivationResponse;
import com.albedor.android.mbanking.base.session.login.model.LoginLightResponse;
import com.albedor.android.mbanking.base.session.login.model.LoginResponse;
import com.albedor.android.mbanking.base.session.login.model.LogoutResponse;
import com.albedor.android.mbanking.base.session.model.Session;

import core.request.LogoutFuture;
import app.shared.mobile.framework.core.crypto.keys.KeystoreBuilder;
import app.shared.mobile.framework.core.crypto.keys.KeyPairFactory;
import crypto.password.Hasher;
import lib.common.storage.prefs.PreferencesStore;
import app.mobile.banking.core.StringIds;
import app.core.ServiceLocator;
import app.logging.Logger;
import app.network.request.AppInfo;
import app.network.request.BankRequestService;
import app.network.request.ServiceCallback;
import app.config.DeviceSecurity;
import app.shared.mobile.banking.base.security.login.support.CryptoSupport;
import app.shared.mobile.banking.feature.session.counter.SessionCounters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.KeyException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

/**
 * The {@code LoginManager} sends activation and login calls and manages all local login related work, like managing the keystore,
 * resetting the user session and switching between mock and real services.
 */
public abstract class LoginManager {
    private static final String LOG_TAG = LoginManager.class.getSimpleName();
    private static final String HAS_ACTIVATED_ACCOUNT = "hasActivatedAccount";

    private LoginState state = LoginState.LOGGED_OUT;
    private LoginResponse loginResponse;

    private String lastLoggedInContractNumber;
    private Session sessionData;

    /**
     * Only starts from LOGGED_OUT. Calls made while an activation or login is running, or while
     * logged in, are ignored without any callback.
     */
    public void activate(final String contractNumber, final String password, final String activationCode,
                         final Activity sourceActivity) {
        if (state != LoginState.LOGGED_OUT) {
            return;
        }

        state = LoginState.LOGIN_IN_PROGRESS;
        KeyPair keyPair;

        // The key pair is created on the device. Only the public key is sent with the activation
        // request; the private key goes into the local keystore.
        try {
            KeyPairFactory factory = new KeyPairFactory(CryptoSupport.getProvider());
            keyPair = factory.create();
        } catch (KeyException e) {
            Logger.error(LOG_TAG, "Error generating key", e);
            onLoginFailure();
            return;
        }

        final PublicKey publicKey = keyPair.getPublic();
        final PrivateKey privateKey = keyPair.getPrivate();

        ServiceLocator.getInstance().getRequests().getCoreRequests()
                .activate(contractNumber, password, activationCode, publicKey, sourceActivity)
                .addCallback(new ServiceCallback<ActivationResponse>(sourceActivity) {
                    @Override
                    public void onSuccess(ActivationResponse result) {
                        // A logout during the request sets LOGGED_OUT, so a late activation
                        // response is ignored here.
                        if (state != LoginState.LOGIN_IN_PROGRESS) {
                            return;
                        }

                        ExceptionElement exceptionElement = result.getException();
                        if (exceptionElement != null) {
                            onLoginFailure(exceptionElement);
                            return;
                        }

                        if (!"OK".equals(result.getState())) {
                            onLoginFailure();
                            return;
                        }

                        final String base64Certificate = result.getCertificate();

                        try {
                            ActivationData activationData = activateLocally(contractNumber, base64Certificate, privateKey, sourceActivity);

                            // login() only runs from LOGGED_OUT, so the state must be reset before
                            // chaining into it. Without this the login call would return at once
                            // and the activation would never finish logging in.
                            state = LoginState.LOGGED_OUT;

                            login(activationData, contractNumber, password, sourceActivity);
                        } catch (KeyStoreException | ObjectStorageException | CertificateException | IOException | NoSuchAlgorithmException e) {
                            Logger.error(LOG_TAG, "Error in activation on device", e);
                            onLoginFailure();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg) {
                        onLoginFailure();
                    }
                });
    }

    /**
     * Passing null as the callback means completion is not awaited; cookie removal finishes
     * asynchronously.
     */
    public void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.removeAllCookies(null);
    }

    /**
     * Logs out and deletes the keystore from the device.
     *
     * @throws ObjectStorageException if the keystore cannot be deleted
     */
    public void deactivate(Activity source) throws ObjectStorageException {
        deactivate(lastLoggedInContractNumber, source);
    }

    /**
     * Deletes the keystore from the device
     *
     * @throws ObjectStorageException if the keystore cannot be deleted
     */
    public void deactivateLocally(Activity source) throws ObjectStorageException {
        deactivateLocally(lastLoggedInContractNumber, source);
    }

    /**
     * Generates the keystore password by hashing the contract number together with the device's Android ID.
     * The resulting hash is converted to Base64.
     *
     * @param contractNumber As the hash is generated using the contract number.
     * @param source         The source activity. Used for getting the secure id of the device.
     * @return The Base64 converted hash.
     */
    public String generateKeystorePassword(final String contractNumber, final Activity source) {
        final String androidId = Settings.Secure.getString(source.getContentResolver(), Settings.Secure.ANDROID_ID);
        final byte[] salt = (contractNumber + androidId).getBytes(Charset.forName("UTF-8"));
        final byte[] hash = Hasher.hash(salt);
        return Base64.encodeToString(hash, Base64.NO_WRAP);
    }

    /**
     * Loads the keystore from the device and initializes it with the hashed device password.
     * In case no account was activated or no keystore is found, {@code null} is returned.
     * In demo mode, a new ActivationData instance is returned with both keystore and password being null.
     *
     * @param contractNumber The contract number is used as an identification and for loading the file for the collected keystore.
     * @param source         The source activity. Used for getting the secure id of the device.
     * @return The initialized keystore.
     * @throws ObjectStorageException
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     * @throws IOException
     */
    public ActivationData getActivated(final String contractNumber, final Activity source)
            throws ObjectStorageException, KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        final boolean isDemo = "12345".equals(contractNumber);

        final ServiceLocator sl = ServiceLocator.getInstance();
        // Demo data is returned only when mock data is enabled and the contract number is the demo
        // one. Its keystore and password are null.
        if (MockDataUtils.shouldEnableMockData() && isDemo) {
            return new ActivationData(null, null);
        }

        final PreferencesStore preferences = new PreferencesStore();

        if (!preferences.getBoolean(HAS_ACTIVATED_ACCOUNT, false)) {
            return null;
        }

        final String keystoreFileName = generateKeystoreFilename(contractNumber);
        final byte[] keystoreBytes = (byte[]) sl.getFileStorage().load(keystoreFileName);
        ActivationData keystoreCollectionData = null;

        if (keystoreBytes != null) {
            final String keystorePassword = generateKeystorePassword(contractNumber, source);
            final KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Throws IOException when the regenerated password does not match the one used to
            // store the keystore.
            keystore.load(new ByteArrayInputStream(keystoreBytes), keystorePassword.toCharArray());
            keystoreCollectionData = new ActivationData(keystore, keystorePassword);
        }

        return keystoreCollectionData;
    }

    public Session getSessionData() {
        return sessionData;
    }

    /**
     * @return If logged in with the "demo" account.
     */
    public boolean isDemoUser() {
        // Unlike isLoginInWithDemoAccount, this also requires the current state to be LOGGED_IN.
        return isLoggedIn() && "12345".equals(lastLoggedInContractNumber);
    }

    public String getLastLoggedInContractNumber() {
        return lastLoggedInContractNumber;
    }

    public boolean isLoggedIn() {
        return LoginState.LOGGED_IN == state;
    }

    public boolean isLoginInProgress() {
        return state == LoginState.LOGIN_IN_PROGRESS;
    }


    public boolean isLoginInWithDemoAccount() {
        return "12345".equals(lastLoggedInContractNumber);
    }

    /**
     * Configures the request services with the keystore of the given activation data and sends a login request,
     * followed by a login light request and the service initialization.
     * The mock data state is set according to the credentials.
     * If a login/activation is already in progress, this method is ignored.
     *
     * @param activationData The previously generated activation data.
     * @param contractNumber The provided contract number.
     * @param password       The provided password.
     * @param source         The activity requesting the service.
     */
    public void login(final ActivationData activationData, final String contractNumber,
                      final String password, final Activity source) {

        if (state != LoginState.LOGGED_OUT) {
            return;
        }

        state = LoginState.LOGIN_IN_PROGRESS;

        final AppInfo requests = ServiceLocator.getInstance().getRequests();
        // All five credential sets use the same keystore and password from the activation.
        requests.setKeystoreCredentials(activationData.getKeystore(), activationData.getKeystorePassword());
        requests.setClientCredentials(activationData.getKeystore(), activationData.getKeystorePassword());
        requests.setSigningCredentials(activationData.getKeystore(), activationData.getKeystorePassword());
        requests.setDeviceCredentials(activationData.getKeystore(), activationData.getKeystorePassword());
        requests.setSessionCredentials(activationData.getKeystore(), activationData.getKeystorePassword());

        // In mock mode, demo data is used only when both the contract number and the password are
        // the demo values. Any other credentials turn mock data off on every request service.
        if (MockDataUtils.shouldEnableMockData()) {
            boolean isDemo = "12345".equals(contractNumber) && "12345".equals(password);
            lastLoggedInContractNumber = contractNumber;
            showDemoModeToast(isDemo, source);

            requests.getBankRequestService().enableMockData(isDemo);
            requests.getCoreRequests().enableMockData(isDemo, false);

            // Card, mail and payment requests are optional and may be null.
            if (requests.getCardRequests() != null) {
                requests.getCardRequests().enableMockData(isDemo, false);
            }

            if (requests.getMailRequests() != null) {
                requests.getMailRequests().enableMockData(isDemo, false);
            }

            if (requests.getPaymentRequests() != null) {
                requests.getPaymentRequests().enableMockData(isDemo, false);
            }
        }

        lastLoggedInContractNumber = contractNumber;
        requests.getBankRequestService().login(contractNumber, password, source)
                .addCallback(new ServiceCallback<LoginResponse>(source) {

                    @Override
                    public void onSuccess(LoginResponse result) {
                        if (state != LoginState.LOGIN_IN_PROGRESS) {
                            return;
                        }

                        ExceptionElement exceptionElement = result.getException();
                        if (exceptionElement != null) {
                            // For ids that isDeactivationException accepts, the local keystore is
                            // removed, so the next login must activate again. deactivate() also
                            // logs out, which sets LOGGED_OUT before onLoginFailure runs.
                            if (isDeactivationException(exceptionElement)) {
                                try {
                                    deactivate(contractNumber, source);
                                } catch (ObjectStorageException e) {
                                    Logger.logException(ServiceLocator.getInstance().getApplicationContext(), new RuntimeException(e), "");
                                }
                            }

                            onLoginFailure(exceptionElement);
                            return;
                        }

                        if (!"OK".equals(result.getState())) {
                            // Kept so that onLoginFailure can attach it to the failure broadcast
                            // as "loginError".
                            loginResponse = result;
                            onLoginFailure();
                            return;
                        }

                        requests.getBankRequestService().loginLight(source).addCallback(new LoginLightResponseCallback(source));
                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg) {
                        onLoginFailure();
                    }
                });
    }

    private void onLoginFailure() {
        onLoginFailure(null);
    }

    private void onLoginSuccess() {
        state = LoginState.LOGGED_IN;
        sendBroadcast(new Intent("mbanking.loginSuccess"));
    }

    private void sendBroadcast(Intent intent) {
        final ServiceLocator serviceLocator = ServiceLocator.getInstance();
        // ServiceLocator serves as the broadcast Context. If it is not available, the broadcast is
        // skipped without any error.
        if (serviceLocator != null) {
            LocalBroadcastManager.getInstance(serviceLocator).sendBroadcast(intent);
        }
    }

    private void showDemoModeToast(boolean isDemo, Context source) {
        if (isDemo) {
            Toast.makeText(source, StringIds.DEMO_MODE_MESSAGE, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Performs a local logout and sends a logout request.
     * Cookies are cleared once the request finishes, whether it succeeds or fails.
     * Exceptions thrown while sending the request are caught and logged to {@link Logger}.
     */
    public LogoutFuture<LogoutResponse> logout(final Activity source) {
        // Runs before the request so that the state is LOGGED_OUT at once. Pending login callbacks
        // then discard their results.
        performLocalLogout();
        final BankRequestService bankRequests = ServiceLocator.getInstance().getRequests().getBankRequestService();

        if (bankRequests != null) {
            try {
                final LogoutFuture<LogoutResponse> logoutFuture = bankRequests.logout2(source);

                logoutFuture.addCallback(new ServiceCallback<LogoutResponse>(source) {
                    @Override
                    public void onSuccess(LogoutResponse result) {
                        clearCookies();
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        clearCookies();
                    }
                });

                return logoutFuture;
            } catch (Exception e) {
                clearCookies();
                Logger.warn(LOG_TAG, "Logout request crashed", e);
            }
        }

        return null;
    }

    /**
     * Resets the session counters, clears the session data, marks the user as logged out and broadcasts the logout.
     */
    public void performLocalLogout() {
        SessionCounters.reset();

        if (sessionData != null) {
            sessionData.clearCounters();
            sessionData = null;
        }

        // Set before the broadcast so that receivers already see isLoggedIn() as false.
        state = LoginState.LOGGED_OUT;

        sendBroadcast(new Intent("mbanking.logout"));
    }

    public void setSessionData(Session sessionData) {
        this.sessionData = sessionData;
    }

    private void deactivate(String contractNumber, Activity source) throws ObjectStorageException {
        // The logout goes out before the keystore is deleted.
        logout(source);
        deactivateLocally(contractNumber, source);
    }

    private void deactivateLocally(String contractNumber, Activity source) throws ObjectStorageException {
        // A null or empty contract number skips both the file deletion and the DeviceSecurity
        // clearing.
        if (!TextUtils.isEmpty(contractNumber)) {
            final String keystoreFileName = generateKeystoreFilename(contractNumber);

            final ServiceLocator serviceLocator = ServiceLocator.getInstance();
            serviceLocator.getFileStorage().delete(keystoreFileName);

            DeviceSecurity.clear(source);
        }
    }

    private ActivationData activateLocally(String contractNumber, String base64Certificate, PrivateKey privateKey,
                                           Activity source) throws KeyStoreException, ObjectStorageException, CertificateException, IOException,
            NoSuchAlgorithmException {
        final String keystorePassword = generateKeystorePassword(contractNumber, source);

        final byte[] decoded = Base64.decode(base64Certificate, Base64.NO_WRAP);
        // The chain holds only the single certificate from the activation response. The private
        // key is stored under the contract number as its alias.
        Certificate[] certificateChain = new Certificate[]{KeystoreBuilder.parseCertificate(new ByteArrayInputStream(decoded))};
        KeystoreBuilder keystoreBuilder = new KeystoreBuilder(KeyStore.getDefaultType());
        KeyStore keystore = keystoreBuilder.build(keystorePassword, contractNumber, privateKey, certificateChain);

        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Stored with the same derived password, so getActivated can open it later from the
        // contract number and device alone.
        keystore.store(baos, keystorePassword.toCharArray());
        final byte[] keystoreOutputArray = baos.toByteArray();

        final String keystoreFileName = generateKeystoreFilename(contractNumber);

        final ServiceLocator sl = ServiceLocator.getInstance();
        sl.getFileStorage().save(keystoreFileName, keystoreOutputArray);

        final PreferencesStore preferences = new PreferencesStore();
        // Set only after the keystore file has been saved. A failure before this point leaves the
        // flag unchanged.
        preferences.putBoolean(HAS_ACTIVATED_ACCOUNT, true);

        DeviceSecurity.markActivated(source);

        return new ActivationData(keystore, keystorePassword);
    }

    /**
     * Returns false for null, for a missing id and for a non-numeric id. Only ids 201 and 203
     * count as deactivation ids.
     */
    public static boolean isDeactivationException(ExceptionElement exceptionElement) {
        boolean ret = false;

        if (exceptionElement != null) {
            String internalIdString = exceptionElement.getId();
            if (internalIdString != null) {
                try {
                    Integer id = Integer.parseInt(internalIdString);
                    if (id == 201 || id == 203) {
                        ret = true;
                    }
                } catch (NumberFormatException e) {
                    Logger.error(LOG_TAG, "The exception id " + internalIdString + " is not a number", e);
                }
            }
        }

        return ret;
    }

    /**
     * The exception element may be null, for example on transport failures.
     */
    private void onLoginFailure(ExceptionElement exceptionElement) {
        performLocalLogout();
        Intent intent = new Intent("mbanking.loginFailure");
        intent.putExtra("loginFailException", exceptionElement);
        intent.putExtra("loginError", loginResponse);
        sendBroadcast(intent);
    }

    /**
     * Used to generate filenames for the keystores handled per contract number.
     *
     * @param contractNumber The contract number for which a filename will be generated.
     * @return The filename.
     */
    public String generateKeystoreFilename(String contractNumber) {
        return contractNumber;
    }

    public enum LoginState {
        LOGGED_IN,
        LOGGED_OUT,
        LOGIN_IN_PROGRESS
    }

    /**
     * An inner class, so that it shares the manager's state. The state is checked again when
     * initialization finishes, because a logout can happen while the services are starting.
     */
    public class LoginLightResponseCallback extends ServiceCallback<LoginLightResponse> {

        public LoginLightResponseCallback(Activity source) {
            super(source);
        }

        @Override
        public void onSuccess(LoginLightResponse result) {
            if (state != LoginState.LOGIN_IN_PROGRESS) {
                return;
            }

            if (!"OK".equals(result.getState())) {
                onLoginFailure();
                return;
            }

            // Performs the service initalization and expects login callback
            // to be called at termination of service initialization.
            new InitServicesManager().start(getActivity(), new InitServicesManager.InitCallback() {
                @Override
                public void onSuccess() {
                    if (state != LoginState.LOGIN_IN_PROGRESS) {
                        return;
                    }

                    onLoginSuccess();
                }

                @Override
                public void onFailure() {
                    onLoginFailure();
                }
            });
        }

        @Override
        public void onFailure(Throwable throwable, String msg) {
            onLoginFailure();
        }
    }
}
