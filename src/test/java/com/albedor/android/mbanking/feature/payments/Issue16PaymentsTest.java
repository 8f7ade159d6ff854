package com.albedor.android.mbanking.feature.payments;

import static app.UserSteps.find;
import static com.albedor.android.mbanking.feature.payments.PaymentJobsTest.newPayment;
import static org.junit.Assert.assertFalse;

import com.albedor.android.mbanking.feature.payments.wizard.PaymentWizardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The payment jobs of issue 16 that no test of issue 11 walks already, from the Payments tile.
 */
@RunWith(RobolectricTestRunner.class)
public class Issue16PaymentsTest {

    @Test
    public void continueStaysOffForASlipReferenceWithAWrongCheckDigit() throws Exception {
        PaymentWizardActivity wizard = newPayment("01-2-1", "21 00000 00003 13947 14300 09018");
        wizard.amountView.amountEdit.setText("100.00");
        assertFalse(find(wizard.getWindow().getDecorView(), "Continue").isEnabled());
    }
}
