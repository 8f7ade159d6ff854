/*
 * Checks how SlipDataWrapper presents a scanned slip's account number and reference.
 */
package com.albedor.android.mbanking.feature.payments.scanner.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SlipDataWrapperTest {

    @Test
    public void givesTheScannedSlipsAccountInFullFormAndItsReferenceInBlocks() {
        SlipData slip = new SlipData();
        slip.setKonto("01-2-1");
        slip.setRefnr("210000000003139471430009017");
        SlipDataWrapper wrapper = new SlipDataWrapper(slip);

        // The short form 01-2-1 becomes 010000021, as the expected string shows: 01, then 2
        // left-padded to 000002, then 1. getKontoUi keeps the form as set.
        assertEquals("010000021", wrapper.getKonto());
        assertEquals("01-2-1", wrapper.getKontoUi());
        // The 27-digit reference is grouped as 2 digits followed by five blocks of 5, separated by
        // spaces.
        assertEquals("21 00000 00003 13947 14300 09017", wrapper.getRefnrUi());
    }
}
