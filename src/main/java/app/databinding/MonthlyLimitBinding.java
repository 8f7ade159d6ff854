/*
 * Wires the monthly-limit amount field and save button to the view model and the activity. Typed
 * text goes to the view model as input, focus and editor-action events go to the activity, and a
 * save click asks the view model to save. Listeners are attached only once both the view model and
 * the activity are set, so whichever setter is called second triggers the wiring.
 */
package app.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.albedor.android.mbanking.base.notification.view.NotificationLineView;
import com.albedor.android.mbanking.feature.cards.monthly_limit.MonthlyLimitActivity;

import app.R;
import app.feature.cards.monthlylimit.MonthlyLimitViewModel;

/**
 * Binding of layout main_collapsing_toolbar (monthly card limit): the amount field, its error
 * line and the save button.
 */
public class MonthlyLimitBinding extends ViewDataBinding {

    public final EditText cardNewLimitValueEt;
    public final NotificationLineView errorNotificationLine;
    public final Button cardNewLimitSave;
    private MonthlyLimitViewModel viewModel;
    private MonthlyLimitActivity activity;

    public MonthlyLimitBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The amount field is found under the id et_amount, not under a limit-specific id.
        cardNewLimitValueEt = root.findViewById(R.id.et_amount);
        errorNotificationLine = root.findViewById(R.id.error_notification_line);
        cardNewLimitSave = root.findViewById(R.id.card_new_limit_save);
        setRootTag(root);
    }

    public void setViewModel(MonthlyLimitViewModel viewModel) {
        this.viewModel = viewModel;
        executeBindings();
    }

    public MonthlyLimitViewModel getViewModel() {
        return viewModel;
    }

    public void setActivity(MonthlyLimitActivity activity) {
        this.activity = activity;
        executeBindings();
    }

    public MonthlyLimitActivity getActivity() {
        return activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Both collaborators are captured by the listeners below, so binding waits for both. For
        // example, calling setViewModel and then setActivity binds only during setActivity.
        if (viewModel == null || activity == null) {
            return;
        }
        cardNewLimitValueEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each finished edit, including a programmatic setText, sends the whole current
                // text to the view model.
                viewModel.setInput(s.toString());
            }
        });
        cardNewLimitValueEt.setOnFocusChangeListener((v, hasFocus) -> activity.updateAmountText(hasFocus));
        // Returns the activity's result, which tells the framework whether the action was
        // consumed.
        cardNewLimitValueEt.setOnEditorActionListener((v, actionId, event) -> activity.onEditorAction(v, actionId));
        cardNewLimitSave.setOnClickListener(v -> viewModel.save());
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
