/*
 * Wizard model for the slip step, filled through setters and emptied by clearModel.
 */
package com.albedor.android.mbanking.feature.scanner_plus.model;

import com.albedor.android.mbanking.base.wizard.model.IWizardModel;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds the raw slip data plus two flags for how it is handled. Validity depends only on StringUtils.isNotBlank
 * applied to rawSlipData.
 */
public class DalvoDorScanSlipModel implements IWizardModel {

    private String rawSlipData;
    private boolean shouldBeEncoded;
    private boolean shouldBeStripped;

    @Override
    public void clearModel() {
        // Returns all three fields to their defaults, so a cleared model is invalid until new slip
        // data is set.
        rawSlipData = null;
        shouldBeEncoded = false;
        shouldBeStripped = false;
    }

    public String getRawSlipData() {
        return rawSlipData;
    }

    @Override
    public boolean isValid() {
        // isNotBlank rejects null, empty and whitespace-only text, so "  " counts as invalid while
        // "a" is valid.
        return StringUtils.isNotBlank(rawSlipData);
    }

    public void setRawSlipData(String rawSlipData) {
        this.rawSlipData = rawSlipData;
    }

    public void setShouldBeEncoded(boolean shouldBeEncoded) {
        this.shouldBeEncoded = shouldBeEncoded;
    }

    public void setShouldBeStripped(boolean shouldBeStripped) {
        this.shouldBeStripped = shouldBeStripped;
    }

    public boolean shouldBeEncoded() {
        return shouldBeEncoded;
    }

    public boolean shouldBeStripped() { return shouldBeStripped; }
}
