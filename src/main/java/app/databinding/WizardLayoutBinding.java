/*
 * Exposes the wizard layout's SEPA view and stores the wizard view model for callers; no view is
 * bound from it here.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.albedor.android.mbanking.feature.payments.wizard.view.sepa.view.SepaView;

import app.R;
import app.mobile.banking.core.feature.payments.wizard.PaymentWizardViewModel;

/**
 * Binding of layout activity_payment_wizard: the payment form; its SEPA section is bound to the
 * wizard's view model.
 */
public class WizardLayoutBinding extends ViewDataBinding {

    /**
     * Despite its name, this is the SepaView found at sepa_view, not a binding object.
     */
    public final SepaView bindings;
    private PaymentWizardViewModel viewModel;

    public WizardLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindings = root.findViewById(R.id.sepa_view);
        setRootTag(root);
    }

    public PaymentWizardViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(PaymentWizardViewModel viewModel) {
        // Storing the model does not reach the SEPA view; a caller must hand it on itself.
        this.viewModel = viewModel;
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
