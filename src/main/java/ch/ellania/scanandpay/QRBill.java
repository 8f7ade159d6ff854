package ch.ellania.scanandpay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A Swiss QR bill parsed from the raw data of a QR code.
 * <p/>
 * Only version 2.x of the Swiss QR bill specification is supported. The reference is encoded as part of the
 * QR code, so {@link #getReference()} returns the reference and {@link #getReferenceType()} the type of reference.
 */
public class QRBill extends QRCode implements PaymentSlip {

    /**
     * Indices of the fields in the split line array. The amount (18) comes before the currency
     * (19) in the data. Each address takes seven lines from its type line: creditor 4-10, ultimate
     * creditor 11-17, ultimate debtor 20-26.
     */
    private static final int PREAMBLE = 0;
    private static final int VERSION = 1;
    private static final int IBAN = 3;
    private static final int CREDITOR = 4;
    private static final int ULTIMATE_CREDITOR = 11;
    private static final int CURRENCY = 19;
    private static final int AMOUNT = 18;
    private static final int ULTIMATE_DEBTOR = 20;
    private static final int REFERENCE_TYPE = 27;
    private static final int REFERENCE = 28;
    private static final int UNSTRUCTURED_MESSAGE = 29;
    private static final int TRAILER = 30;
    private static final int BILL_INFORMATION = 31;
    private static final int ALTERNATIVE_SCHEMES = 32;

    /**
     * Offsets from an address's type line. Combined addresses reuse 2 and 3 for their two address
     * lines, so those overlap street and building number, and they never read 4 and 5.
     */
    private static final int ADDRESS_NAME = 1;
    private static final int ADDRESS_STREET = 2;
    private static final int ADDRESS_BUILDING_NUMBER = 3;
    private static final int ADDRESS_POSTAL_CODE = 4;
    private static final int ADDRESS_TOWN = 5;
    private static final int ADDRESS_LINE1 = 2;
    private static final int ADDRESS_LINE2 = 3;
    private static final int ADDRESS_COUNTRY = 6;

    /**
     * Indices 0 to 30 are required, which puts the trailer at the last required line. Bill
     * information (31) and alternative schemes (32 on) are optional.
     */
    private static final int MIN_NUMBER_OF_LINES = 31;
    /**
     * Length after spaces are removed, so grouped input like "CHxx xxxx ..." is accepted.
     */
    private static final int IBAN_LENGTH = 21;
    private static final int MAX_QR_REFERENCE_LENGTH = 27;
    private static final int MAX_STRUCTURED_CREDITOR_REFERENCE_LENGTH = 25;

    /**
     * The default list of accepted currencies. It consists of 'CHF' and 'EUR'.
     * Use {@link QRBill#QRBill(String, List)} if you want to use a different list.
     */
    public static final List<String> DEFAULT_CURRENCIES = Arrays.asList("CHF", "EUR");

    private static final Pattern sTrimLeftPattern = Pattern.compile("^0+");
    /**
     * Four digits starting with "02", e.g. "0200" or "0201". The version line is trimmed before
     * matching.
     */
    private static final Pattern sVersionPattern = Pattern.compile("^02\\d\\d$");
    /**
     * Up to nine integer digits with no leading zero except a lone "0", and exactly two decimals.
     * The largest, 999999999.99, becomes 99999999999 cents, which fits in a long.
     */
    private static final Pattern sAmountPattern = Pattern.compile("([1-9]\\d{0,8}|0)\\.\\d{2}");

    private List<String> mAlternativeSchemes;
    private final Address mCreditor;
    private final String mAccountNumber;
    private final String mClearingNumber;
    private final Address mUltimateCreditor;
    private final Address mUltimateDebtor;
    private final String mUnstructuredMessage;
    private String mBillInformation;
    private ReferenceType mReferenceType;
    private String mReference;
    private String mCurrency;
    private Long mAmount;
    private final String mVersion;

    /**
     * Constructs a new instance. Uses the QRcode's raw data and {@link #DEFAULT_CURRENCIES}.
     *
     * @param rawData See {@link QRCode#QRCode(String)}
     * @throws IllegalArgumentException if accepted currencies is empty
     * @throws QRBillException if the QR bill cannot be parsed
     */
    public QRBill(String rawData) {
        this(rawData, DEFAULT_CURRENCIES);
    }

    /**
     * Constructs a new instance. Uses the QRcode's raw data and the given accepted currencies.
     *
     * @param rawData See {@link QRCode#QRCode(String)}
     * @throws IllegalArgumentException if accepted currencies is empty
     * @throws QRBillException if the QR bill cannot be parsed
     */
    public QRBill(String rawData, List<String> acceptedCurrencies) {
        super(rawData);

        mAlternativeSchemes = Collections.emptyList();
        // Checked before any parsing, so an empty list fails even for valid data.
        if (acceptedCurrencies.size() == 0) {
            throw new IllegalArgumentException("List of accepted currencies must not be empty");
        }

        // CRLF is listed first so it counts as one break, not two. The -1 limit keeps trailing
        // empty fields, which must still count toward the minimum line count.
        String[] lines = rawData.split("\r\n|\r|\n", -1);
        if (lines.length < MIN_NUMBER_OF_LINES) {
            throw new QRBillException(QRBillError.NOT_ENOUGH_LINES, "QR bill data does not contain enough lines; at least " + MIN_NUMBER_OF_LINES + " are expected");
        }

        // The preamble and trailer must match exactly. Unlike most fields, they are not trimmed.
        if (!lines[PREAMBLE].equals("SPC")) {
            throw new QRBillException(QRBillError.NO_PREAMBLE, "SPC preamble is missing");
        }

        if (!lines[TRAILER].equals("EPD")) {
            throw new QRBillException(QRBillError.NO_TRAILER, "EPD trailer is missing");
        }

        mVersion = lines[VERSION].trim();
        if (!sVersionPattern.matcher(mVersion).matches()) {
            throw new QRBillException(QRBillError.UNSUPPORTED_VERSION, "Unsupported version; only version 2.x of the Swiss QR bill specification is currently supported");
        }

        // Only spaces are removed. The country prefix check below is case-sensitive.
        mAccountNumber = lines[IBAN].replaceAll(" ", "");
        if (mAccountNumber.isEmpty()) {
            throw new QRBillException(QRBillError.NO_IBAN, "IBAN is missing");
        }

        if (mAccountNumber.length() != IBAN_LENGTH) {
            throw new QRBillException(QRBillError.INVALID_IBAN, "Invalid IBAN");
        }

        if (!mAccountNumber.startsWith("CH") && !mAccountNumber.startsWith("LI")) {
            throw new QRBillException(QRBillError.INVALID_IBAN, "Unsupported IBAN; only CH and LI country codes are allowed");
        }

        // The five characters after the country code and check digits, with leading zeros
        // stripped: "00762" becomes "762", and "00000" becomes an empty string.
        mClearingNumber = sTrimLeftPattern.matcher(mAccountNumber.substring(4, 9)).replaceFirst("");

        // These steps run in this order, so the first failing field decides which error is
        // reported.
        parseCurrencyAndAmount(lines, acceptedCurrencies);

        parseReference(lines);

        mCreditor = parseAddress(lines, CREDITOR, true, AddressKind.CREDITOR);
        mUltimateCreditor = parseAddress(lines, ULTIMATE_CREDITOR, false, AddressKind.ULTIMATE_CREDITOR);
        mUltimateDebtor = parseAddress(lines, ULTIMATE_DEBTOR, false, AddressKind.ULTIMATE_DEBTOR);

        mUnstructuredMessage = nullIfEmpty(lines[UNSTRUCTURED_MESSAGE].trim());
        // Bill information is read only when a 32nd line exists. Otherwise it stays null.
        if (lines.length > MIN_NUMBER_OF_LINES) {
            mBillInformation = nullIfEmpty(lines[BILL_INFORMATION].trim());
        }

        parseAlternativeSchemes(lines);
    }

    private String addressKindName(AddressKind kind) {
        switch (kind) {
            case CREDITOR:
                return "Creditor";
            case ULTIMATE_CREDITOR:
                return "Ultimate creditor";
            case ULTIMATE_DEBTOR:
                return "Ultimate debtor";
            default:
                return "";
        }
    }

    /**
     * Maps absent optional fields to null, so getters return null rather than "".
     */
    private String nullIfEmpty(String str) {
        return str == null || str.isEmpty() ? null : str;
    }

    /**
     * The type line is compared untrimmed. "S" and "K" must match exactly, an empty line means no
     * address and gives null unless the address is mandatory, and anything else throws.
     */
    private Address parseAddress(String[] lines, int offset, boolean mandatory, AddressKind kind) {
        String addrType = lines[offset];
        if (addrType.equals("S")) {
            return parseStructuredAddress(lines, offset, mandatory, kind);
        } else if (addrType.equals("K")) {
            return parseCombinedAddress(lines, offset, mandatory, kind);
        } else if (!addrType.isEmpty()) {
            throw new QRBillException(kind, QRBillError.INVALID_ADDRESS_TYPE, "Invalid address type \"" + addrType + "\"");
        } else if (mandatory) {
            throw new QRBillException(kind, QRBillError.INVALID_ADDRESS_TYPE, addressKindName(kind) + " address type is missing");
        } else {
            return null;
        }
    }

    /**
     * Reads every line from index 32 on, trimmed, and skips blank ones. With no such lines, the
     * immutable empty list set in the constructor stays.
     */
    private void parseAlternativeSchemes(String[] lines) {
        if (lines.length > ALTERNATIVE_SCHEMES) {
            mAlternativeSchemes = new ArrayList<>(lines.length - ALTERNATIVE_SCHEMES);
            for (int i = ALTERNATIVE_SCHEMES; i < lines.length; ++i) {
                String s = lines[i].trim();
                if (!s.isEmpty()) {
                    mAlternativeSchemes.add(s);
                }
            }
        }
    }

    /**
     * Name, second address line and country are required. The first address line is optional and
     * null when empty.
     */
    private Address parseCombinedAddress(String[] lines, int offset, boolean mandatory, AddressKind kind) {
        String name = lines[offset + ADDRESS_NAME].trim();
        String line1 = nullIfEmpty(lines[offset + ADDRESS_LINE1].trim());
        String line2 = lines[offset + ADDRESS_LINE2].trim();
        String country = lines[offset + ADDRESS_COUNTRY].trim();
        if (name.isEmpty()) {
            throw new QRBillException(kind, QRBillError.NO_NAME, addressKindName(kind) + " name is missing");
        } else if (line2.isEmpty()) {
            throw new QRBillException(kind, QRBillError.NO_ADDRESS_LINE2, addressKindName(kind) + " address line 2 is missing");
        } else if (country.isEmpty()) {
            throw new QRBillException(kind, QRBillError.NO_COUNTRY, addressKindName(kind) + " country is missing");
        } else if (country.length() != 2 || !country.toUpperCase().equals(country)) {
            throw new QRBillException(kind, QRBillError.INVALID_COUNTRY, addressKindName(kind) + " country must be ISO 3166-1 code");
        } else {
            return new CombinedAddress(name, line1, line2, country);
        }
    }

    private void parseCurrencyAndAmount(String[] lines, List<String> acceptedCurrencies) {
        mCurrency = lines[CURRENCY].trim();
        // An empty currency is reported as missing only when the accepted list does not contain
        // "". A list holding "" lets an empty currency through, which is why "<empty>" is rendered
        // below.
        if (mCurrency.isEmpty() && !acceptedCurrencies.contains(mCurrency)) {
            throw new QRBillException(QRBillError.NO_CURRENCY, "Currency missing");
        }

        if (!acceptedCurrencies.contains(mCurrency)) {
            StringBuilder s = new StringBuilder();
            for (String currency : acceptedCurrencies) {
                if (s.length() > 0) {
                    s.append(", ");
                }

                if (currency.equals("")) {
                    s.append("<empty>");
                } else {
                    s.append(currency);
                }
            }
            throw new QRBillException(QRBillError.INVALID_CURRENCY, "Invalid currency \"" + mCurrency + "\"; expected one of " + s);
        }

        String amount = lines[AMOUNT].trim();
        // The amount is optional. An empty line leaves mAmount null.
        if (!amount.isEmpty()) {
            if (!sAmountPattern.matcher(amount).matches()) {
                throw new QRBillException(QRBillError.INVALID_AMOUNT, "Invalid amount \"" + amount + "\"");
            }
            // The pattern guarantees exactly two decimals, so dropping the dot gives cents:
            // "12.50" becomes 1250 and "0.05" becomes 5.
            mAmount = Long.parseLong(amount.replace(".", ""));
        }
    }

    /**
     * The type line is matched untrimmed, and all spaces are removed from the reference. For "NON"
     * any reference text is ignored and mReference stays null.
     */
    private void parseReference(String[] lines) {
        String refType = lines[REFERENCE_TYPE];
        String reference = lines[REFERENCE].replaceAll(" ", "");
        switch (refType) {
            case "QRR":
                mReferenceType = ReferenceType.QR_REFERENCE;
                if (reference.isEmpty()) {
                    throw new QRBillException(QRBillError.NO_REFERENCE, "Missing QR reference");
                } else if (reference.length() > MAX_QR_REFERENCE_LENGTH) {
                    throw new QRBillException(QRBillError.INVALID_REFERENCE, "Invalid QR reference \"" + reference + "\"; must not exceed " + MAX_QR_REFERENCE_LENGTH + " characters");
                } else {
                    mReference = reference;
                }
                break;
            case "SCOR":
                mReferenceType = ReferenceType.STRUCTURED_CREDITOR_REFERENCE;
                if (reference.isEmpty()) {
                    throw new QRBillException(QRBillError.NO_REFERENCE, "Missing structured creditor reference");
                } else if (reference.length() > MAX_STRUCTURED_CREDITOR_REFERENCE_LENGTH) {
                    throw new QRBillException(QRBillError.INVALID_REFERENCE, "Invalid structured creditor reference \"" + reference + "\"; must not exceed " + MAX_STRUCTURED_CREDITOR_REFERENCE_LENGTH + " characters");
                } else {
                    mReference = reference;
                }
                break;
            case "NON":
                mReferenceType = ReferenceType.NONE;
                break;
            case "":
                throw new QRBillException(QRBillError.NO_REFERENCE_TYPE, "Reference type missing");
            default:
                throw new QRBillException(QRBillError.INVALID_REFERENCE_TYPE, "Invalid reference type \"" + refType + "\"; only references types QRR, SCOR and NON are allowed");
        }
    }

    /**
     * Name, postal code, town and country are required. Street and building number are optional
     * and null when empty.
     */
    private Address parseStructuredAddress(String[] lines, int offset, boolean mandatory, AddressKind kind) {
        String name = lines[offset + ADDRESS_NAME].trim();
        String street = nullIfEmpty(lines[offset + ADDRESS_STREET].trim());
        String houseNo = nullIfEmpty(lines[offset + ADDRESS_BUILDING_NUMBER].trim());
        String postalCode = lines[offset + ADDRESS_POSTAL_CODE].trim();
        String town = lines[offset + ADDRESS_TOWN].trim();
        String country = lines[offset + ADDRESS_COUNTRY].trim();
        if (name.isEmpty()) {
            throw new QRBillException(kind, QRBillError.NO_NAME, addressKindName(kind) + " name is missing");
        } else if (postalCode.isEmpty()) {
            throw new QRBillException(kind, QRBillError.NO_POSTAL_CODE, addressKindName(kind) + " postal code is missing");
        } else if (town.isEmpty()) {
            throw new QRBillException(kind, QRBillError.NO_TOWN, addressKindName(kind) + " town is missing");
        } else if (country.isEmpty()) {
            throw new QRBillException(kind, QRBillError.NO_COUNTRY, addressKindName(kind) + " country is missing");
        } else if (country.length() != 2 || !country.toUpperCase().equals(country)) {
            throw new QRBillException(kind, QRBillError.INVALID_COUNTRY, addressKindName(kind) + " country must be ISO 3166-1 code");
        } else {
            return new StructuredAddress(name, street, houseNo, postalCode, town, country);
        }
    }

    /**
     * Returns the IBAN.
     *
     * @return the IBAN
     */
    @Override
    public String getAccountNumber() {
        return mAccountNumber;
    }

    /**
     * Returns a list of alternative schemes.
     *
     * @return a list of alternative schemes.
     */
    public List<String> getAlternativeSchemes() {
        // Returns the internal list, which is an immutable empty list when no schemes were
        // present.
        return mAlternativeSchemes;
    }

    /**
     * Returns the amount in cents. Returns null if no amount is specified.
     *
     * @return amount in cents
     */
    @Override
    public Long getAmount() {
        return mAmount;
    }

    /**
     * Returns additional information regarding the bill.
     *
     * @return bill information or null
     */
    public String getBillInformation() {
        return mBillInformation;
    }

    /**
     * Returns the clearing number, i.e. the 5 digits of a Swiss IBAN that determines the creditor's bank.
     *
     * @return the clearing number without leading zeros
     */
    @Override
    public String getClearingNumber() {
        return mClearingNumber;
    }

    /**
     * Returns the creditor.
     *
     * @return the creditor
     */
    public Address getCreditor() {
        return mCreditor;
    }

    /**
     * Returns the 3-letter currency (e.g. 'EUR' or 'CHF').
     *
     * @return the currency
     */
    @Override
    public String getCurrency() {
        return mCurrency;
    }

    /**
     * Returns the reference.
     *
     * @return the reference; null for reference type {@link ReferenceType#NONE}
     */
    @Override
    public String getReference() {
        return mReference;
    }

    /**
     * Returns the reference type.
     *
     * @return the reference type
     */
    @Override
    public ReferenceType getReferenceType() {
        return mReferenceType;
    }

    /**
     * Returns the ultimate creditor.
     *
     * @return the ultimate creditor; null if not specified
     */
    public Address getUltimateCreditor() {
        return mUltimateCreditor;
    }

    /**
     * Returns the ultimate debtor.
     *
     * @return the ultimate debtor; null if not specified
     */
    public Address getUltimateDebtor() {
        return mUltimateDebtor;
    }

    /**
     * Returns the unstructured message.
     *
     * @return the unstructured message; null if not specified
     */
    public String getUnstructuredMessage() {
        return mUnstructuredMessage;
    }

    /**
     * Returns version of the specification.
     *
     * @return version
     */
    public String getVersion() {
        return mVersion;
    }

    public static String getLibraryVersion() {
        return "";
    }
}
