/*
 * Holds one charge choice, a numeric code with its display text.
 */
package com.albedor.android.mbanking.base.service.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Element(name = "chargeOptions")
public class ChargeOptions implements Serializable {

    /**
     * Both attributes are required, so the read fails when either is missing.
     */
    @Attribute
    private int chargeCode;

    @Attribute
    private String chargeText;

    public int getChargeCode() {
        return chargeCode;
    }

    public String getChargeText() {
        return chargeText;
    }

    public void setChargeCode(int chargeCode) {
        this.chargeCode = chargeCode;
    }

    public void setChargeText(String chargeText) {
        this.chargeText = chargeText;
    }
}
