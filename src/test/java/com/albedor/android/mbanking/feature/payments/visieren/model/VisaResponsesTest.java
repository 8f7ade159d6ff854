/*
 * Parses the demo approval mocks for payments and for standing orders. It checks that the first
 * entry of each resolves to the expected payment id or standing-order id.
 */
package com.albedor.android.mbanking.feature.payments.visieren.model;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simpleframework.xml.core.Persister;

@RunWith(RobolectricTestRunner.class)
public class VisaResponsesTest {

    /**
     * The caller owns the returned stream. The test opens both streams in one try-with-resources
     * so both are closed.
     */
    private static InputStream open(String name) throws Exception {
        return RuntimeEnvironment.getApplication().getAssets().open("responseMocks/" + name);
    }

    @Test
    public void readsThePaymentsAndStandingOrdersToApprove() throws Exception {
        try (InputStream payments = open("get_payments_visa_response.xml");
             InputStream standingOrders = open("get_standing_orders_visa_response.xml")) {
            // Each response nests its approval list one level down, and only the first entry is
            // taken. An empty list in either mock ends in an index error.
            VisaWithPayment payment = new Persister().read(PaymentsVisaResponse.class, payments)
                    .getPaymentOrdersForVisa().getVisaWithPayments().get(0);
            VisaWithPayment standingOrder = new Persister().read(StandingOrdersVisaResponse.class, standingOrders)
                    .getStandingOrdersForVisa().getVisaWithPayments().get(0);

            // Both kinds share VisaWithPayment. A payment entry is reached through its payment
            // order, and a standing-order entry through the standing order inside its
            // StandingOrderWithPayment.
            assertEquals("3001", payment.getPaymentOrder().getPaymentId());
            assertEquals("S-4001", standingOrder.getStandingOrderWithPayment().getStandingOrder().getOrderId());
        }
    }
}
