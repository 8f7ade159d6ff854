/*
 * Holds one currency's buy and sell rates as BigDecimal values, together with its ISO code and an
 * integer unit. The constructor sets all four fields and each field has a plain getter and setter.
 * No value is checked, so nulls and any unit, including zero, are stored as given.
 */
package com.albedor.android.mbanking.feature.trading.currency_calculator.model;

import java.math.BigDecimal;

/**
 * Class to handle currency rates
 */
public class CurrencyRates {
	private String currencyISO;
	private BigDecimal buyRate;
	private BigDecimal sellRate;
	private int unit;

	public CurrencyRates(String currencyISO, BigDecimal buyRate, BigDecimal sellRate, int unit) {
		super();
		this.currencyISO = currencyISO;
		this.buyRate = buyRate;
		this.sellRate = sellRate;
		this.unit = unit;
	}

	public BigDecimal getBuyRate() {
		return buyRate;
	}

	public String getCurrencyISO() {
		return currencyISO;
	}

	public BigDecimal getSellRate() {
		return sellRate;
	}

	public int getUnit() {
		return unit;
	}

	public void setBuyRate(BigDecimal buyRate) {
		this.buyRate = buyRate;
	}

	public void setCurrencyISO(String currencyISO) {
		this.currencyISO = currencyISO;
	}

	public void setSellRate(BigDecimal sellRate) {
		this.sellRate = sellRate;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

}
