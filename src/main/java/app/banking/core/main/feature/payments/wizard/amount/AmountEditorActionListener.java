package app.banking.core.main.feature.payments.wizard.amount;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Ends the amount input on the keyboard's done action: the field gives up its focus, so its
 * focus listener formats the amount. The keyboard then closes as usual.
 */
public class AmountEditorActionListener implements TextView.OnEditorActionListener {

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            view.clearFocus();
        }
        return false;
    }
}
