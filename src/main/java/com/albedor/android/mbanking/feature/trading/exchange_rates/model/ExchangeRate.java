package com.albedor.android.mbanking.feature.trading.exchange_rates.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Class for holding individual note or currency values
 */
@Element
public class ExchangeRate extends AbstractExchangeRate {

	/**
	 * A required attribute read as an int; parsing fails if it is missing or not an integer.
	 */
	@Attribute
	private int unit;

	@Override
	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

}
