/*
 * Account number with an optional value attribute and a required valueUi attribute; Lombok
 * generates the accessors.
 */
package com.albedor.android.mbanking.feature.payments.model;

import lombok.Getter;
import lombok.Setter;

import org.simpleframework.xml.Attribute;

@Getter
@Setter
public class PostAccount extends AccountNumber {

    @Attribute(required = false)
    private String value;
    @Attribute
    private String valueUi;

}
