/*
 * Simple XML model of a postal address. It holds any number of address lines plus an optional
 * postal code and city, and each of them may be null after parsing.
 */
package com.albedor.android.mbanking.feature.services.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Postal address of a location or of the bank.
 */
@Root(strict = false)
public class Address implements Serializable {

    /**
     * inline with entry "address-line" means each such element directly under the address adds one
     * string, in document order.
     */
    @ElementList(entry = "address-line", inline = true, required = false)
    private List<String> addressLine;

    /**
     * The XML name contains a hyphen, so it is mapped to this field explicitly.
     */
    @Element(name = "postal-code", required = false)
    private String postalCode;

    @Element(required = false)
    private String city;

    public List<String> getAddressLine() {
        return addressLine;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCity() {
        return city;
    }

}
