/*
 * Holds the SEPA button, a wrapper around the included content's root view, and a wizard view
 * model. The view model is stored but not applied to any view here.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.mobile.banking.core.feature.payments.wizard.PaymentWizardViewModel;

/**
 * Binding of layout view_sepa: the SEPA button above its content.
 */
public class SepaViewBinding extends ViewDataBinding {

    /**
     * The included content of the section.
     */
    public static final class Content {
        /**
         * Only the root is kept, so views inside the content are reached through getRoot().
         */
        private final View root;

        Content(View root) {
            this.root = root;
        }

        public View getRoot() {
            return root;
        }
    }

    public final TextView sepaButton;
    public final Content content;
    private PaymentWizardViewModel viewModel;

    public SepaViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        sepaButton = root.findViewById(R.id.sepa_button);
        // If the layout has no content view, the wrapper still exists but its root is null.
        content = new Content(root.findViewById(R.id.content));
        setRootTag(root);
    }

    public PaymentWizardViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(PaymentWizardViewModel viewModel) {
        // Only stores the value and rebinds nothing, so executeBindings stays empty.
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
