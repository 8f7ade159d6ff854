/*
 * Holds the fields read from a scanned payment slip as plain strings, each set and read through a
 * matching setter and getter with no checks or conversion. SlipDataWrapper reads an instance to
 * derive amount, konto and refnr forms, and being Serializable lets a filled instance be passed
 * around as a whole.
 */
package com.albedor.android.mbanking.feature.payments.scanner.model;

import java.io.Serializable;

public class SlipData implements Serializable {

    /**
     * Stored as digits without a separator; SlipDataWrapper.getAmount treats the last two
     * characters as the fractional part, so "12345" reads as 123.45.
     */
    private String amount;
    private String bc;
    private String currency;
    private String konto;
    private String paymentKind;
    private String postAccount;
    private String postAccountForIbanCalculation;
    /**
     * Read only through getRaw; toString leaves it out.
     */
    private String raw;
    private String refnr;

    public SlipData() {
    }

    public String getAmount() {
        return amount;
    }

    public String getBc() {
        return bc;
    }

    public String getCurrency() {
        return currency;
    }

    public String getKonto() {
        return konto;
    }

    public String getPaymentKind() {
        return paymentKind;
    }

    public String getPostAccount() {
        return postAccount;
    }

    public String getPostAccountForIbanCalculation() {
        return postAccountForIbanCalculation;
    }

    public String getRaw() {
        return raw;
    }

    public String getRefnr() {
        return refnr;
    }

    public void setAmount(final String amount) {
        this.amount = amount;
    }

    public void setBc(final String bc) {
        this.bc = bc;
    }

    public void setCurrency(final String currency) {
        this.currency = currency;
    }

    public void setKonto(final String konto) {
        this.konto = konto;
    }

    public void setPaymentKind(final String paymentKind) {
        this.paymentKind = paymentKind;
    }

    public void setPostAccount(final String postAccount) {
        this.postAccount = postAccount;
    }

    public void setPostAccountForIbanCalculation(final String postAccountForIbanCalculation) {
        this.postAccountForIbanCalculation = postAccountForIbanCalculation;
    }

    public void setRaw(final String raw) {
        this.raw = raw;
    }

    public void setRefnr(final String refnr) {
        this.refnr = refnr;
    }

    /**
     * Prints seven of the nine fields, leaving out raw and paymentKind; a null field prints as the
     * text null.
     */
    @Override
    public String toString() {
        return "SlipData{amount='"
                + amount + "', currency='"
                + currency + "', refnr='"
                + refnr + "', konto='"
                + konto + "', postAccount='"
                + postAccount + "', postAccountForIbanCalculation='"
                + postAccountForIbanCalculation + "', bc='"
                + bc + "}";
    }
}
