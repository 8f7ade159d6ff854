/*
 * On every focus change, gained or lost, the attached view is cast to EditText and reformatted
 * with a dot separator and four decimals.
 */
package app.config;

import android.view.View;
import android.widget.EditText;

public class AmountFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final EditText e = (EditText) v;
        AmountFormatter.formatAmountField(e, '.', 4);
    }

}
