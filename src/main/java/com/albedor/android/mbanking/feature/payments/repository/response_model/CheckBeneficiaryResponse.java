/*
 * Maps a getCheckBeneficiaryResponse XML element onto a trust flag and an integer through Simple
 * XML attributes, ignoring undeclared tags.
 */
package com.albedor.android.mbanking.feature.payments.repository.response_model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "getCheckBeneficiaryResponse", strict = false)
public class CheckBeneficiaryResponse extends FnnResponse {

    /**
     * required = true makes Simple XML fail the read when this attribute is missing, so a parsed
     * instance always carries it.
     */
    @Attribute(name = "isBeneficiaryTrusted", required = true)
    private boolean isBeneficiaryTrusted;

    /**
     * Optional and an int, so a missing attribute reads as 0.
     */
    @Attribute(name = "isFreePaymentAmountLimit", required = false)
    private int isFreePaymentAmountLimit;

    public int getIsFreePaymentAmountLimit() {
        return isFreePaymentAmountLimit;
    }

    public boolean isBeneficiaryTrusted() {
        return isBeneficiaryTrusted;
    }

    public void setBeneficiaryTrusted(boolean beneficiaryTrusted) {
        isBeneficiaryTrusted = beneficiaryTrusted;
    }

    public void setIsFreePaymentAmountLimit(int isFreePaymentAmountLimit) {
        this.isFreePaymentAmountLimit = isFreePaymentAmountLimit;
    }
}
