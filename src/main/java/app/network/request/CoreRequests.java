/*
 * Builds the device activation request. The constructor sets up the client from the "http.private"
 * configuration and the given key store, and enableMockData can later swap it for the demo client.
 * activate fills a replacement map for the activation_request.mustache template and puts it, with
 * the current client, into PostRequestParams. It hands them to the inherited performRequest, whose
 * future yields the answer read as ActivationResponse.
 */
package app.network.request;

import android.app.Activity;
import android.util.Base64;

import com.albedor.android.girders.core.network.http.HttpConfiguration;
import com.albedor.android.mbanking.base.service.controller.MockDataUtils;
import com.albedor.android.mbanking.base.service.controller.MockDefaultHttp;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementStringValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementValue;
import com.albedor.android.mbanking.base.service.model.PostRequestParams;
import com.albedor.android.mbanking.base.session.login.model.ActivationResponse;
import com.mobile.android.framework.core.network.http.HttpClient;

import app.core.ServiceLocator;
import app.mobile.banking.core.platform.ebills.EBillService;
import core.request.LogoutFuture;

import java.security.KeyStore;
import java.security.PublicKey;
import java.util.Map;

/**
 * The requests of the login flow that come before a client certificate exists: the activation of
 * the device, which sends the public key and gets the certificate back.
 */
public class CoreRequests extends PostRequestService {

    /**
     * Set in the constructor and replaced by enableMockData; activate reads it at call time, so a
     * switch to demo data only affects activations started afterwards.
     */
    public HttpClient http;

    public CoreRequests(final KeyStore keyStore, final String keystorePassword) {
        HttpConfiguration httpPrivate = HttpConfiguration.fromConfig(
                ServiceLocator.getInstance().getConfig().getConfig("http.private"));
        // The key store and its password go to EBillService, and the same configuration is passed
        // on to decorateHttp.
        http = decorateHttp(new EBillService(httpPrivate, keyStore, keystorePassword), httpPrivate);
    }

    /**
     * Like {@link BankRequestService#enableMockData(boolean)}: switches the requests to the demo
     * backend where the build allows it; false leaves the client as it is.
     */
    public void enableMockData(final boolean enabled, final boolean isLightVersion) {
        // Both must hold: if either the build check or the flag is false, the client built in the
        // constructor stays.
        if (MockDataUtils.shouldEnableMockData() && enabled) {
            HttpConfiguration httpPrivate = HttpConfiguration.fromConfig(
                    ServiceLocator.getInstance().getConfig().getConfig("http.private"));
            // The demo client goes through the same decorateHttp call with the same configuration,
            // so only the underlying client differs.
            http = decorateHttp(new MockDefaultHttp(true, isLightVersion), httpPrivate);
        }
    }

    /**
     * Activates the device for the contract. The caller handles exception elements of the answer.
     */
    public LogoutFuture<ActivationResponse> activate(final String contractNumber, final String password,
                                                     final String activationCode, final PublicKey publicKey,
                                                     final Activity context) {
        // The activation values are added on top of the device values from createDeviceHeaders, so
        // any key they share would be overwritten here.
        final Map<String, MustacheReplacementValue> replacementMap = createDeviceHeaders(context);
        replacementMap.put("contractNumber", new MustacheReplacementStringValue(contractNumber));
        replacementMap.put("password", new MustacheReplacementStringValue(password));
        replacementMap.put("activationCode", new MustacheReplacementStringValue(activationCode));
        // The encoded key is written as Base64 with NO_WRAP, so the value has no line breaks
        // inside the rendered template.
        replacementMap.put("publicKey", new MustacheReplacementStringValue(
                Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP)));

        PostRequestParams postRequestParams = new PostRequestParams();
        postRequestParams.setUrl(ServiceLocator.getInstance().getServiceUrls().getActivationUrl());
        postRequestParams.setRequestTemplate("activation_request.mustache");
        postRequestParams.setReplacementMap(replacementMap);
        postRequestParams.setHttp(http);
        postRequestParams.setContext(context);
        postRequestParams.setModelClass(ActivationResponse.class);
        postRequestParams.setHandleExceptionElement(false);
        postRequestParams.setLogoutRequest(false);
        postRequestParams.setRequestMethod("POST");

        return performRequest(postRequestParams, true);
    }
}
