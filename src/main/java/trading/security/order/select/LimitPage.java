/*
 * Builds the limit page of the buy-order wizard and keeps its LimitModel in step with the screen.
 * createView fills the type spinner from the model's limit types and hooks listeners that write
 * the chosen type and each typed amount straight into the model. onShow copies the model's amounts
 * back into the fields. showLimitFields runs on each type choice and on each show: it hides the
 * fields the current type does not allow and empties them, which through the text watchers also
 * empties the matching model amount.
 */
package trading.security.order.select;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.albedor.android.mbanking.feature.trading.pending.model.Limit;
import com.albedor.android.mbanking.feature.trading.security.buy.model.DefaultStockOrderResponse;

import app.mobile.banking.client.base.wizard.page.WizardPage;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;
import app.trading.stockorder.buy.steps.model.LimitModel;
import app.trading.stockorder.buy.wizard.BuyStockOrderWizardActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Second page of the stock order wizard: the limit type, and the limit and stop limit where the
 * type lets them be entered.
 */
public class LimitPage extends WizardPage<BuyStockOrderWizardActivity, LimitModel> {

    public final DefaultStockOrderResponse order;
    public EditText limitField;
    public EditText triggerLimitField;

    public LimitPage(BuyStockOrderWizardActivity host, LimitModel model, DefaultStockOrderResponse order) {
        super(host, model);
        this.order = order;
    }

    @Override
    public View createView(ViewGroup container) {
        View contentView = LayoutInflater.from(host).inflate(LayoutIds.stockOrderLimitPage, container, false);
        limitField = contentView.findViewById(ViewIds.stockOrderLimit);
        triggerLimitField = contentView.findViewById(ViewIds.stockOrderStopLimit);

        final List<Limit> limitTypes = model.getLimitTypes();
        // The names are added in the same order as limitTypes, so a spinner position indexes the
        // same Limit in limitTypes, which onItemSelected relies on.
        List<String> names = new ArrayList<>();
        for (Limit limit : limitTypes) {
            names.add(limit.getLimitName());
        }
        Spinner limitTypeField = contentView.findViewById(ViewIds.stockOrderLimitType);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(host, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        limitTypeField.setAdapter(adapter);
        // Preselects the model's current type so the spinner opens on it rather than on the first
        // entry.
        limitTypeField.setSelection(limitTypes.indexOf(model.getLimitType()));
        limitTypeField.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The type is stored first because showLimitFields reads it from the model.
                model.setLimitType(limitTypes.get(position));
                showLimitFields();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // true routes this field's text to the limit amount, false to the trigger limit amount.
        limitField.addTextChangedListener(new AmountWatcher(true));
        triggerLimitField.addTextChangedListener(new AmountWatcher(false));
        return contentView;
    }

    /**
     * Only the fields the limit type lets be entered are shown; the others are cleared.
     */
    public final void showLimitFields() {
        boolean limitEditable = model.getLimitType().isLimitFieldEditable();
        boolean stopLimitEditable = model.getLimitType().isStopLimitFieldEditable();
        limitField.setVisibility(limitEditable ? View.VISIBLE : View.GONE);
        triggerLimitField.setVisibility(stopLimitEditable ? View.VISIBLE : View.GONE);
        // Setting the text to "" fires the field's AmountWatcher, so the model's amount for a
        // hidden field becomes "" too.
        if (!limitEditable) {
            limitField.setText("");
        }
        if (!stopLimitEditable) {
            triggerLimitField.setText("");
        }
    }

    @Override
    public void onShow() {
        // Setting the text fires the watchers, which write the same values back; showLimitFields
        // runs afterwards, so a value kept for a field the type hides is cleared again.
        limitField.setText(model.getLimitAmount());
        triggerLimitField.setText(model.getTriggerLimitAmount());
        showLimitFields();
        // Next is enabled whenever the page is shown; the page itself imposes no condition here.
        host.setNextEnabled(true);
    }

    private final class AmountWatcher implements TextWatcher {

        private final boolean limit;

        AmountWatcher(boolean limit) {
            this.limit = limit;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit, including the setText calls above, replaces the whole amount in the
            // model with the field's current text.
            if (limit) {
                model.setLimitAmount(s.toString());
            } else {
                model.setTriggerLimitAmount(s.toString());
            }
        }
    }
}
