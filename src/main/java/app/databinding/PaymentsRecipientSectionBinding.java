/*
 * Binds the recipient section's country input two ways to the country live data in the view
 * model's recipient form state, at the moment the view model is set.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.recipient.RecipientInputView;

import app.R;
import bank.mobile.app.main.feature.payments.recipient.form.PaymentViewModel;

/**
 * Binding of the recipient section of the recipient form: the recipient's country, two-way bound to the view model.
 */
public class PaymentsRecipientSectionBinding extends ViewDataBinding {

    public final RecipientInputView etCountry;
    private PaymentViewModel viewModel;

    public PaymentsRecipientSectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        etCountry = root.findViewById(R.id.et_country);
        setRootTag(root);
    }

    public PaymentViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(PaymentViewModel viewModel) {
        this.viewModel = viewModel;
        // The view model is dereferenced at once, so it must not be null. The field first takes
        // the current country, and then edits write back to the data. Later value changes update
        // the field only when they differ from its text, which stops an edit from echoing back as
        // a second setText.
        TextBindings.bind(etCountry.getInputField(), viewModel.getRecipientFormState().country);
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
