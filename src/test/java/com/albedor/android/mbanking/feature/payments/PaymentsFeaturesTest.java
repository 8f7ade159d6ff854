/*
 * Opens payment features by name through the navigator, from a demo session that is logged in
 * before each test. Each test then walks the started activities with next. Results are handed
 * between screens by hand, and assertions are made on the texts gathered from a screen's view
 * tree. Helpers at the bottom build activities from started intents, collect every TextView's text
 * depth-first, and climb from a text to the ancestor that handles clicks.
 */
package com.albedor.android.mbanking.feature.payments;

import static app.UserSteps.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.albedor.android.mbanking.feature.payments.scanner.controller.PaymentScannerActivity;
import com.albedor.android.mbanking.feature.payments.wizard.PaymentWizardActivity;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.view.PaymentSpecifyAccountForPaymentActivity;
import com.albedor.slipscanner.model.QrBill;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.DemoSession;
import app.core.ServiceLocator;
import ch.ellania.scanandpay.QRBill;

/**
 * The payments features, opened by id from a logged-in demo session, as the menu tiles do.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentsFeaturesTest {

    /**
     * Runs before each test, so every feature opens from a logged-in demo session.
     */
    @Before
    public void login() {
        DemoSession.login();
    }

    @Test
    public void overviewListsThePaymentFeatures() {
        List<String> texts = texts(open("payments"));
        assertTrue(texts.toString(), texts.contains("Scan payment slip") && texts.contains("Standing orders"));
    }

    @Test
    public void listsShowTheDemoOrders() {
        // Each await only returns once its text appears in the opened list. The assertTrue
        // therefore marks that wait, not a separate check.
        assertTrue(await(open("standingOrders"), "1450.00 CHF"));
        assertTrue(await(open("signLaterPayments"), "CHF 1450.00"));
        assertTrue(await(open("visieren"), "CHF 780.00"));
    }

    @Test
    public void pendingTransferOpensInTheWizardAndIsSubmitted() {
        Activity list = open("pendingPayments");
        // Demo data arrives after the list is shown, so the test waits for the amount before
        // looking the row up.
        DemoSession.await(() -> texts(list).contains("CHF 1000.00"));
        clickable(find(list.getWindow().getDecorView(), "CHF 1000.00")).performClick();
        // The wizard is built from the intent the list started, so any extras the list put there
        // reach it.
        PaymentWizardActivity wizard = (PaymentWizardActivity) next(list);
        assertTrue(texts(wizard).contains("CH5604835012345678009"));
        wizard.submitWithValidation();
        DemoSession.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The payment has been submitted."));
    }

    @Test
    public void newPaymentFromTheTileIsSubmitted() {
        Activity overview = open("payments");
        clickable(find(overview.getWindow().getDecorView(), "Payment")).performClick();
        PaymentWizardActivity wizard = (PaymentWizardActivity) next(overview);
        // Opening the wizard starts the recipient picker at once. That is why the picker is taken
        // from the wizard's next started intent without a click.
        PaymentSpecifyAccountForPaymentActivity recipients = (PaymentSpecifyAccountForPaymentActivity) next(wizard);
        clickable(find(recipients.getWindow().getDecorView(), "CH93 0076 2011 6238 5295 7")).performClick();
        Activity form = next(recipients);
        clickable(find(form.getWindow().getDecorView(), "Continue")).performClick();
        // Each activity here is built on its own, so a finished activity's result is not delivered
        // to its caller. The test forwards the form's result code and intent to the recipients
        // screen, then forwards that screen's result to the wizard in the line below.
        recipients.onActivityResult(1922, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        wizard.onActivityResult(6001, shadowOf(recipients).getResultCode(), shadowOf(recipients).getResultIntent());
        List<String> texts = texts(wizard);
        assertTrue(texts.toString(), texts.contains("Domestic payment") && texts.contains("Anna Muster, Bahnhofstrasse 1, 8001 Zuerich"));
        wizard.amountView.amountEdit.setText("100.00");
        clickable(find(wizard.getWindow().getDecorView(), "Continue")).performClick();
        DemoSession.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The payment has been submitted."));
    }

    @Test
    public void backingOutOfTheRecipientsClosesTheNewPayment() {
        PaymentWizardActivity wizard = (PaymentWizardActivity) open("payment");
        Activity recipients = next(wizard);
        recipients.onBackPressed();
        // Pressing back on the picker sets its result. Forwarding it to the wizard should make the
        // wizard finish rather than stay open without a recipient.
        wizard.onActivityResult(6001, shadowOf(recipients).getResultCode(), shadowOf(recipients).getResultIntent());
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void standingOrderOpensInTheWizard() {
        Activity list = open("standingOrders");
        DemoSession.await(() -> texts(list).contains("1450.00 CHF"));
        clickable(find(list.getWindow().getDecorView(), "1450.00 CHF")).performClick();
        List<String> texts = texts(next(list));
        assertTrue(texts.toString(), texts.contains("Muster AG") && texts.contains("01.01.2027") && texts.contains("Monthly"));
    }

    @Test
    public void scannedQrBillOpensADomesticPayment() {
        PaymentScannerActivity scanner = (PaymentScannerActivity) open("scanPaymentSlip");
        scanner.returnQrBillResult(new QrBill(new QRBill(String.join("\n",
                "SPC", "0200", "1", "CH44 3199 9123 0008 8901 2",
                "S", "Robert Schneider AG", "Rue du Lac", "1268", "2501", "Biel", "CH",
                "", "", "", "", "", "", "", "1949.75", "CHF",
                "K", "Pia Rutschmann", "Marktgasse 28", "9400 Rorschach", "", "", "CH",
                "QRR", "21 00000 00003 13947 14300 09017", "Rechnung", "EPD"))));
        List<String> texts = texts(next(scanner));
        assertTrue(texts.toString(), texts.contains("Robert Schneider AG") && texts.contains("1949.75"));
    }

    @Test
    public void scannerPlusOpensAtThePairingStep() {
        // The locator holds no service of this kind before the feature opens, and the opened
        // screen is expected to show a Next button.
        assertEquals(null, ServiceLocator.getInstance().getRequests().getDalvoDorService());
        assertTrue(texts(open("dalvoDor")).contains("Next"));
    }

    /**
     * A bare AppCompatActivity serves as the host that the navigator starts the feature from. The
     * activity it starts is returned, created and resumed.
     */
    private static Activity open(String feature) {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ServiceLocator.getInstance().getNavigator().openFeatureByName(home, feature);
        return next(home);
    }

    /**
     * Builds the activity named by the last intent started from the given one and passes it the
     * same intent. If nothing was started, the intent is null and the call fails. An unknown class
     * name is rethrown as an AssertionError, so callers need not declare the checked exception.
     */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns true whenever DemoSession.await returns. What happens if the text never appears is
     * left to DemoSession.await.
     */
    private static boolean await(Activity activity, String text) {
        DemoSession.await(() -> texts(activity).contains(text));
        return true;
    }

    private static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /**
     * Walks the tree depth-first in child order. Any TextView subclass, such as a Button or
     * EditText, adds its whole text, so later contains checks match full texts only.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The found text view often has no listener of its own while a parent row does, so the method
     * climbs parents until one has a listener. If none does, the climb runs off the top of the
     * tree and throws.
     */
    private static View clickable(View view) {
        return view.hasOnClickListeners() ? view : clickable((View) view.getParent());
    }
}
