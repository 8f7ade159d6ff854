/*
 * Checks that data binding inflates RecipientInputView's layout into its generated binding class
 * and that the view's setters reach the bound views.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.databinding.DataBindingUtil;

import com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.recipient.RecipientInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    @Test
    public void dataBindingUtilInflatesALayoutIntoItsBindingClass() {
        RecipientInputView view = new RecipientInputView(RuntimeEnvironment.getApplication(), null);
        view.setTitle("IBAN");
        view.setValueText("CH93 0076 2011 6238 5295 7");

        // The view's first child is the inflated layout root, and DataBindingUtil returns the very
        // binding object the view holds.
        assertSame(view.binding, DataBindingUtil.getBinding(view.getChildAt(0)));
        assertEquals("IBAN", view.binding.title.getText().toString());
        // The value comes back unchanged, spaces included.
        assertEquals("CH93 0076 2011 6238 5295 7", view.getValueText());
    }
}
