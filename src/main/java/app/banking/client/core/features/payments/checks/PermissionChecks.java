package app.banking.client.core.features.payments.checks;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;

/**
 * Checks on the permissions that the login returned.
 */
public final class PermissionChecks {

    private PermissionChecks() {
    }

    /**
     * @return how many accounts payments may be debited from
     */
    public static int getPaymentAccountCount(PermissionAndDefaultResponse permissions) {
        int count = 0;
        if (permissions.getAccountPermissions() != null) {
            for (AccountPermissions account : permissions.getAccountPermissions()) {
                if (account.isAllowedDebitAccountPayment()) {
                    count++;
                }
            }
        }
        return count;
    }
}
