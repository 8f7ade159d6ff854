/*
 * Runs the eBill setup requests through the bank request service and keeps session data in step
 * with their results. Each request method registers a ServiceCallback, treats only the response
 * state "OK" as success, and reports to the caller through one of the nested callback interfaces.
 * Some requests chain into others: term acceptance leads to term content, single sign-on leads to
 * portal parameters and a LeonSession stored in the session, registration leads to per-account
 * updates, and overview leads to a permissions refresh. The status checks read the permissions
 * response held in the session synchronously, without requests.
 */
package ebill.permission.wizard;

import android.app.Activity;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.base.session.model.Session;
import com.albedor.android.mbanking.feature.assets.model.OverviewResponse;
import com.albedor.android.mbanking.feature.payments.ebills.model.leon.GetTermAcceptanceEbillResponse;
import com.albedor.android.mbanking.feature.payments.ebills.model.leon.GetTermContentEbillResponse;
import com.albedor.android.mbanking.feature.payments.ebills.model.leon.PortalUrlParametersEbillResponse;
import com.albedor.android.mbanking.feature.payments.ebills.model.leon.RegisterEbillResponse;
import com.albedor.android.mbanking.feature.payments.ebills.model.leon.SetTermAcceptanceEbillResponse;
import com.albedor.android.mbanking.feature.payments.ebills.model.leon.SingleSignOnEbillResponse;

import app.payments.validation.PaymentValidator;
import app.network.request.ServiceCallback;
import app.core.ServiceLocator;
import app.base.wizard.core.MessageFormatter;

import java.util.List;

public class EbillService {

    public static EbillService instance;

    /**
     * Creates the shared instance on the first call. The field is public, so it can also be
     * replaced directly.
     */
    public static EbillService getInstance() {
        if (instance == null) {
            instance = new EbillService();
        }
        return instance;
    }

    /**
     * Content is fetched only when acceptance is required and acceptedOn fails the StringUtils.isNotBlank check.
     * The callback then gets onContentLoaded instead of onSuccess. Non-OK gives onFailure.
     */
    public void fetchTermAcceptance(final Activity callingActivity, final TermContentCallback callback) {
        ServiceLocator.getInstance().getRequests().getBankRequestService().getTermAcceptanceEbill(callingActivity)
                .addCallback(new ServiceCallback<GetTermAcceptanceEbillResponse>(callingActivity) {
            @Override
            public void onSuccess(GetTermAcceptanceEbillResponse response) {
                if ("OK".equals(response.getState())) {
                    boolean acceptanceRequired = response.isAcceptanceRequired();
                    boolean acceptedOn = org.apache.commons.lang3.StringUtils.isNotBlank(response.getAcceptedOn());
                    if (acceptanceRequired && !acceptedOn) {
                        fetchTermContent(callingActivity, callback);
                    } else {
                        callback.onSuccess();
                    }
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Checks the eBill status based on permissions and available eBill related data.
     * @param callingActivity Activity that triggered this call.
     * @param callback Callback.
     */
    public void checkEbillStatus(final Activity callingActivity, final EbillService.UpdateCallback callback) {
        // The four cases are: ID and eBill account gives onStatus(2); ID only gives
        // onResult(false); eBill account only registers first; neither gives onResult(true). Only
        // the third case sends a request.
        boolean ebillIdPresent = hasEbillId();
        if (ebillIdPresent) {
            boolean hasEbillPermissions = hasEbillEnabledAccount();
            if (hasEbillPermissions) {
                callback.onStatus(2);
            } else {
                callback.onResult(false);
            }
        } else {
            boolean hasEbillPermissions = hasEbillEnabledAccount();
            if (hasEbillPermissions) {
                // A null account list makes registerEbill report onStatus(2) straight after a
                // successful registration, instead of updating accounts.
                registerEbill(callingActivity, null, callback);
            } else {
                callback.onResult(true);
            }
        }
    }

    /**
     * Fetch permissions to be updated in session data.
     */
    public final void fetchPermissions(final Activity callingActivity, final PermissionsCallback callback) {
        // On OK the session's stored permissions response is replaced, so later hasEbillId and
        // hasEbillEnabledAccount calls see the new data. The callback may be null. A non-OK state
        // leaves the session unchanged.
        ServiceLocator.getInstance().getRequests().getBankRequestService().getPermissionAndDefault(callingActivity)
                .addCallback(new ServiceCallback<PermissionAndDefaultResponse>(callingActivity) {
            @Override
            public void onSuccess(PermissionAndDefaultResponse response) {
                if ("OK".equals(response.getState())) {
                    Session session = ServiceLocator.getInstance().getSessionManager().getSessionData();
                    if (session != null) {
                        session.setPermissionsAndDefaultsResponse(response);
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        });
    }

    public final void fetchTermContent(final Activity callingActivity, final TermContentCallback callback) {
        ServiceLocator.getInstance().getRequests().getBankRequestService().getTermContentEbill(callingActivity)
                .addCallback(new ServiceCallback<GetTermContentEbillResponse>(callingActivity) {
            @Override
            public void onSuccess(GetTermContentEbillResponse response) {
                if ("OK".equals(response.getState())) {
                    // The second argument is true when no payable account uses eBill, and the
                    // third is true when the session holds no eBill ID. Both are read when the
                    // response arrives.
                    callback.onContentLoaded(response.getContent(), !hasEbillEnabledAccount(), !hasEbillId());
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Returns true at the first account that passes PaymentValidator.canPayFromAccount and also
     * has useEbill set. A payable account with useEbill false does not count. Returns false
     * without a session.
     */
    public final boolean hasEbillEnabledAccount() {
        Session session = ServiceLocator.getInstance().getSessionManager().getSessionData();
        if (session != null) {
            PermissionAndDefaultResponse permission = session.getPermissionsAndDefaultsResponse();
            for (AccountPermissions permissions : permission.getAccountPermissions()) {
                if (PaymentValidator.canPayFromAccount(permissions)) {
                    if (permissions.isUseEbill()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * False without a session. Otherwise the stored ID must pass the StringUtils.isNotBlank check.
     */
    public final boolean hasEbillId() {
        Session session = ServiceLocator.getInstance().getSessionManager().getSessionData();
        if (session != null) {
            PermissionAndDefaultResponse permission = session.getPermissionsAndDefaultsResponse();
            String ebillId = permission.getEBillOptions().getEbillId();
            return org.apache.commons.lang3.StringUtils.isNotBlank(ebillId);
        }
        return false;
    }

    /**
     * SsoCallback.onSuccess comes only after both steps: this request gives the SSO session ID,
     * and fetchPortalUrl turns it into a stored LeonSession.
     */
    public void fetchSingleSignOn(final Activity callingActivity, final SsoCallback callback) {
        ServiceLocator.getInstance().getRequests().getBankRequestService().singleSignOnEbill(callingActivity)
                .addCallback(new ServiceCallback<SingleSignOnEbillResponse>(callingActivity) {
            @Override
            public void onSuccess(SingleSignOnEbillResponse response) {
                if ("OK".equals(response.getState())) {
                    fetchPortalUrl(callingActivity, response.getSsoSessionId(), callback);
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * With a null list a successful registration reports status 2. With a list, the per-account
     * updates decide the final status.
     */
    public void registerEbill(final Activity callingActivity, final List<AccountPermissions> accountPermissions, final UpdateCallback callback) {
        ServiceLocator.getInstance().getRequests().getBankRequestService().registerEbill(callingActivity)
                .addCallback(new ServiceCallback<RegisterEbillResponse>(callingActivity) {
            @Override
            public void onSuccess(RegisterEbillResponse response) {
                if ("OK".equals(response.getState())) {
                    if (accountPermissions == null) {
                        callback.onStatus(2);
                    } else {
                        updatePermissions(callingActivity, accountPermissions, callback);
                    }
                } else {
                    MessageFormatter formatter = null;
                    String errorMessage = formatter.formatMessages(response.getMessages());
                    callback.onError(errorMessage);
                }
            }
        });
    }

    public final void fetchPortalUrl(final Activity callingActivity, String ssoSessionId, final SsoCallback callback) {
        ServiceLocator.getInstance().getRequests().getBankRequestService().getPortalUrlParametersEbill(callingActivity, ssoSessionId)
                .addCallback(new ServiceCallback<PortalUrlParametersEbillResponse>(callingActivity) {
            @Override
            public void onSuccess(PortalUrlParametersEbillResponse response) {
                if ("OK".equals(response.getState())) {
                    // The LeonSession constructor URL-encodes the fields and builds the redirect
                    // URL at this point. Success is reported only when a session exists to hold
                    // it.
                    final LeonSession session = new LeonSession(response.getSamlArtifact(), response.getSamlArtifactValidationUrl(), response.getEbillPortalUrl());
                    Session sessionData = ServiceLocator.getInstance().getSessionManager().getSessionData();
                    if (sessionData != null) {
                        sessionData.setLeonSession(session);
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Nothing reaches the caller; the response is ignored.
     */
    public void setTermAcceptance(Activity callingActivity) {
        ServiceLocator.getInstance().getRequests().getBankRequestService().setTermAcceptanceEbill(callingActivity)
                .addCallback(new ServiceCallback<SetTermAcceptanceEbillResponse>(callingActivity) {
            @Override
            public void onSuccess(SetTermAcceptanceEbillResponse response) {
                //Do nothing
            }
        });
    }

    public void updatePermissions(final Activity callingActivity, final List<AccountPermissions> accountPermissions, final UpdateCallback callback) {
        // Constructing the task sends its requests at once. The object is not kept here, only
        // referenced by its request callbacks.
        new PermissionUpdateTask(callingActivity, accountPermissions, callback);
    }

    /**
     * Any overview response starts a permissions refresh with the same callback. The overview
     * content itself is not used.
     */
    public void fetchOverview(final Activity callingActivity, final PermissionsCallback callback) {
        ServiceLocator.getInstance().getRequests().getBankRequestService().getOverview(callingActivity)
                .addCallback(new ServiceCallback<OverviewResponse>(callingActivity) {
            @Override
            public void onSuccess(OverviewResponse result) {
                fetchPermissions(callingActivity, callback);
            }
        });
    }

    /**
     * onSuccess means no terms need to be shown. onContentLoaded carries the term text that still
     * needs acceptance.
     */
    public interface TermContentCallback {
        void onSuccess();
        void onFailure();
        void onContentLoaded(String content, boolean isAlreadyActivated, boolean wasActivatedBefore);
    }

    /**
     * onStatus receives 2 from the status check, from registration without a list and from an
     * empty update list. PermissionUpdateTask sends -1, 0 or 1. onResult comes only from
     * checkEbillStatus when no request is sent.
     */
    public interface UpdateCallback {
        void onResult(boolean isEnabled);
        void onStatus(int status);
        void onError(String message);
    }

    /**
     * Used to acknowledge that the permissions have been successfully updated.
     */
    public interface PermissionsCallback {

        /**
         * Called for a successful update.
         */
        void onSuccess();

        /**
         * Called in case of error.
         */
        void onFailure();
    }


    /**
     * onSuccess follows storing a LeonSession in the session data.
     */
    public interface SsoCallback {
        void onSuccess();
        void onFailure();
    }
}
