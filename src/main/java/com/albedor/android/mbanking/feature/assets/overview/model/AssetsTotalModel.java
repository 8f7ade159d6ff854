package com.albedor.android.mbanking.feature.assets.overview.model;

import external.text.core.util.StringChecks;

public class AssetsTotalModel {

    private String assetTotalTitle;
    private String assetTotalAmountAndCurrency;

    public AssetsTotalModel(String title, String assetAmountAndCurrency) {
        this.assetTotalTitle = title;
        this.assetTotalAmountAndCurrency = assetAmountAndCurrency;
    }

    /**
     * Both getters give "" whenever StringChecks.isEmpty holds for the stored text, and the stored
     * value otherwise.
     */
    public String getAssetTotalTitle() {
        return StringChecks.isEmpty(assetTotalTitle) ? "" : assetTotalTitle;
    }

    public String getAssetTotalAmountAndCurrency() {
        return StringChecks.isEmpty(assetTotalAmountAndCurrency) ? "" : assetTotalAmountAndCurrency;
    }

}
