/*
 * Looks up the message resource to show when a numeric payment type is switched off by
 * configuration or by the user's permissions, and decides whether signing later is offered for a
 * type. Both methods are static and keep no state, reading only the config and permissions passed
 * in. A null message means the type may proceed.
 */
package com.albedor.android.mbanking.feature.payments.recipient_form.ui.views;

import com.albedor.android.mbanking.base.service.model.GeneralPermissions;

import app.mobile.banking.core.StringIds;
import app.config.FeatureConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides utils to handle unsupported payment types.
 */
public class PaymentUnsupportedHandler {
    /**
     * Types 2 to 5 are checked, and any other type returns null. For type 5 the permissions are
     * read only when the config flag for international transfer is on. Example: type 5 that is
     * enabled and allowed, with domestic bank transfer disabled, returns the domestic message for
     * type 4, not null.
     */
    public static Integer getUnsupportedMessageResId(final int paymentType, final FeatureConfig configurationUtils, GeneralPermissions generalPermissions){
        // Payment type -> message shown when that payment type is not supported
        Map<Integer, Integer> unsupportedMessages = new HashMap<Integer, Integer>() {{
            put(3, StringIds.redPaymentUnsupported);
            put(2, StringIds.orangePaymentUnsupported);
            put(4, StringIds.domesticBankTransferUnsupported);
            put(5, StringIds.internationalTransferUnsupported);
        }};

        // Check only specific payments
        switch (paymentType) {
            case 5:
                if (!configurationUtils.isInternationalTransferEnabled() || !generalPermissions.isPaymentInternationalAllowed()) {
                    return unsupportedMessages.get(5);
                }
                // An allowed international transfer is further checked like a domestic bank transfer
            case 4:
                if(configurationUtils.isDomesticBankTransferEnabled()){
                    return null;
                } else {
                    return unsupportedMessages.get(4);
                }
            case 3:
                if(configurationUtils.isRedPayInSlipEnabled()){
                    return null;
                } else {
                    return unsupportedMessages.get(3);
                }
            case 2:
                if(configurationUtils.isOrangePayInSlipEnabled()){
                    return null;
                } else {
                    return unsupportedMessages.get(2);
                }
            default:
                return null;
        }
    }

    /**
     * Needs both the user's sign-later permission and the per-type config flag. Example: type 3
     * with permission true and the red flag false gives false. Types outside 2 to 5 always give
     * false, but the permission is still read first.
     */
    public static boolean isSignLaterAvailable(final int paymentType, final FeatureConfig config,final GeneralPermissions generalPermissions){
        boolean isSignLaterAllowed = generalPermissions.isTransactionSignLaterAllowed();
        if(paymentType == 2){
            return isSignLaterAllowed && config.isOrangeSignLaterEnabled();
        } else if(paymentType == 3){
            return isSignLaterAllowed && config.isRedSignLaterEnabled();
        } else if(paymentType == 4){
            return isSignLaterAllowed && config.isDomesticSignLaterEnabled();
        } else if(paymentType == 5){
            return isSignLaterAllowed && config.isInternationalSignLaterEnabled();
        }
        return false;
    }
}
