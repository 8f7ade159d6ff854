package ch.ellania.scanandpay;

import java.util.regex.Pattern;

public class ISR extends ScannerObject implements PaymentSlip {

    /**
     * Parts are split on '>' and '+'. Split drops trailing empty strings, so a closing '>' adds no
     * part.
     */
    private static final Pattern sPartsPattern = Pattern.compile("[>+]");
    private static final Pattern sTrimLeftPattern = Pattern.compile("^0+");
    private String mAccountNumber;
    private Long mAmount;
    private String mClearingNumber;
    private String mCodeLine;
    private String mCodeLine2;
    private String mCurrency;
    private String mReference;
    private ReferenceType mReferenceType;
    private ISRType mType;

    public ISR(String codeLine) {
        super();
        initialize(codeLine, null);
    }

    public ISR(String codeLine, String codeLine2) {
        super();
        initialize(codeLine, codeLine2);
    }

    /**
     * Scan for the account number, in the first code line if present or in code line 2
     *
     * @param parts Array of code line parts
     */
    private void determineAccountNumber(String[] parts) {
        if (parts.length == 3) {
            if (mType == ISRType.IS_EUR_BANK) {
                // The last character of the second part is dropped before leading zeros are
                // trimmed.
                mAccountNumber = trimLeft(parts[1].substring(0, parts[1].length() - 1));
            } else {
                mAccountNumber = parts[2];
            }
        } else if (parts.length == 2) {
            mAccountNumber = mCodeLine2.substring(0, 9);
        } else if (parts.length == 1) {
            mAccountNumber = mCodeLine2.substring(0, 9);
        } else {
            mAccountNumber = "";
        }
    }

    /**
     * Scan for the amount
     *
     * @param parts Array of code line parts
     */
    private void determineAmount(String[] parts) {
        if (parts.length == 3) {
            // Only a 13-character first part carries an amount, in characters 2 to 11, and it is
            // in cents. The 3-character form leaves the amount null.
            if (parts[0].length() == 13) {
                String amount = parts[0].substring(2, 12);
                try {
                    mAmount = Long.parseLong(amount);
                } catch (NumberFormatException exception) {
                    throw new IllegalArgumentException("Bad amount " + amount);
                }
            }
        }
    }

    /**
     * Scan for the clearing number, if present in first code line
     *
     * @param parts Array of code line parts
     */
    private void determineClearingNumber(String[] parts) {
        if (parts.length == 2) {
            // Takes characters 2 to 6 of the nine-character second part with leading zeros
            // removed. Other types leave the clearing number null.
            mClearingNumber = trimLeft(parts[1].substring(2, 7));
        } else if (parts.length == 3 && mType == ISRType.IS_EUR_BANK) {
            mClearingNumber = trimLeft(parts[2].substring(2, 8));
        }
    }

    /**
     * Deduces the currency of the transaction depending on the ISR type
     */
    private void determineCurrency() {
        switch (mType) {
            case ISR_EUR:
            case ISR_EUR_OWN_ACCOUNT:
            case ISR_EUR_NO_AMOUNT:
            case ISR_EUR_NO_AMOUNT_OWN_ACCOUNT:
            case IS_EUR_POST:
            case IS_EUR_BANK:
                mCurrency = "EUR";
                break;
            default:
                mCurrency = "CHF";
                break;
        }
    }

    /**
     * Scan for the reference number. Search for it in the first code if present in it, or in
     * the second code line.
     * This also determines the type of the reference. See {@link ReferenceType}.
     *
     * @param parts Array of code line parts
     */
    private void determineReferenceNumber(String[] parts) {
        // EUR IS slips carry no reference, so mReference stays null.
        if (mType == ISRType.IS_EUR_POST || mType == ISRType.IS_EUR_BANK) {
            mReferenceType = ReferenceType.NONE;
        } else if (parts.length == 3) {
            mReference = parts[1];
            mReferenceType = ReferenceType.ISR_REFERENCE;
        } else if (parts.length == 2) {
            mReference = parts[0];
            mReferenceType = ReferenceType.ISR_REFERENCE;
        } else {
            mReferenceType = ReferenceType.NONE;
        }
    }

    /**
     * Scan for the type of transaction, depending on the number of parts of the first code line
     *
     * @throws IllegalArgumentException on failure
     * @param parts Array of code line parts
     */
    private void determineType(String[] parts) {
        if (parts.length == 3) {
            // NumberFormatException is itself an IllegalArgumentException, so a non-numeric code
            // still surfaces as one. Code 00 maps to INVALID without throwing.
            int type = Integer.parseInt(parts[0].substring(0, 2));
            try {
                mType = ISRType.fromCode(type);
            } catch (Exception exception) {
                throw new IllegalArgumentException("Bad ISR type code " + type);
            }
        } else if (parts.length == 2) {
            mType = ISRType.IS_CHF_BANK;
        } else if (parts.length == 1) {
            mType = ISRType.IS_CHF_POST;
        } else {
            mType = ISRType.INVALID;
        }
    }

    private boolean hasCodeLine2() {
        return mCodeLine2 != null && mCodeLine2.length() > 0;
    }

    private boolean hasValidParts(String[] parts) {
        if (parts.length == 1) {
            return parts[0].length() == 9 && hasCodeLine2();
        } else if (parts.length == 2) {
            return parts[0].length() == 27 && parts[1].length() == 9 && hasCodeLine2();
        } else if (parts.length == 3) {
            return (parts[0].length() == 3 || parts[0].length() == 13) && parts[1].length() >= 16 && parts[2].length() == 9;
        } else {
            return false;
        }
    }

    private void initialize(String codeLine, String codeLine2) {
        mCodeLine = codeLine;
        mCodeLine2 = codeLine2;
        // Spaces are removed before splitting so spacing in the line cannot change the part
        // lengths.
        String[] parts = sPartsPattern.split(codeLine.replace(" ", ""));
        if (hasValidParts(parts)) {
            // determineType must run first, because currency, account number, reference and
            // clearing number all read mType.
            determineType(parts);
            determineCurrency();
            determineAmount(parts);
            determineAccountNumber(parts);
            determineReferenceNumber(parts);
            determineClearingNumber(parts);
        } else {
            throw new IllegalArgumentException("Bad code line");
        }
    }

    private String trimLeft(String text) {
        // Removes leading zeros only, and an all-zero string becomes empty.
        return sTrimLeftPattern.matcher(text).replaceFirst("");
    }

    @Override
    public String getAccountNumber() {
        return mAccountNumber;
    }

    @Override
    public Long getAmount() {
        return mAmount;
    }

    @Override
    public String getClearingNumber() {
        return mClearingNumber;
    }

    public String getCodeLine() {
        return mCodeLine;
    }

    public String getCodeLine2() {
        return mCodeLine2;
    }

    @Override
    public String getCurrency() {
        return mCurrency;
    }

    @Override
    public String getReference() {
        return mReference;
    }

    @Override
    public ReferenceType getReferenceType() {
        return mReferenceType;
    }

    public ISRType getType() {
        return mType;
    }
}
