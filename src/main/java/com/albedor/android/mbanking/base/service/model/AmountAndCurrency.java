/*
 * Turns a stored amount, currency and sign into display text. The format methods share
 * shouldShowCurrency to decide whether a currency appears, and they resolve a missing currency to
 * the caller's default. Each normalizes the number through AmountFormatter.normalizeDecimal. The
 * methods differ in where the minus sign comes from: the sign attribute, the checked flag, or
 * nowhere.
 */
package com.albedor.android.mbanking.base.service.model;

import app.config.AmountFormatter;

import lib.common.text.util.StringUtils;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Amount with its currency and sign, read from XML attributes.
 */
@Element()
public class AmountAndCurrency implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Used in place of a missing amount by the methods that place a currency beside it.
     */
    public static final String DEFAULT_AMOUNT_ZERO = "0.00";
    private static final String MINUS = "-";

    @Attribute(required = false)
    private String amount;

    @Attribute(required = false)
    private String amountUi;

    @Attribute(required = false)
    private String currency;

    @Attribute(required = false)
    private String sign;

    public AmountAndCurrency() {

    }

    public AmountAndCurrency(String amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    /**
     * True if any flag is set or the resolved currency differs from the default. With currency
     * "EUR", default "CHF" and both flags false, "EUR" is unequal to "CHF", so the currency shows;
     * with currency "CHF" it stays hidden.
     */
    private boolean shouldShowCurrency(boolean alwaysShowCurrency, String defaultCurrency,
                                       boolean showDefaultCurrency) {
        return showDefaultCurrency ||
                (!getFormattedCurrency(defaultCurrency).equals(defaultCurrency)) ||
                alwaysShowCurrency;
    }

    /**
     * The currency is added only when it resolves to text and shouldShowCurrency agrees. Otherwise
     * the plain normalized amount is returned, and no zero default is applied to a missing amount
     * on that path.
     */
    public String formatAmountAndCurrency(boolean showUnchecked, String defaultCurrency,
                                          boolean showDefaultCurrency,
                                          boolean isCurrencyPostfix) {
        if (StringUtils.hasText(getFormattedCurrency(defaultCurrency))
                && shouldShowCurrency(showUnchecked, defaultCurrency, showDefaultCurrency)) {
            return getFormattedAmountAndCurrency(defaultCurrency, isCurrencyPostfix);
        } else {
            return getFormattedAmount();
        }
    }

    /**
     * The currency position follows showDefaultCurrency, not a postfix flag. With sign "NEGATIVE",
     * currency "EUR", default "CHF" and showDefaultCurrency false, the result is "EUR -" followed
     * by the normalized amount.
     */
    public String formatAmountAndCurrencyWithSign(boolean showUnchecked, String defaultCurrency,
                                                   boolean showDefaultCurrency) {

        String formattedAmount = getFormattedAmount();
        String amountWithSign;

        // The match is exact and case-sensitive; any other value or a null sign leaves the amount
        // unsigned.
        if (this.getSign() != null && this.getSign().equals("NEGATIVE")) {
            amountWithSign = "-" + getFormattedAmount();
        } else {
            amountWithSign = formattedAmount;
        }

        String formattedAmountAndCurrency;
        String currency = getFormattedCurrency(defaultCurrency);

        if (StringUtils.hasText(currency)
                && shouldShowCurrency(showUnchecked, defaultCurrency, showDefaultCurrency)) {
            if (showDefaultCurrency) {
                formattedAmountAndCurrency = amountWithSign + " " + currency;
            } else {
                formattedAmountAndCurrency = currency + " " + amountWithSign;
            }
        } else {
            formattedAmountAndCurrency = amountWithSign;
        }
        return formattedAmountAndCurrency;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmountUi() {
        return amountUi;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Normalizes the raw amount as stored, without the zero default used elsewhere.
     */
    public String getFormattedAmount() {
        return AmountFormatter.normalizeDecimal(amount);
    }

    /**
     * @return formatted amount with currency
     */
    public String getFormattedAmountAndCurrency(String defaultCurrency,
                                                boolean isCurrencyPostfix) {
        // A missing amount becomes "0.00" before normalizing, and a missing currency is replaced
        // by defaultCurrency.
        final String formattedAmount =
                StringUtils.orDefault(amount, DEFAULT_AMOUNT_ZERO);
        final String formattedCurrency = StringUtils.orDefault(currency, defaultCurrency);

        return isCurrencyPostfix
                ? String.format("%s %s", AmountFormatter.normalizeDecimal(formattedAmount),
                                formattedCurrency)
                : String.format("%s %s", formattedCurrency, AmountFormatter.normalizeDecimal(formattedAmount));
    }

    public String getFormattedAmountAndCurrencyWithSign(String defaultCurrency,
                                                        boolean isCurrencyPostfix,
                                                        boolean checked) {
        final String formattedAmount =
                StringUtils.withDefault(amount, DEFAULT_AMOUNT_ZERO);
        final String formattedCurrency = StringUtils.withDefault(currency, defaultCurrency);

        // The minus comes from checked, not from the sign field. For amount "25" with checked
        // false the text gets "-"; for "0" it does not. The amount must be text that
        // Double.parseDouble accepts, otherwise a NumberFormatException is thrown.
        String amountSign = !checked && (Double.parseDouble(formattedAmount) != 0)
                ? MINUS : "";

        return isCurrencyPostfix
                ? String.format("%s%s %s", amountSign, getFormattedUnsignedAmount(formattedAmount),
                formattedCurrency)
                : String.format("%s %s%s", formattedCurrency, amountSign,
                                getFormattedUnsignedAmount(formattedAmount));
    }

    public String getFormattedCurrency(String defaultCurrency) {
        return StringUtils.orDefault(currency, defaultCurrency);
    }

    /**
     * A missing amount becomes "0.00". Every "-" is stripped after normalizing, so the only sign
     * shown is the one the caller prepends.
     */
    public String getFormattedUnsignedAmount(String amount) {
        final String formattedAmount =
                (StringUtils.isMissing(amount)) ? DEFAULT_AMOUNT_ZERO
                                        : amount;
        return AmountFormatter.normalizeDecimal(formattedAmount).replace(MINUS, "");
    }

    public String getSign() {
        return sign;
    }


    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountUi(String amountUi) {
        this.amountUi = amountUi;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Makes the same show-currency decision as the four-argument overload but uses the
     * checked-driven sign. The fallback branch returns the plain amount, with no sign.
     */
    public String formatAmountAndCurrency(boolean showUnchecked, String defaultCurrency,
                                          boolean showDefaultCurrency, boolean isCurrencyPostfix,
                                          boolean checked) {
        if (StringUtils.hasText(getFormattedCurrency(defaultCurrency))
                && shouldShowCurrency(showUnchecked, defaultCurrency, showDefaultCurrency)) {
            return getFormattedAmountAndCurrencyWithSign(defaultCurrency, isCurrencyPostfix, checked);
        } else {
            return getFormattedAmount();
        }
    }
}
