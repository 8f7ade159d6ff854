/*
 * Stand-in for com.albedor.slipscanner.model.QrBillAddress of the vendor's slip scanner library
 * (not served by any repository): the structured address of a scanned QR bill, only the members
 * the app calls.
 */
package com.albedor.slipscanner.model;

import java.io.Serializable;

public class QrBillAddress implements Serializable {

    private final String name;
    private final String street;
    private final String buildingNumber;
    private final String postalCode;
    private final String town;
    private final String country;

    public QrBillAddress(String name, String street, String buildingNumber, String postalCode, String town, String country) {
        this.name = name;
        this.street = street;
        this.buildingNumber = buildingNumber;
        this.postalCode = postalCode;
        this.town = town;
        this.country = country;
    }

    public String getName() {
        return name;
    }

    public String getStreet() {
        return street;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getTown() {
        return town;
    }

    public String getCountry() {
        return country;
    }
}
