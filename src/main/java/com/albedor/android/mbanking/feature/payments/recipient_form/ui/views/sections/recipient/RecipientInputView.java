/*
 * Wraps a titled text input. The constructor inflates the recipient_input layout via data binding
 * and attaches it to this view. The accessors then read and write the input field's text and the
 * title label directly through the binding.
 */
package com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.recipient;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.mobile.banking.core.LayoutIds;
import app.databinding.RecipientInputBinding;

public class RecipientInputView extends FrameLayout {

	public RecipientInputBinding binding;

	public RecipientInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
	}

	public final void inflateLayout() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		binding = DataBindingUtil.inflate(inflater, LayoutIds.recipient_input, this, true);
	}

	public EditText getInputField() {
		return binding.inputField;
	}

	public String getValueText() {
		// Copies the current contents into a plain String, which is empty when nothing has been
		// typed.
		return binding.inputField.getText().toString();
	}

	public void setTitle(String title) {
		binding.title.setText(title);
	}

	public void setValueText(String valueText) {
		binding.inputField.setText(valueText);
	}

	/**
	 * Takes a string resource ID that the TextView resolves, unlike the String overload, which
	 * sets literal text.
	 */
	public void setTitle(int titleResId) {
		binding.title.setText(titleResId);
	}
}
