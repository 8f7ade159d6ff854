/*
 * Stand-in for com.albedor.slipscanner.model.QrBillCombinedAddress of the vendor's slip scanner
 * library (not served): a QR-bill address given as two free lines. The app only tells it apart
 * from a structured address and reads name and country.
 */
package com.albedor.slipscanner.model;

public class QrBillCombinedAddress extends QrBillAddress {

    public QrBillCombinedAddress(String name, String country) {
        super(name, null, null, null, null, country);
    }
}
