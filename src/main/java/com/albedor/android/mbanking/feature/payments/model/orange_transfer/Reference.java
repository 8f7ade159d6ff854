/*
 * Holds a reference as two required XML attributes, a raw value and a display value.
 * DomesticPayment.getReference converts it into a ReferenceNumber. The no-argument constructor
 * lets the deserializer instantiate it before filling the fields.
 */
package com.albedor.android.mbanking.feature.payments.model.orange_transfer;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;

public class Reference implements Serializable {

    /**
     * Version id for Java serialization; it must stay stable for stored instances to deserialize.
     */
    private static final long serialVersionUID = 1L; //NOPMD

    @Attribute
    private String value;
    @Attribute
    private String valueUi;

    public Reference() {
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
