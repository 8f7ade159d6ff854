/*
 * Runs the payment jobs as a user would, starting at the main menu's Payments tile and moving
 * through the screens with the UserSteps helpers. There, click returns the intent that a tap
 * started, and open builds the next screen from that intent. Robolectric does not deliver activity
 * results by itself, so newPayment and pick pass each screen's result back to the screen that
 * started it, in the order the screens finish. The jobs are transfers, slip types chosen by
 * reference, refused input, a rotated recipient form, standing orders, cancelling, recipient
 * search, Scanner+ and the salary payment.
 */
package com.albedor.android.mbanking.feature.payments;

import static app.UserSteps.click;
import static app.UserSteps.dialog;
import static app.UserSteps.find;
import static app.UserSteps.mainMenu;
import static app.UserSteps.open;
import static app.UserSteps.show;
import static app.UserSteps.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;

import com.albedor.android.mbanking.feature.payments.recipient_form.ui.PaymentRecipientFormActivity;
import com.albedor.android.mbanking.feature.payments.wizard.PaymentWizardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.R;
import app.UserSteps;
import app.config.BackendResponseUtils;

/**
 * The payment jobs, each from the main menu's Payments tile through the screens' taps.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    @Test
    public void accountTransferBetweenOwnAccountsIsSubmitted() throws Exception {
        // Two transfers. The first gives only the credit account, and the second also picks a
        // debit account. The third entry of each is the amount.
        for (String[] transfer : new String[][]{{"CH5604835012345678009", null, "100.00"}, {"CH9300762011623852957", "CH5604835012345678009", "250.50"}}) {
            // Each round starts again from the main menu, so screens from the first transfer do
            // not carry into the second.
            Activity payments = tile(mainMenu(), "Payments");
            PaymentWizardActivity wizard = (PaymentWizardActivity) open(click(payments, "Account transfer"));
            // next on the wizard returns the intent for the account list, where the credit account
            // is picked.
            pick(wizard, UserSteps.next(wizard), transfer[0]);
            if (transfer[1] != null) {
                pick(wizard, click(wizard, "Debit account"), transfer[1]);
                // The chosen debit account must appear in the wizard once its result has arrived.
                show(wizard, transfer[1]);
            }
            wizard.amountView.amountEdit.setText(transfer[2]);
            // Clears the recorded dialogs, so the check below sees the submission dialog and not
            // one shown earlier.
            ShadowDialog.reset();
            click(wizard, "Continue");
            dialog(wizard.getString(R.string.payment_submitted));
        }
    }

    @Test
    public void postAccountIsAnOrangeSlipWithReferenceAndARedSlipWithout() throws Exception {
        // The same postal account is used twice. Without a reference the wizard must show the
        // title_euro_payment_slip title; with a reference it must show the title_payment_slip
        // title.
        PaymentWizardActivity red = newPayment("01-2-1", null);
        show(red, red.getString(R.string.title_euro_payment_slip));
        PaymentWizardActivity orange = newPayment("01-2-1", "21 00000 00003 13947 14300 09017");
        show(orange, orange.getString(R.string.title_payment_slip));
    }

    @Test
    public void zeroAmountAndMalformedIbanAreRefused() throws Exception {
        PaymentWizardActivity wizard = newPayment("CH93 0076 2011 6238 5295 7", null);
        // A zero amount keeps Continue disabled, and a positive amount enables it.
        wizard.amountView.amountEdit.setText("0");
        assertFalse(find(wizard.getWindow().getDecorView(), "Continue").isEnabled());
        wizard.amountView.amountEdit.setText("12.00");
        assertTrue(find(wizard.getWindow().getDecorView(), "Continue").isEnabled());

        Activity recipients = recipients();
        Activity form = open(click(recipients, "CH93 0076 2011 6238 5295 7"));
        ((EditText) form.findViewById(R.id.account_input)).setText("CH12 3456");
        // The account entered is too short for an IBAN, so the form must show the invalid-account
        // message and stay open.
        click(form, "Continue");
        show(form, form.getString(R.string.recipient_account_invalid));
        assertFalse(form.isFinishing());
    }

    @Test
    public void turnedRecipientFormNoLongerFillsTheClosedForm() throws Exception {
        Intent formIntent = click(recipients(), "CH93 0076 2011 6238 5295 7");
        // The ActivityController is kept so the configuration can be changed on the same form.
        ActivityController<PaymentRecipientFormActivity> form = Robolectric.buildActivity(PaymentRecipientFormActivity.class, formIntent).setup();
        // A reference to the field of the form instance from before the rotation.
        EditText closedAccount = form.get().findViewById(R.id.account_input);
        String shown = closedAccount.getText().toString();
        Configuration turned = new Configuration(form.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A landscape change recreates the activity, so get() afterwards returns the new instance.
        form.configurationChange(turned);
        ((EditText) form.get().findViewById(R.id.account_input)).setText("CH12 3456");
        // Typing into the new form must leave the old form's field as it was.
        assertEquals(shown, closedAccount.getText().toString());
    }

    @Test
    public void paymentShowsNoWirRefusal() throws Exception {
        PaymentWizardActivity wizard = newPayment("CH93 0076 2011 6238 5295 7", null);
        wizard.amountView.amountEdit.setText("100.00");
        // settle is called before the search so that a refusal triggered by the amount would have
        // had time to appear.
        UserSteps.settle();
        // find returns null when no view shows the text.
        assertNull(find(wizard.getWindow().getDecorView(), wizard.getString(R.string.wir_payment_not_allowed)));
    }

    @Test
    public void standingOrderIsSetUpInTheWizard() throws Exception {
        PaymentWizardActivity wizard = newPayment("CH93 0076 2011 6238 5295 7", null);
        wizard.amountView.amountEdit.setText("75.00");
        // Switching this on turns the payment into a standing order, and the start date row is
        // checked for next.
        wizard.standingOrderSection.getStandingOrderSwitch().toggleSwitch.performClick();
        click(show(wizard, "Start date"), "Start date");
        // Tapping the date row opened a DatePickerDialog, which is taken as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 0 is January. The wizard must then show the date
        // with a two-digit day and month, separated by dots.
        picker.updateDate(2027, 0, 4);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        show(wizard, "04.01.2027");
        // Monthly is the frequency shown when none has been chosen.
        show(wizard, "Monthly");
        click(wizard, "Continue");
        dialog("The standing order has been set up.");
    }

    @Test
    public void listedStandingOrdersAreEdited() throws Exception {
        for (String row : new String[]{"1450.00 CHF", "200.00 CHF"}) {
            // Each row is opened from a fresh list, built again from the main menu.
            Activity list = show(open(click(tile(mainMenu(), "Payments"), "Standing orders")), row);
            PaymentWizardActivity wizard = (PaymentWizardActivity) open(click(list, row));
            // Reset so that the check sees only the change confirmation.
            ShadowDialog.reset();
            click(wizard, "Confirm");
            dialog("The standing order has been changed.");
        }
    }

    @Test
    public void pendingPaymentIsCancelled() throws Exception {
        // The list must show the pending row before it is tapped.
        Activity list = show(open(click(tile(mainMenu(), "Payments"), "Pending payments")), "CHF 1000.00");
        // The intent is kept so the wizard's result can be delivered back to the list later.
        Intent opened = click(list, "CHF 1000.00");
        PaymentWizardActivity wizard = (PaymentWizardActivity) open(opened);
        assertTrue(find(wizard.getWindow().getDecorView(), "Cancel").isEnabled());
        click(wizard, "Cancel");
        dialog(wizard.getString(R.string.cancel_confirmation));
        // This Cancel is the confirmation dialog's button, not the wizard's.
        dialog("Cancel").performClick();
        dialog(wizard.getString(R.string.cancel_succeeded));
        dialog("OK").performClick();
        UserSteps.settle();
        // Hands the finished wizard's result code and intent to the list, as the platform would
        // when returning.
        shadowOf(list).receiveResult(opened, shadowOf(wizard).getResultCode(), shadowOf(wizard).getResultIntent());
        show(list, wizard.getString(R.string.cancel_succeeded));
        // The CHF 250.00 row is looked for first, so the cancelled row's absence is checked on a
        // loaded list and not an empty one.
        assertNull(find(show(list, "CHF 250.00").getWindow().getDecorView(), "CHF 1000.00"));
    }

    @Test
    public void signLaterPaymentOffersCancel() throws Exception {
        Activity list = show(open(click(tile(mainMenu(), "Payments"), "Payments to sign")), "CHF 250.00");
        PaymentWizardActivity wizard = (PaymentWizardActivity) open(click(list, "CHF 250.00"));
        // A payment that is waiting to be signed can be cancelled too.
        assertTrue(find(wizard.getWindow().getDecorView(), "Cancel").isEnabled());
    }

    @Test
    public void recipientSearchShowsTheMatches() throws Exception {
        Activity recipients = recipients();
        ((EditText) recipients.findViewById(R.id.search_field)).setText("Sonnenberg");
        // For the search term, the matching recipients' IBAN, postal account and multi-line name
        // and address block must all appear.
        show(recipients, "CH56 0483 5012 3456 7800 9");
        show(recipients, "01-2-1");
        show(recipients, "Peter Sonnenberg\nSeestrasse 12\n6004 Luzern");
    }

    @Test
    public void scannerPlusSlipStepOffersTheScan() throws Exception {
        // Camera permission is granted before the wizard opens, so the scan step is not held up by
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        com.albedor.android.mbanking.feature.scanner_plus.controller.DalvoDorWizard wizard =
                (com.albedor.android.mbanking.feature.scanner_plus.controller.DalvoDorWizard) open(click(tile(mainMenu(), "Payments"), "Scanner+"));
        // Feeds in a scan result as if the camera had read it. The step offering the slip scan is
        // checked right after.
        wizard.getScannerController().handleScanResult("web-session-42");
        show(wizard, "Scan payment slip");
        // The tap must start another screen, since click returns the intent of what it started.
        assertTrue(click(wizard, "Scan payment slip") != null);
        UserSteps.tap(wizard, "Done");
        // Done finishes the wizard.
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void newPaymentOffersTheSalaryPaymentThatTheDebitAccountAllows() throws Exception {
        Activity payments = tile(mainMenu(), "Payments");
        // Changes the default debit account in the loaded permissions after the Payments screen
        // exists and before the wizard opens.
        BackendResponseUtils.getPermissionAndDefault().getDefaultDebitAccount().setAllowedWagePayment(true);
        PaymentWizardActivity wizard = newPayment(payments, "CH93 0076 2011 6238 5295 7", null);
        // Opens the additional options. next from there leads to the screen that must list Salary
        // payment.
        wizard.findViewById(R.id.additional_content_layout).performClick();
        show(open(UserSteps.next(wizard)), "Salary payment");
    }

    /** The recipients overview that the Payments tile's "Payment" opens in a new payment. */
    private static Activity recipients() throws Exception {
        // The Payment entry starts a new payment wizard, and next returns the intent for the
        // recipients overview.
        PaymentWizardActivity wizard = (PaymentWizardActivity) open(click(tile(mainMenu(), "Payments"), "Payment"));
        return open(UserSteps.next(wizard));
    }

    /** A new payment to a recent recipient whose form is given that account and reference. */
    static PaymentWizardActivity newPayment(String account, String reference) throws Exception {
        // Starts from a fresh screen of the Payments tile.
        return newPayment(tile(mainMenu(), "Payments"), account, reference);
    }

    /** The same, started from the Payments tile's screen. */
    static PaymentWizardActivity newPayment(Activity payments, String account, String reference) throws Exception {
        PaymentWizardActivity wizard = (PaymentWizardActivity) open(click(payments, "Payment"));
        Intent pickIntent = UserSteps.next(wizard);
        Activity recipients = open(pickIntent);
        // The recent recipient row with that account opens the recipient form.
        Intent formIntent = click(recipients, account);
        Activity form = open(formIntent);
        if (reference != null) {
            ((EditText) form.findViewById(R.id.reference_input)).setText(reference);
        }
        // Continue closes the form with its result.
        click(form, "Continue");
        // Results are passed back innermost first. The form's result goes to the recipients
        // overview, whose own result then exists to pass on to the wizard.
        shadowOf(recipients).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        shadowOf(wizard).receiveResult(pickIntent, shadowOf(recipients).getResultCode(), shadowOf(recipients).getResultIntent());
        return wizard;
    }

    /** Picks the account row in the account list that the wizard started, and returns it. */
    private static void pick(Activity wizard, Intent pickIntent, String account) throws Exception {
        // The picker is built from the intent the wizard started.
        Activity picker = open(pickIntent);
        // show is called before the tap, so the row is on screen when it is clicked.
        show(picker, account);
        click(picker, account);
        shadowOf(wizard).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

}
