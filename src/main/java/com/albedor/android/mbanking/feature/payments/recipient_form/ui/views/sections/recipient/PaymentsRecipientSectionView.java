/*
 * A FrameLayout that inflates the recipient section layout through data binding as soon as it is
 * constructed. Calling bind then connects that layout to the payment view model and the activity's
 * lifecycle. It also exposes the country input child view from the binding.
 */
package com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.recipient;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.albedor.android.mbanking.feature.payments.recipient_form.ui.PaymentRecipientFormActivity;

import app.mobile.banking.core.LayoutIds;
import app.databinding.PaymentsRecipientSectionBinding;
import bank.mobile.app.main.feature.payments.recipient.form.PaymentViewModel;

public class PaymentsRecipientSectionView extends FrameLayout {
	public PaymentsRecipientSectionBinding binding;
	public RecipientInputView recipientInputView;

	public PaymentsRecipientSectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
	}

	private void setViewModel(final PaymentViewModel viewModel) {
		binding.setViewModel(viewModel);
	}

	public final void inflateLayout() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		binding = DataBindingUtil.inflate(inflater, LayoutIds.payments_recipient_section, this, true);
	}

	/**
	 * Must run before getEtCountry, which returns null until then. Setting the lifecycle owner
	 * lets LiveData-backed bindings follow the activity's lifecycle.
	 */
	public void bind(final PaymentViewModel viewModel, final PaymentRecipientFormActivity activity) {
		setViewModel(viewModel);

		binding.setLifecycleOwner(activity);
		recipientInputView = binding.etCountry;
	}

	public RecipientInputView getEtCountry() {
		return recipientInputView;
	}
}
