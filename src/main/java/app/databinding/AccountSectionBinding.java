/*
 * Hand-written data binding for the account section. The constructor finds the two inputs and
 * wraps the two keyboard containers, and setViewModel links each input to its field of the view
 * model's account section. The generic binding hooks do no work, so setViewModel is the only way
 * values get connected.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import bank.mobile.app.main.feature.payments.recipient.form.PaymentViewModel;

/**
 * Binding of the account section of the recipient form: account and reference inputs, each two-way bound to the view model, with its custom keyboard container.
 */
public class AccountSectionBinding extends ViewDataBinding {

    public final EditText accountInput;
    public final EditText referenceInput;
    public final IncludedLayoutBinding accountKeyboardContainer;
    public final IncludedLayoutBinding referenceKeyboardContainer;
    private PaymentViewModel viewModel;

    public AccountSectionBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, which matches onFieldChange never reacting to any.
        super(bindingComponent, root, 0);
        accountInput = root.findViewById(R.id.account_input);
        referenceInput = root.findViewById(R.id.reference_input);
        accountKeyboardContainer = new IncludedLayoutBinding(root.findViewById(R.id.account_keyboard_container));
        referenceKeyboardContainer = new IncludedLayoutBinding(root.findViewById(R.id.reference_keyboard_container));
        setRootTag(root);
    }

    public PaymentViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(PaymentViewModel viewModel) {
        this.viewModel = viewModel;
        // Binding happens immediately here, so the view model must be non-null and its account
        // section ready.
        TextBindings.bind(accountInput, viewModel.getAccountSection().account);
        TextBindings.bind(referenceInput, viewModel.getAccountSection().reference);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns false for any id, so a variable set through the layout or setVariable is
        // ignored; use setViewModel.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
