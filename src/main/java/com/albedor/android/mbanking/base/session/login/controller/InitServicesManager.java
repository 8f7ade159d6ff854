/*
 * Chains five bank service requests, each sent only from the success handler of the one before, so
 * they run strictly in order and each response stays captured in the nested callbacks until the
 * last one arrives. A failure at any of these five steps reports onFailure and ends the chain; no
 * later request is sent. When the fifth succeeds, a Session is built from all five responses and
 * stored in the session manager. One more asynchronous JSON request then fetches the unread
 * documents count, and both of its outcomes report onSuccess.
 */
package com.albedor.android.mbanking.base.session.login.controller;

import android.app.Activity;

import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.base.session.login.model.CountersResponse;
import com.albedor.android.mbanking.base.session.model.Session;
import com.albedor.android.mbanking.feature.assets.model.OverviewResponse;
import com.albedor.android.mbanking.feature.payments.model.PaymentDefaultsResponse;
import com.albedor.android.mbanking.feature.payments.model.trusted_recipients.TrustedRecipientsResponse;
import com.google.gson.JsonObject;

import app.config.FeatureConfig;
import app.core.ServiceLocator;
import app.network.request.BankRequestService;
import app.network.request.ResponseCallback;
import app.network.request.ServiceCallback;

/**
 * Loads what a session starts with after login: the permissions and defaults, the counters, the
 * overview, the payment defaults and the trusted (recent) recipients, one after another, and
 * hands the session built from them to the login manager; the login goes on once the unread
 * e-documents are counted.
 */
public class InitServicesManager {

    /**
     * Told when the session is set up, or that it could not be.
     */
    public interface InitCallback {
        /**
         * Called after all five service requests succeed, whether or not the unread documents
         * count arrives.
         */
        void onSuccess();

        /**
         * Called when any one of the five service requests fails; no session is stored in that
         * case.
         */
        void onFailure();
    }

    /**
     * No session data is written before the fifth response arrives, so a failed run leaves the
     * session manager as it was; calling start again resends every request from the first.
     */
    public void start(final Activity activity, final InitCallback callback) {
        // One request service is used for every step, and its http field is also passed to the
        // unread counter request.
        final BankRequestService requests = ServiceLocator.getInstance().getRequests().getBankRequestService();
        requests.getPermissionAndDefault(activity).addCallback(new ServiceCallback<PermissionAndDefaultResponse>(activity) {
            @Override
            public void onSuccess(final PermissionAndDefaultResponse permissions) {
                // The eBills flag is read only once the permissions have arrived, and it is sent
                // along with the counters request.
                requests.getCounters(activity, FeatureConfig.isConfigEnabled("eBills"))
                        .addCallback(new ServiceCallback<CountersResponse>(activity) {
                            @Override
                            public void onSuccess(final CountersResponse counters) {
                                requests.getOverview(activity).addCallback(new ServiceCallback<OverviewResponse>(activity) {
                                    @Override
                                    public void onSuccess(final OverviewResponse overview) {
                                        requests.getPaymentDefaults(activity).addCallback(new ServiceCallback<PaymentDefaultsResponse>(activity) {
                                            @Override
                                            public void onSuccess(final PaymentDefaultsResponse paymentDefaults) {
                                                requests.getTrustedRecipients(activity).addCallback(new ServiceCallback<TrustedRecipientsResponse>(activity) {
                                                    @Override
                                                    public void onSuccess(final TrustedRecipientsResponse recipients) {
                                                        // Permissions, counters and overview go into the
                                                        // constructor, while payment defaults and recipients
                                                        // are set afterwards; all five are the final
                                                        // parameters captured from the enclosing callbacks.
                                                        Session session = new Session(permissions, counters, overview);
                                                        session.setPaymentDefaults(paymentDefaults);
                                                        session.setTrustedRecipientsResponse(recipients);
                                                        // The session is stored before the unread count is
                                                        // fetched, so the count is later written into this
                                                        // already-stored object through the local reference.
                                                        ServiceLocator.getInstance().getSessionManager().setSessionData(session);
                                                        // The unread e-documents have a counter of their own; without it the session goes on.
                                                        ServiceLocator.getInstance().getRequests().getApiSdk().getRequestAsync(activity,
                                                                ServiceLocator.getInstance().getServiceUrls().getUnreadDocumentsCounterUrl(), requests.http, new ResponseCallback<JsonObject>() {
                                                                    @Override
                                                                    public void onSuccess(final JsonObject unreadDocuments) {
                                                                        // Reads the top-level "count" field as an int; for
                                                                        // example, a body of {"count": 4} sets the session's
                                                                        // unread counter to 4 before the login goes on.
                                                                        session.updateUnreadDocumentsCounter(unreadDocuments.get("count").getAsInt());
                                                                        callback.onSuccess();
                                                                    }

                                                                    @Override
                                                                    public void onFailure(final Throwable throwable) {
                                                                        callback.onSuccess();
                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void onFailure(final Throwable throwable, final String message) {
                                                        // The throwable and message are dropped here and in
                                                        // each of the other failure handlers; the caller
                                                        // only learns that setup failed, not which step
                                                        // failed.
                                                        callback.onFailure();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFailure(final Throwable throwable, final String message) {
                                                callback.onFailure();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(final Throwable throwable, final String message) {
                                        callback.onFailure();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(final Throwable throwable, final String message) {
                                callback.onFailure();
                            }
                        });
            }

            @Override
            public void onFailure(final Throwable throwable, final String message) {
                // A failure of the first request stops everything, so the counters, overview,
                // payment defaults and recipients are never requested.
                callback.onFailure();
            }
        });
    }
}
