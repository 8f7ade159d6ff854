package app.banking.android.mbanking.feature.payments.transfer.slips.helper;

import com.albedor.android.mbanking.base.service.model.GeneralPermissions;

/**
 * Tells whether the user has ordered payment slips that are still pending. The login's general
 * permissions carry no slip order, so none is ever pending.
 */
public class SlipController {

    private final GeneralPermissions permissions;

    public SlipController(GeneralPermissions permissions) {
        this.permissions = permissions;
    }

    public boolean isSlipOrdered() {
        return false;
    }

    /**
     * The text describing the pending slip order, empty when there is none.
     */
    public String getSlipOrderDetails() {
        return "";
    }
}
