/*
 * Parses the text payload of a Swiss QR bill and checks both the fields it reads and their display
 * formatting. It then gives the parser copies of the bill with one field spoiled each and expects
 * a specific QRBillError for each copy. BILL is shared with ScannerTest, which encodes it into an
 * image.
 */
package ch.ellania.scanandpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class QRBillTest {

    /** A Swiss QR bill, version 2.0: structured creditor, no ultimate creditor, combined debtor. */
    static final String BILL = String.join("\n",
            "SPC", "0200", "1", "CH44 3199 9123 0008 8901 2",
            "S", "Robert Schneider AG", "Rue du Lac", "1268", "2501", "Biel", "CH",
            "", "", "", "", "", "", "",
            "1949.75", "CHF",
            "K", "Pia Rutschmann", "Marktgasse 28", "9400 Rorschach", "", "", "CH",
            "QRR", "21 00000 00003 13947 14300 09017", "Rechnung f\u00fcr Juni", "EPD");

    @Test
    public void parsesAndFormatsABill() {
        QRBill bill = new QRBill(BILL);
        assertEquals("Robert Schneider AG", bill.getCreditor().getName());
        assertEquals("Biel", ((StructuredAddress) bill.getCreditor()).getTown());
        assertEquals("9400 Rorschach", ((CombinedAddress) bill.getUltimateDebtor()).getAddressLine2());
        assertNull(bill.getUltimateCreditor());
        // Amounts are held in hundredths. "1949.75" reads as 194975, and formatAmount below turns
        // it back into "1949.75".
        assertEquals(Long.valueOf(194975), bill.getAmount());
        assertEquals("CHF", bill.getCurrency());
        assertEquals(ReferenceType.QR_REFERENCE, bill.getReferenceType());
        // The expected clearing number is the five digits that follow CH44 in the IBAN.
        assertEquals("31999", bill.getClearingNumber());
        assertEquals("Rechnung f\u00fcr Juni", bill.getUnstructuredMessage());

        assertEquals("CH44 3199 9123 0008 8901 2", Formatter.formatAccountNumber(bill.getAccountNumber()));
        // getReference holds the digits without spaces, and formatReference restores the grouping
        // of two digits and then blocks of five.
        assertEquals("21 00000 00003 13947 14300 09017", Formatter.formatReference(bill.getReference()));
        assertEquals("1949.75", Formatter.formatAmount(bill.getAmount()));
    }

    @Test
    public void rejectsBadBills() {
        // Each replaced string occurs once in BILL, so each call spoils exactly one field: the
        // trailer, the IBAN (its last character dropped) and the currency.
        assertError(QRBillError.NO_TRAILER, BILL.replace("EPD", "END"));
        assertError(QRBillError.INVALID_IBAN, BILL.replace("CH44 3199 9123 0008 8901 2", "CH44 3199 9123 0008 8901"));
        assertError(QRBillError.INVALID_CURRENCY, BILL.replace("CHF", "USD"));
    }

    private static void assertError(QRBillError error, String data) {
        try {
            new QRBill(data);
            // This is reached only when parsing succeeded. The message names the error code that
            // was expected instead.
            fail("parsed: " + error);
        } catch (QRBillException e) {
            // A QRBillException with a different code also fails here, so the parser must report
            // this particular error for this input and not another one.
            assertEquals(error, e.getErrorCode());
        }
    }
}
