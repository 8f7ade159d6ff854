/*
 * Payment scanner screen for the dalvoDor feature that reuses PaymentScannerActivity and only
 * swaps in the feature's name and a scanner-plus layout.
 */
package com.albedor.android.mbanking.feature.scanner_plus.controller;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.feature.payments.scanner.controller.PaymentScannerActivity;

import app.mobile.banking.core.LayoutIds;

public class DalvoDorPaymentScannerActivity extends PaymentScannerActivity {

    @Override
    public String getFeatureName() {
        return Feature.dalvoDor.featureName;
    }

    /**
     * The key reuses featureName, so the name and the key are the same string.
     */
    @Override
    public String getFeatureKey() {
        return Feature.dalvoDor.featureName;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_scanner_plus_payment_scanner;
    }
}
