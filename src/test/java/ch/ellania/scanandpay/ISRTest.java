/*
 * Parses orange-slip ISR code lines. A valid line yields its type, amount, currency, reference and
 * account, while a line with a malformed field is refused.
 */
package ch.ellania.scanandpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ISRTest {

    @Test
    public void parsesAnOrangeSlipCodeLine() {
        ISR isr = new ISR("0100003949753>120000000000234478943216899+ 010001628>");
        assertEquals(ISRType.ISR_CHF, isr.getType());
        assertEquals(Long.valueOf(394975), isr.getAmount());
        assertEquals("CHF", isr.getCurrency());
        assertEquals("120000000000234478943216899", isr.getReference());
        assertEquals(ReferenceType.ISR_REFERENCE, isr.getReferenceType());
        // An ISR carries no clearing number, whereas the QR bill test expects one.
        assertNull(isr.getClearingNumber());
        assertEquals("01-162-8", Formatter.formatAccountNumber(isr.getAccountNumber()));
        // The 27-digit reference is grouped as two digits followed by five blocks of five.
        assertEquals("12 00000 00000 23447 89432 16899", Formatter.formatReference(isr.getReference()));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsABadCodeLine() {
        // This line is the valid one except for the reference field, which is cut from 27 to 10
        // digits.
        new ISR("0100003949753>1200000000+ 010001628>");
    }
}
