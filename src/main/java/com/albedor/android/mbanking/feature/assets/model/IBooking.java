/*
 * Read-only view of a booking's amount, balance, date, description and type, implemented by
 * FutureAccountBooking.
 */
package com.albedor.android.mbanking.feature.assets.model;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;

public interface IBooking {

	public AmountAndCurrency getAmount();

	public AmountAndCurrency getBalance();

	public String getDate();

	public String getDescription();

	public String getType();

}
