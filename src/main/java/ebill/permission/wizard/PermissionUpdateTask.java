/*
 * Sends one eBill allow request per account, toggling each account's current useEbill value. It
 * counts finished and successful requests and reports a single aggregate status through
 * UpdateCallback once every request has finished. Each OK response also writes the new flag into
 * the session's permissions response, so local data matches what the server accepted. All requests
 * start from the constructor.
 */
package ebill.permission.wizard;

import android.app.Activity;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.base.session.model.Session;
import com.albedor.android.mbanking.feature.payments.ebills.model.leon.AllowAccountEbillResponse;

import app.network.request.ServiceCallback;
import app.core.ServiceLocator;

import java.util.List;

/**
 * Helper class for updating permissions.
 */
public class PermissionUpdateTask {

    public int totalCount;
    public int completedCount;
    public int successCount;

    public PermissionUpdateTask(final Activity callingActivity, List<AccountPermissions> accountPermissions, final EbillService.UpdateCallback callback) {
        // totalCount is fixed before any request is sent, so the completion check compares against
        // the full list size.
        totalCount = accountPermissions.size();
        completedCount = 0;
        successCount = 0;

        // An empty list sends no requests and reports status 2 at once.
        if (accountPermissions.isEmpty()) {
            // Nothing to update
            callback.onStatus(2);
        } else {
            for (AccountPermissions permissions : accountPermissions) {
                // The requested value is the inverse of the current flag: an account with useEbill
                // true is sent false.
                allowEbill(callingActivity, permissions.getAccountId(), !permissions.isUseEbill(), callback);
            }
        }
    }

    public final void allowEbill(final Activity callingActivity, final String accountId, final
    boolean useEbill, final EbillService.UpdateCallback callback) {
        ServiceLocator.getInstance().getRequests().getBankRequestService().allowAccountEbill(callingActivity, accountId, useEbill)
                .addCallback(new ServiceCallback<AllowAccountEbillResponse>(callingActivity) {
            @Override
            public void onSuccess(AllowAccountEbillResponse response) {
                // completedCount is raised here and on failure. The callback fires once, when it
                // reaches totalCount.
                completedCount++;

                if ("OK".equals(response.getState())) {
                    // The session flag changes only for OK responses, and takes the value that was
                    // sent.
                    updateLocalUseEbillFlag(accountId, useEbill);
                    successCount++;
                }

                if (completedCount == totalCount) {
                    int result = computeResult();
                    callback.onStatus(result);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                // A failed request counts as completed without success.
                super.onFailure(throwable, message);
                completedCount++;
                if (completedCount == totalCount) {
                    callback.onStatus(computeResult());
                }
            }
        });
    }

    // -1: no account updated, 0: some accounts updated, 1: all accounts updated
    public final int computeResult() {
        // With 3 accounts, 0 OK gives -1, 2 OK gives 0 and 3 OK gives 1.
        int result;
        if (successCount == 0) {
            result = -1;
        } else if (successCount < totalCount) {
            result = 0;
        } else {
            result = 1;
        }
        return result;
    }

    public final void updateLocalUseEbillFlag(String accountId, boolean newValue) {
        // Without a session the local update is skipped; the server change still counts as a
        // success.
        Session session = ServiceLocator.getInstance().getSessionManager().getSessionData();
        if (session != null) {
            PermissionAndDefaultResponse permissions = session.getPermissionsAndDefaultsResponse();
            permissions.updateUseEbillFlagForAccountPermissions(accountId, newValue);
        }
    }
}
