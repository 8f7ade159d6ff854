/*
 * Returns its string as given, without escaping, for values that are already escaped; null becomes
 * the empty string.
 */
package com.albedor.android.mbanking.base.service.model;

public class MustacheReplacementEscapedStringValue implements MustacheReplacementValue {

    private String escapedValue;

    public MustacheReplacementEscapedStringValue(String escapedValue) {
        this.escapedValue = escapedValue;
    }

    @Override
    public String getReplacmentValue() {
        return escapedValue == null ? "" : escapedValue;
    }

}
