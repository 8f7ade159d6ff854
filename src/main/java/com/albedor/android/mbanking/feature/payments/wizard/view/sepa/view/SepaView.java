package com.albedor.android.mbanking.feature.payments.wizard.view.sepa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.albedor.android.mbanking.feature.payments.wizard.PaymentWizardActivity;

import app.mobile.banking.core.LayoutIds;
import app.config.ViewAnimations;
import app.databinding.SepaViewBinding;
import app.mobile.banking.core.feature.payments.wizard.PaymentWizardViewModel;

/**
 * Expandable section: a button above a content view that expands or collapses. It starts
 * collapsed.
 */
public class SepaView extends FrameLayout {

    public interface SepaListener {
        void onClicked();
    }

    public SepaViewBinding binding;
    public View contentView;
    public SepaListener sepaListener;
    public TextView button;
    public boolean expanded = Boolean.FALSE;


    public SepaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * A click only notifies the listener and the view does not toggle itself, so the listener has
     * to call toggle() to change the expansion.
     */
    private void onButtonClick(View v) {
        if (sepaListener != null) {
            sepaListener.onClicked();
        }
    }

    public final void initViews() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), LayoutIds.view_sepa, this, true);

        button = binding.sepaButton;
        contentView = binding.content.getRoot();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void bindViewModel(PaymentWizardViewModel paymentWizardViewModel, PaymentWizardActivity paymentWizardActivity) {
        setViewModel(paymentWizardViewModel);
        // Without a lifecycle owner, LiveData-backed expressions in the layout do not update.
        binding.setLifecycleOwner(paymentWizardActivity);
    }

    /**
     * Sets up the click listener and applies the current expansion state.
     */
    public void show() {
        setupClickListener();
        // Applies the stored state instead of forcing one, so calling show on a fresh view
        // collapses the content and calling it after toggle() keeps it expanded.
        animateExpansion();
    }

    /**
     * Sets up the click listener for the Sepa view button.
     * The onButtonClick() method is called during a button click.
     */
    public final void setupClickListener() {
        button.setOnClickListener(this::onButtonClick);
    }

    /**
     * Toggles the expanded state of the view.
     */
    public void toggle() {
        // The state is flipped first so the animation targets the new state.
        expanded = !expanded;
        animateExpansion();
    }

    /**
     * Animates the expansion or collapse of the content view.
     */
    public final void animateExpansion() {
        if (expanded) {
            ViewAnimations.expand(contentView, 300);
        } else {
            ViewAnimations.collapse(contentView, 300);
        }
    }

    public void setSepaListener(SepaListener sepaListener) {
        this.sepaListener = sepaListener;
    }

    public void setViewModel(PaymentWizardViewModel paymentWizardViewModel) {
        binding.setViewModel(paymentWizardViewModel);
    }

    /**
     * Shows the section when the view model offers SEPA (international payments), else hides it.
     */
    public void refresh() {
        PaymentWizardViewModel viewModel = binding.getViewModel();
        setVisibility(viewModel != null && Boolean.TRUE.equals(viewModel.sepaVisible.getValue()) ? VISIBLE : GONE);
        show();
    }

    /**
     * Whether the payment meets the SEPA conditions.
     */
    public boolean isSepaSelected() {
        PaymentWizardViewModel viewModel = binding.getViewModel();
        return viewModel != null && Boolean.TRUE.equals(viewModel.sepaState.canSubmit.getValue());
    }
}
