package app.client.mobile.core.feature.payments.visa.helper;

import android.content.Context;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;

import app.R;
import app.config.FeatureConfig;

/**
 * Tab titles of the visa screen and the check whether the user may approve a payment from its
 * debit account. Made for one contract, named by its key.
 */
public class VisaHelper {

    private final String contractKey;
    private final FeatureConfig featureConfig;

    public VisaHelper(String contractKey, FeatureConfig featureConfig) {
        this.contractKey = contractKey;
        this.featureConfig = featureConfig;
    }

    public String getPaymentsTabTitle(Context context) {
        return context.getString(R.string.visa_tab_payments);
    }

    public String getStandingOrdersTabTitle(Context context) {
        return context.getString(R.string.visa_tab_standing_orders);
    }

    /**
     * True when the permissions hold the debit account and allow payment visas on it.
     */
    public boolean canOpenPayment(PermissionAndDefaultResponse permissions, String debitAccountId) {
        if (permissions == null || permissions.getAccountPermissions() == null) {
            return false;
        }
        for (AccountPermissions permission : permissions.getAccountPermissions()) {
            if (permission.getAccountId() != null && permission.getAccountId().equals(debitAccountId)) {
                return permission.isAllowedPaymentVisum();
            }
        }
        return false;
    }
}
