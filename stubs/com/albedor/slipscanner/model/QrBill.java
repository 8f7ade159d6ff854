/*
 * Stand-in for com.albedor.slipscanner.model.QrBill of the vendor's slip scanner library (not
 * served): the app's serializable copy of a Swiss QR bill read by ch.ellania.scanandpay.QRBill,
 * only the members the app calls. The amount is a decimal string ("123.50"), null when the bill
 * has none.
 */
package com.albedor.slipscanner.model;

import java.io.Serializable;
import java.math.BigDecimal;

import ch.ellania.scanandpay.Address;
import ch.ellania.scanandpay.CombinedAddress;
import ch.ellania.scanandpay.QRBill;
import ch.ellania.scanandpay.StructuredAddress;

public class QrBill implements Serializable {

    private final String rawData;
    private final String accountNumber;
    private final String amount;
    private final String currency;
    private final String reference;
    private final String unstructuredMessage;
    private final QrBillAddress creditor;
    private final QrBillAddress ultimateDebtor;

    public QrBill(QRBill bill) {
        rawData = bill.getRawData();
        accountNumber = bill.getAccountNumber();
        amount = bill.getAmount() == null ? null : BigDecimal.valueOf(bill.getAmount(), 2).toPlainString();
        currency = bill.getCurrency();
        reference = bill.getReference();
        unstructuredMessage = bill.getUnstructuredMessage();
        creditor = toAddress(bill.getCreditor());
        ultimateDebtor = toAddress(bill.getUltimateDebtor());
    }

    private static QrBillAddress toAddress(Address address) {
        if (address instanceof StructuredAddress) {
            StructuredAddress structured = (StructuredAddress) address;
            return new QrBillAddress(structured.getName(), structured.getStreet(), structured.getBuildingNumber(),
                    structured.getPostalCode(), structured.getTown(), structured.getCountry());
        }
        if (address instanceof CombinedAddress) {
            return new QrBillCombinedAddress(address.getName(), address.getCountry());
        }
        return null;
    }

    public String getRawData() {
        return rawData;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getReference() {
        return reference;
    }

    public String getUnstructuredMessage() {
        return unstructuredMessage;
    }

    public QrBillAddress getCreditor() {
        return creditor;
    }

    public QrBillAddress getUltimateDebtor() {
        return ultimateDebtor;
    }
}
