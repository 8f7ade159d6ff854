/*
 * Maps each ISR slip type to an integer code and back, where fromCode does a linear search over
 * all constants.
 */
package ch.ellania.scanandpay;

import java.util.Locale;

public enum ISRType {

    INVALID(0),
    ISR_CHF(1),
    ISR_CHF_COD(3),
    ISR_CHF_OWN_ACCOUNT(11),
    ISR_CHF_NO_AMOUNT(4),
    ISR_CHF_NO_AMOUNT_OWN_ACCOUNT(14),
    ISR_EUR(21),
    ISR_EUR_OWN_ACCOUNT(23),
    ISR_EUR_NO_AMOUNT(31),
    ISR_EUR_NO_AMOUNT_OWN_ACCOUNT(33),
    IS_EUR_POST(41),
    IS_EUR_BANK(43),
    IS_CHF_POST(100),
    IS_CHF_BANK(101);

    private int mValue;

    ISRType(int value) {
        mValue = value;
    }

    /**
     * Returns the constant whose code equals value, for example 21 gives ISR_EUR, while an
     * unlisted code such as 2 throws IllegalArgumentException naming the value and the enum.
     */
    public static ISRType fromCode(int value) {
        for (ISRType v : values()) {
            if (v.mValue == value) {
                return v;
            }
        }

        throw new IllegalArgumentException(String.format(Locale.US, "Value \"%d\" cannot be converted to %s enumeration value",
                value, ISRType.class.getSimpleName()));
    }

    public int getValue() {
        return mValue;
    }
}
