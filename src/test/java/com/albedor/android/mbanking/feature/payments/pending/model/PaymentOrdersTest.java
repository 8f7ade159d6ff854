/*
 * Parses the demo pending-payments mock into PaymentsResponse and checks that the payment orders
 * sort ascending by date and report the expected total amount.
 */
package com.albedor.android.mbanking.feature.payments.pending.model;

import static org.junit.Assert.assertEquals;

import com.albedor.android.mbanking.feature.payments.model.PaymentOrder;
import com.albedor.android.mbanking.feature.payments.model.PaymentsResponse;

import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simpleframework.xml.core.Persister;

@RunWith(RobolectricTestRunner.class)
public class PaymentOrdersTest {

    @Test
    public void readsThePendingPaymentsWithTheirTotal() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("responseMocks/get_payments_response.xml")) {
            PaymentOrders orders = new Persister().read(PaymentsResponse.class, in).getPaymentOrders();

            // After sorting by date, the first order has payment type 4 and the second type 1. The
            // mock's dates therefore decide which type comes first.
            List<PaymentOrder> ascending = orders.getPaymentOrdersAscendingByDate();
            assertEquals(4, ascending.get(0).getPaymentType());
            assertEquals(1, ascending.get(1).getPaymentType());
            // The total is read as a string amount from the parsed orders, so the comparison is
            // exact text.
            assertEquals("1250.00", orders.getTotalAmount().getAmount());
        }
    }
}
