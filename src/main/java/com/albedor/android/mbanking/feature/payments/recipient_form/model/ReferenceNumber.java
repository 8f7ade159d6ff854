/*
 * Pairs a reference number's stored value with the text shown for it in the UI.
 */
package com.albedor.android.mbanking.feature.payments.recipient_form.model;

import app.banking.mobile.core.feature.payments.wizard.data.converter.AccountNumberConverter;

import java.io.Serializable;

public class ReferenceNumber implements Serializable {

	private String value = "";
	private String valueUi = "";

	public ReferenceNumber() {
	}

	public ReferenceNumber(final String value, final String valueUi) {
		this.value = value;
		this.valueUi = valueUi;
	}

	public String getValue() {
		return value;
	}

	public String getValueUi() {
		return valueUi;
	}

	/**
	 * The setter passes the value through AccountNumberConverter.normalize, while the two-argument
	 * constructor stores it as given.
	 */
	public void setValue(String value) {
		this.value = AccountNumberConverter.normalize(value);
	}

	public void setValueUi(String valueUi) {
		this.valueUi = valueUi;
	}

}
