/*
 * Maps one future account booking from XML and exposes it through IBooking, so code written
 * against that interface can read it. Four attributes and two AmountAndCurrency child elements are
 * all required, so the parse fails when any of them is missing. The frequency attribute is held
 * here only and is not part of the interface.
 */
package com.albedor.android.mbanking.feature.assets.model;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class FutureAccountBooking implements Serializable, IBooking {

	private static final long serialVersionUID = 1L;

	/**
	 * Required attribute kept as raw text; no date parsing happens in this class.
	 */
	@Attribute
	private String date;

	@Attribute
	private String type;

	@Attribute
	private String frequency;

	@Attribute
	private String description;

	/**
	 * Amount and balance are nested AmountAndCurrency child elements rather than attributes, and
	 * both are required.
	 */
	@Element
	private AmountAndCurrency amount;

	@Element
	private AmountAndCurrency balance;

	@Override
	public AmountAndCurrency getAmount() {
		return amount;
	}

	@Override
	public AmountAndCurrency getBalance() {
		return balance;
	}

	@Override
	public String getDate() {
		return date;
	}

	@Override
	public String getDescription() {
		return description;
	}

	/**
	 * Not part of IBooking, so it can be read only through this concrete type.
	 */
	public String getFrequency() {
		return frequency;
	}

	@Override
	public String getType() {
		return type;
	}

	public void setAmount(AmountAndCurrency amount) {
		this.amount = amount;
	}

	public void setBalance(AmountAndCurrency balance) {
		this.balance = balance;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setType(String type) {
		this.type = type;
	}

}
