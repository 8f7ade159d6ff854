/*
 * Holds the title and preformatted amount text of a total row, normalising empty values when they
 * are read.
 */
package com.albedor.android.mbanking.feature.assets.overview.model;

import lib.common.text.util.StringUtils;

public class AssetsTotalModel {

    private String assetTotalTitle;
    private String assetTotalAmountAndCurrency;

    /**
     * Either argument may be null or empty; it is stored as given, and only the getters turn it
     * into "".
     */
    public AssetsTotalModel(String title, String assetAmountAndCurrency) {
        this.assetTotalTitle = title;
        this.assetTotalAmountAndCurrency = assetAmountAndCurrency;
    }

    /**
     * Both getters give "" whenever StringUtils.isEmpty holds for the stored text, and the stored
     * value otherwise.
     */
    public String getAssetTotalTitle() {
        return StringUtils.isEmpty(assetTotalTitle) ? "" : assetTotalTitle;
    }

    public String getAssetTotalAmountAndCurrency() {
        return StringUtils.isEmpty(assetTotalAmountAndCurrency) ? "" : assetTotalAmountAndCurrency;
    }

}
