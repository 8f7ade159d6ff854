/*
 * Holds a payment slip reference as two required XML attributes, a raw value and a display value.
 * OrangePaymentSlip.getReference copies both into a ReferenceNumber. The no-argument constructor
 * lets the deserializer create an instance before setting its fields.
 */
package com.albedor.android.mbanking.feature.payments.model.orange_transfer;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;

public class OrangePaymentSlipReference implements Serializable {

    /**
     * Version id for Java serialization of this Serializable value holder.
     */
    private static final long serialVersionUID = 1L;

    @Attribute
    private String value;
    @Attribute
    private String valueUi;

    public OrangePaymentSlipReference() {
        //empty
    }

    public String getValue() {
        return value;
    }

    public String getValueUi() {
        return valueUi;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueUi(String valueUi) {
        this.valueUi = valueUi;
    }

}
