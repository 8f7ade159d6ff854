/*
 * Runs the app through Robolectric against the BankServerRule instead of the demo, covering the
 * welcome screen's public features after a fresh start and activation by key. Each test starts
 * from the launcher intent. The splash screen leads to the welcome screen, and from there
 * keyScreen declines the demo, logs in with a contract number and opens the screen that asks for
 * the activation key. Navigation is followed by taking each next started intent from the current
 * screen and opening it.
 */
package app.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import static app.UserSteps.click;
import static app.UserSteps.next;
import static app.UserSteps.open;
import static app.UserSteps.settle;
import static app.UserSteps.show;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.albedor.android.mbanking.base.controller.TermsOfUseActivity;
import com.albedor.android.mbanking.base.navigation.main_menu.MainMenuActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.BankServerRule;
import app.R;
import app.core.ServiceLocator;

/**
 * Without the demo the app talks to the bank's server, here its stand-in: the welcome screen's
 * public features on a fresh start, and the activation by key.
 */
@RunWith(RobolectricTestRunner.class)
public class BankServerTest {

    /**
     * A new rule for each test, serving the bank's responses the app asks for.
     */
    @Rule
    public final BankServerRule bankServer = new BankServerRule();

    @Test
    public void onAFreshStartCallTheBankShowsItsNumberAndContactListsTheServices() throws Exception {
        Activity welcome = welcome();
        click(welcome, "Call the bank");
        // Settles up to 100 times, stopping once a dialog exists, since the number is shown in a
        // dialog after the tap.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            settle();
        }
        assertEquals("+41 44 000 00 00", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        show(open(click(welcome, "Contact")), "Customer service");
    }

    @Test
    public void activationByKeyLeadsThroughTheTermsToTheMainMenuWithEitherKey() throws Exception {
        List<String> screens = new ArrayList<>();
        // Two contracts, each with its own key, activated one after the other in the same test.
        String[][] contractsAndKeys = {{"55555", "ABCD-EFGH-IJKL"}, {"55556", "MNOP-QRST-UVWX"}};
        for (String[] contractAndKey : contractsAndKeys) {
            Activity keyScreen = keyScreen(contractAndKey[0]);
            ((EditText) keyScreen.findViewById(R.id.activation_key_input)).setText(contractAndKey[1]);
            keyScreen.findViewById(R.id.activation_confirm_button).performClick();
            Intent intent = next(keyScreen);
            // The terms appear only for the first activation; once accepted, the key leads
            // straight to the main menu.
            if (intent.getComponent().getClassName().equals(TermsOfUseActivity.class.getName())) {
                screens.add("terms");
                open(intent).findViewById(R.id.terms_accept_button).performClick();
                // After accepting the terms, the key screen starts the next screen.
                intent = next(keyScreen);
            }
            screens.add(intent.getComponent().getShortClassName());
            // Logs out from the opened main menu so the next round starts again from the launcher.
            ServiceLocator.getInstance().getSessionManager().logout(open(intent));
        }
        // Strips the application's package from the class name the way getShortClassName does,
        // leaving a name with a leading dot when the class lies inside that package.
        String mainMenu = MainMenuActivity.class.getName().replace(RuntimeEnvironment.getApplication().getPackageName(), "");
        // The first round passes the terms, and both rounds end in the main menu.
        assertEquals(List.of("terms", mainMenu, mainMenu), screens);
    }

    @Test
    public void anEmptyKeyLeavesTheActivationButtonOff() throws Exception {
        Activity keyScreen = keyScreen("55555");
        ((EditText) keyScreen.findViewById(R.id.activation_key_input)).setText("");
        // With an empty key the confirm button stays disabled.
        assertFalse(keyScreen.findViewById(R.id.activation_confirm_button).isEnabled());
    }

    private static Activity welcome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clears the screens recorded as started, so next only finds what the new splash screen
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        return open(next(splash));
    }

    /**
     * From the launcher, declines the demo and logs in with a new contract, which asks for its key.
     * Once a contract is activated, the welcome screen opens the login by itself.
     */
    private static Activity keyScreen(String contract) throws Exception {
        Activity welcome = welcome();
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        // Nothing started yet means the demo question comes first; the negative button declines
        // it.
        if (intent == null) {
            welcome.findViewById(R.id.start_activation).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            settle();
            intent = shadowOf(welcome).getNextStartedActivity();
        }
        if (intent == null) {
            // declining the demo only records the first start: the start button then opens the login
            welcome.findViewById(R.id.start_activation).performClick();
            intent = next(welcome);
        }
        Activity login = open(intent);
        ((EditText) login.findViewById(R.id.login_contract_number)).setText(contract);
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        login.findViewById(R.id.login_button).performClick();
        // Submitting the login for a contract that is not yet activated leads to the key screen.
        return open(next(login));
    }
}
