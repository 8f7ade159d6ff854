/*
 * Drives two payment jobs through the UserSteps helpers and the newPayment starter from
 * PaymentJobsTest. The first is a new payment whose slip reference must block Continue. The second
 * cancels a standing order picked from its list. Each step chain is read inside out, and each
 * helper takes the activity that the inner call returns, so every step acts on the screen the
 * previous one opened.
 */
package com.albedor.android.mbanking.feature.payments;

import static app.UserSteps.click;
import static app.UserSteps.dialog;
import static app.UserSteps.find;
import static app.UserSteps.mainMenu;
import static app.UserSteps.open;
import static app.UserSteps.show;
import static app.UserSteps.tile;
import static com.albedor.android.mbanking.feature.payments.PaymentJobsTest.newPayment;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.albedor.android.mbanking.feature.payments.wizard.PaymentWizardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.R;

/**
 * The payment jobs that PaymentJobsTest does not walk already, from the Payments tile.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentSlipAndStandingOrderTest {

    @Test
    public void continueStaysOffForASlipReferenceWithAWrongCheckDigit() throws Exception {
        // This reference differs only in its last digit from the one the scanner and slip-wrapper
        // tests use. A valid amount is set next, so a disabled Continue can be put down to the
        // reference alone.
        PaymentWizardActivity wizard = newPayment("01-2-1", "21 00000 00003 13947 14300 09018");
        wizard.amountView.amountEdit.setText("100.00");
        assertFalse(find(wizard.getWindow().getDecorView(), "Continue").isEnabled());
    }

    @Test
    public void listedStandingOrderIsCancelled() throws Exception {
        // The chain goes from the main menu to the Payments tile, then to the Standing orders
        // entry and the list it opens, which is passed to show along with the demo order's amount.
        Activity list = show(open(click(tile(mainMenu(), "Payments"), "Standing orders")), "1450.00 CHF");
        PaymentWizardActivity wizard = (PaymentWizardActivity) open(click(list, "1450.00 CHF"));
        assertTrue(find(wizard.getWindow().getDecorView(), "Cancel").isEnabled());
        click(wizard, "Cancel");
        // After the Cancel button is confirmed in the dialog, the last line looks up a dialog
        // holding the cancel_succeeded text. That text is read through the wizard's resources, so
        // the check follows the app's own string.
        dialog("Cancel").performClick();
        dialog(wizard.getString(R.string.cancel_succeeded));
    }
}
