/*
 * Exposes the form's section views and surrounding views for the screen to drive, and wires only
 * the submit button. Setting the view model attaches a click listener that calls its onSubmit. All
 * other wiring is left to the screen, so executeBindings has nothing to do.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.albedor.android.mbanking.base.notification.view.NotificationPageView;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.account.PaymentsAccountSectionView;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.bank.PaymentBankSectionView;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.recipient.PaymentsRecipientSectionView;

import app.R;
import bank.mobile.app.main.feature.payments.recipient.form.PaymentViewModel;

/**
 * Binding of layout a_base_collapse_toolbar (the recipient form's content): the three sections of the recipient form and its submit button, which submits the view model.
 */
public class PaymentRecipientFormBinding extends ViewDataBinding {

    public final PaymentsAccountSectionView accountSection;
    public final PaymentBankSectionView bankSection;
    public final PaymentsRecipientSectionView recipientSection;
    /**
     * Held as a plain View, so text cannot be set on it without a cast.
     */
    public final View countryHint;
    public final NotificationPageView notificationView;
    public final NestedScrollView scrollView;
    public final Button submitButton;
    private PaymentViewModel viewModel;

    public PaymentRecipientFormBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        accountSection = root.findViewById(R.id.account_section);
        bankSection = root.findViewById(R.id.bank_section);
        recipientSection = root.findViewById(R.id.recipient_section);
        countryHint = root.findViewById(R.id.country_hint);
        notificationView = root.findViewById(R.id.notification_view);
        scrollView = root.findViewById(R.id.scroll_view);
        submitButton = root.findViewById(R.id.submit_button);
        setRootTag(root);
    }

    public PaymentViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The listener captures this call's argument, so each call replaces the previous listener and
     * clicks go to the most recently set view model.
     */
    public void setViewModel(PaymentViewModel viewModel) {
        this.viewModel = viewModel;
        submitButton.setOnClickListener(view -> viewModel.onSubmit());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /**
     * Empty because the only binding is done in setViewModel, so calls from the library change
     * nothing.
     */
    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Nothing is ever deferred, since the setter binds at once.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
