/*
 * Reads two demo response mocks from the test application's assets with Simple XML's Persister. It
 * checks that a domestic submit response maps its payment to the domestic subtype, and that the
 * trusted-recipients response yields an IBAN recipient and a post-account recipient.
 */
package com.albedor.android.mbanking.feature.payments.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.albedor.android.mbanking.feature.payments.model.domestic_bank_transfer.DomesticPayment;
import com.albedor.android.mbanking.feature.payments.model.trusted_recipients.TrustedRecipientsResponse;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simpleframework.xml.core.Persister;

@RunWith(RobolectricTestRunner.class)
public class SubmitPaymentResponseTest {

    /**
     * Opens a file under responseMocks in the assets and reads it in Persister's strict mode, so
     * an element the model does not map makes the read throw. try-with-resources closes the stream
     * after the read, even on failure.
     */
    private static <T> T read(Class<T> type, String mock) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("responseMocks/" + mock)) {
            return new Persister().read(type, in);
        }
    }

    @Test
    public void theDemoDomesticSubmitAnswersWithTheDomesticPayment() throws Exception {
        SubmitPaymentResponse response = read(SubmitPaymentResponse.class, "submit_payment_response_domestic.xml");

        assertEquals("OK", response.state);
        // The payment is exposed through a common type. The instanceof check shows the mock is
        // read as DomesticPayment, and paymentKind confirms the kind carried in the XML.
        assertTrue(response.getPaymentResponse() instanceof DomesticPayment);
        assertEquals("DOMESTIC", response.getPaymentResponse().paymentKind);
    }

    @Test
    public void theDemoRecentRecipientsHoldAnIbanAndAPostAccount() throws Exception {
        TrustedRecipientsResponse response = read(TrustedRecipientsResponse.class, "get_trusted_recipients_response.xml");

        // Index 0 must hold the recipient with an IBAN and index 1 the one with a post account, so
        // the order of recipients in the mock matters.
        assertEquals("CH9300762011623852957", response.getRecipients().getRecipient().get(0).getBeneficiaryIban().getIbanValue());
        assertEquals("01-2-1", response.getRecipients().getRecipient().get(1).getBeneficiaryPostAccount().getValueUi());
    }
}
