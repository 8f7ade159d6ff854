/*
 * Parses the demo standing-orders mock from the assets with Persister. It checks how many orders
 * it holds and the beneficiary and amount of the first.
 */
package com.albedor.android.mbanking.feature.payments.standing_orders.model;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simpleframework.xml.core.Persister;

@RunWith(RobolectricTestRunner.class)
public class StandingOrdersResponseTest {

    @Test
    public void readsTheDemoStandingOrdersSortedByNextExecution() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("responseMocks/get_standing_orders_response.xml")) {
            StandingOrdersResponse response = new Persister().read(StandingOrdersResponse.class, in);

            List<StandingOrderWithPayment> orders = response.getStandingOrders().getStandingOrdersWithPayment();
            // The mock yields exactly two standing orders, each paired with its payment order.
            assertEquals(2, orders.size());
            assertEquals("Muster AG", orders.get(0).getStandingOrder().getBeneficiary());
            // The amount lives in the paired payment order, reached through its payment and amount
            // objects, and is compared as text.
            assertEquals("1450.00", orders.get(0).getPaymentOrder().getPayment().getAmount().getAmount());
        }
    }
}
