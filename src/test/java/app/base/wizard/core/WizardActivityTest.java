/*
 * Drives a minimal two-page WizardActivity through the Next button to check that validation
 * decides whether the wizard moves on. The first page's validate result is set by the test; the
 * second is the summary page.
 */
package app.base.wizard.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.albedor.android.mbanking.base.wizard.model.IWizardModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.mobile.banking.client.base.wizard.page.WizardPage;

@RunWith(RobolectricTestRunner.class)
public class WizardActivityTest {

    public static class TwoPageWizard extends WizardActivity {
        WizardPage first;
        /**
         * validate on the first page returns this flag, so the test decides whether Next may leave
         * the page.
         */
        boolean firstValid = true;

        @Override
        public String getFeatureName() {
            return "test";
        }

        @Override
        public void createWizardPagesAndModels(List<WizardPage> pages, List<IWizardModel> models) {
            // The page has no model, and createView returns an empty view, since only validation
            // matters here.
            first = new WizardPage<TwoPageWizard, Object>(this, null) {
                @Override
                public View createView(ViewGroup container) {
                    return new View(host);
                }

                @Override
                public boolean validate() {
                    return host.firstValid;
                }
            };
            pages.add(first);
            pages.add(new WizardSummaryPage(this));
        }
    }

    @Test
    public void nextAdvancesOnlyAValidPageAndTheLastPageFinishes() {
        TwoPageWizard wizard = Robolectric.buildActivity(TwoPageWizard.class).setup().get();
        wizard.firstValid = false;
        // With the page invalid, the click leaves the wizard on the first page.
        wizard.findViewById(app.R.id.wizard_next).performClick();
        assertTrue(wizard.isCurrentPage(wizard.first));

        wizard.firstValid = true;
        wizard.findViewById(app.R.id.wizard_next).performClick();
        assertFalse(wizard.isCurrentPage(wizard.first));

        // Next on the summary page, the last one, finishes the activity.
        wizard.onNextPressed();
        assertTrue(wizard.isFinishing());
    }
}
