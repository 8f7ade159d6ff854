/*
 * Holds the currency rates section of an exchange rates response in the shape Simple XML maps it.
 * The rate entries appear inline as repeated child elements, issueDateTime is a required
 * attribute, and the limit attributes are optional.
 */
package com.albedor.android.mbanking.feature.trading.exchange_rates.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Element
public class CurrencyRates extends AbstractExchangeRates {

	@ElementList(inline = true)
	private List<ExchangeRate> exchangeRatesList;

	@Attribute
	private String issueDateTime;

	@Attribute(required = false)
	private String limitCurrency;

	@Attribute(required = false)
	private String limitValue;

	@Override
	public List<AbstractExchangeRate> getExchangeRatesList() {
		// Copies the entries into a new list of the base type, so callers get a
		// List<AbstractExchangeRate> and changes to it leave the stored list untouched. The stored
		// list must be non-null, because addAll rejects null.
		List<AbstractExchangeRate> list = new ArrayList<AbstractExchangeRate>();
		list.addAll(exchangeRatesList);
		return list;
	}

	@Override
	public String getIssueDateTime() {
		return issueDateTime;
	}

	@Override
	public String getLimitCurrency() {
		return limitCurrency;
	}

	@Override
	public String getLimitValue() {
		return limitValue;
	}

	public void setExchangeRatesList(List<ExchangeRate> exchangeRatesList) {
		this.exchangeRatesList = exchangeRatesList;
	}

	public void setIssueDateTime(String issueDateTime) {
		this.issueDateTime = issueDateTime;
	}

	public void setLimitCurrency(String limitCurrency) {
		this.limitCurrency = limitCurrency;
	}

	public void setLimitValue(String limitValue) {
		this.limitValue = limitValue;
	}

}
