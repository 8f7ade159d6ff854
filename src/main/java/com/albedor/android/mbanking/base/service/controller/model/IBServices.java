/*
 * Wraps one HTTP client for a group of payment-index calls. The constructor reads the
 * "http.elasticSearch" configuration, wraps an EBillService built from it and the key store in an
 * EBillHttpService, and hands that to the base class through init. Each request method takes its
 * URL from the service locator's URL table. authenticate and indexPayments send POST requests
 * built by createRequest, searchPayments builds its own POST, and getIndexState issues an
 * asynchronous GET that yields an IBIndexState.
 */
package com.albedor.android.mbanking.base.service.controller.model;

import android.app.Activity;

import com.albedor.android.girders.core.network.http.HttpConfiguration;
import com.albedor.android.mbanking.base.model.EmptyClass;
import com.albedor.android.mbanking.base.service.model.PostRequestParams;

import com.mobile.android.framework.core.network.http.HttpClient;
import app.core.ServiceLocator;
import app.http.EBillHttpService;
import app.http.EBillResponse;
import app.mobile.banking.core.platform.ebills.EBillService;
import app.network.request.BaseRequestService;
import app.network.request.RequestBuilder;
import app.network.request.ResponseCallback;

import java.security.KeyStore;

/**
 * Service for communicating with the IB module.
 * Its HTTP client is built from the IB configuration and the given key store.
 */
public class IBServices extends BaseRequestService {

    /**
     * One key serves twice: it selects the configuration block and is passed to init alongside the
     * wrapped client.
     */
    private static final String IB_CONF = "http.elasticSearch";

    public IBServices(KeyStore keyStore, String keyStorePass) {
        // prepare configuration
        HttpConfiguration configuration =
                HttpConfiguration.fromConfig(ServiceLocator.getInstance().getConfig().getConfig(IB_CONF));

        // prepare the IB service
        EBillService elasticSearchService = new EBillService(configuration, keyStore, keyStorePass);
        // The same configuration object feeds both the service and its HTTP wrapper, so their
        // settings cannot drift apart.
        EBillHttpService elasticSearchHttpService =
                new EBillHttpService(elasticSearchService, configuration);

        init(elasticSearchHttpService, IB_CONF);
    }

    public void authenticate(Activity activity, ResponseCallback<EmptyClass> callback) {
        // Sends a POST with an empty JSON body to the authentication URL; any result is delivered
        // to the EmptyClass-typed callback.
        sendEmptyJsonRequest(createRequest(ServiceLocator.getInstance().getServiceUrls().getElasticSearchAuthenticationUrl(), activity), callback);
    }

    public void indexPayments(Activity activity, ResponseCallback<EmptyClass> callback) {
        sendEmptyJsonRequest(createRequest(ServiceLocator.getInstance().getServiceUrls().getElasticSearchIndexPaymentsUrl(), activity), callback);
    }

    public void searchPayments(Activity activity, String text,
            ResponseCallback<EmptyClass> callback) {
        String url = ServiceLocator.getInstance().getServiceUrls().getElasticSearchAccountsUrl(text);
        // The search text goes only into the URL; unlike createRequest, no response type is set on
        // this request.
        PostRequestParams params = new RequestBuilder(http, getHeadersMap(), activity).url(url)
                .method("POST").build();
        sendRequest(params, callback, new EmptyClass());
    }

    public void getIndexState(Activity activity, ResponseCallback<IBIndexState> callback) {
        // Goes through the generic GET helper using the inherited http client.
        getRequestAsync(activity, ServiceLocator.getInstance().getServiceUrls().getElasticSearchIndexStateUrl(), http, callback);
    }

    /**
     * The client is a parameter, so callers may send the GET through a gateway other than the
     * inherited one.
     */
    public <T> void getRequestAsync(Activity activity, String href, HttpClient httpGateway,
            ResponseCallback<T> callback) {
        prepareHttpGetFutureWithGlobalDispatcherJson(activity, href, httpGateway).execute(callback);
    }


    /**
     * Shared by authenticate and indexPayments: POST, headers from getHeadersMap, and an
     * EBillResponse response type.
     */
    private PostRequestParams createRequest(String href, Activity activity) {
        return new RequestBuilder(http, getHeadersMap(), activity).url(href).responseType(EBillResponse.class)
                .method("POST").build();
    }
}
