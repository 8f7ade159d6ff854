/*
 * Hand-written data binding for the bank section. The constructor finds the bank number input and
 * the country view and wraps the keyboard container, and setViewModel links the two inputs to the
 * view model. The generic hooks do nothing, so values connect only through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.recipient.RecipientInputView;

import app.R;
import bank.mobile.app.main.feature.payments.recipient.form.PaymentViewModel;

/**
 * Binding of the bank section of the recipient form: bank number and country, two-way bound to the view model.
 */
public class BankSectionBinding extends ViewDataBinding {

    public final EditText bankNumberInput;
    public final RecipientInputView countryInput;
    public final IncludedLayoutBinding bankNumberKeyboardContainer;
    private PaymentViewModel viewModel;

    public BankSectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bankNumberInput = root.findViewById(R.id.bank_number_input);
        countryInput = root.findViewById(R.id.country_input);
        bankNumberKeyboardContainer = new IncludedLayoutBinding(root.findViewById(R.id.bank_number_keyboard_container));
        setRootTag(root);
    }

    public PaymentViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Needs a non-null view model, since each field is bound at once.
     */
    public void setViewModel(PaymentViewModel viewModel) {
        this.viewModel = viewModel;
        TextBindings.bind(bankNumberInput, viewModel.getBankSection().bankNumber);
        // The country comes from the bank form state, not the bank section, and binds to the text
        // field inside the custom view rather than to the view itself.
        TextBindings.bind(countryInput.getInputField(), viewModel.getBankFormState().country);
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
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
