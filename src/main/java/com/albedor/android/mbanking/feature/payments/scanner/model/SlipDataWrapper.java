/*
 * Wraps one SlipData and derives values from it: a decimal amount string, a converted konto and a
 * formatted refnr. getCurrency, getKontoUi and getRefnr return the stored values unchanged, and
 * null or empty values pass through every method untouched.
 */
package com.albedor.android.mbanking.feature.payments.scanner.model;

import app.banking.mobile.core.feature.payments.wizard.data.converter.AccountNumberConverter;

import org.apache.commons.lang3.StringUtils;

public class SlipDataWrapper {

    private final SlipData slipData;

    public SlipDataWrapper(final SlipData slipData) {
        this.slipData = slipData;
    }

    public String getAmount() {
        String amount = slipData.getAmount();
        if (StringUtils.isNotEmpty(amount)) {
            // Inserts a point before the last two characters and parses, so "12345" gives "123.45"
            // and "100" gives "1.0" through Double.toString. Expects at least two characters, and
            // non-numeric text makes Double.valueOf throw NumberFormatException.
            Double amountDouble = Double.valueOf(amount.substring(0, amount.length() - 2)
                    + "." + amount.substring(amount.length() - 2));
            amount = amountDouble.toString();
        }
        return amount;
    }

    public String getCurrency() {
        return slipData.getCurrency();
    }

    public String getKonto() {
        String konto = slipData.getKonto();
        if (StringUtils.isNotEmpty(konto)) {
            konto = AccountNumberConverter.toFullAccountNumber(konto);
        }
        return konto;
    }

    public String getKontoUi() {
        return slipData.getKonto();
    }

    public String getRefnr() {
        return slipData.getRefnr();
    }

    public String getRefnrUi() {
        String refnr = slipData.getRefnr();
        if (StringUtils.isNotEmpty(refnr)) {
            refnr = AccountNumberConverter.format(refnr);
        }
        return refnr;
    }
}
