package com.albedor.android.mbanking.feature.trading.exchange_rates.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Class to handle entire exchange rates response i.e note rates and currency rates
 */
@Root(name = "getExchangeRatesResponse", strict = false)
public class ExchangeRatesResponse extends AbstractExchangeRatesResponse {

	/**
	 * With strict = false on the root, attributes and elements not mapped here are skipped. finn,
	 * schemaLocation and xsi are optional and may be null.
	 */
	@Attribute(name = "finn", required = false)
	private String finn;

	@Attribute(name = "schemaLocation", required = false)
	private String schemaLocation;

	/**
	 * Required: a response without currencyRates fails to parse. noteRates is optional, so
	 * getNoteRates may return null.
	 */
	@Element
	private CurrencyRates currencyRates;

	@Element(required = false)
	private NoteRates noteRates;

	@Attribute(name = "xsi", required = false)
	private String xsi;

	/**
	 * Gets the finn attribute
	 * 
	 * @return a String
	 */
	public String getFinn() {
		return finn;
	}

	/**
	 * Gets the schemaLocation attribute
	 * 
	 * @return a String
	 */
	public String getSchemaLocation() {
		return schemaLocation;
	}

	/**
	 * Gets the xsi attribute
	 * 
	 * @return a String
	 */
	public String getXsi() {
		return xsi;
	}

	public void setCurrencyRates(CurrencyRates currencyRates) {
		this.currencyRates = currencyRates;
	}

	public void setFinn(String finn) {
		this.finn = finn;
	}

	public void setNoteRates(NoteRates noteRates) {
		this.noteRates = noteRates;
	}

	public void setSchemaLocation(String schemaLocation) {
		this.schemaLocation = schemaLocation;
	}

	public void setXsi(String xsi) {
		this.xsi = xsi;
	}

	/**
	 * The return types narrow the abstract getters to the concrete CurrencyRates and NoteRates.
	 */
	@Override
	public CurrencyRates getCurrencyRates() {
		return currencyRates;
	}

	@Override
	public NoteRates getNoteRates() {
		return noteRates;
	}

}
