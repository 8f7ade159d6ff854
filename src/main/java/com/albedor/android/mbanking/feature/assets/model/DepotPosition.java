/*
 * Maps one depot position element of an XML response onto a serializable bean through Simple XML
 * annotations, one attribute per field. Identifiers, names and all figures are kept as the raw
 * attribute strings, and getters and setters only read and write the fields. Seven attributes must
 * be present for a parse to succeed, while the rest may be absent and then stay null.
 */
package com.albedor.android.mbanking.feature.assets.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Element
public class DepotPosition implements Serializable {

	/**
	 * Fixed stream version for Java serialization; changing it makes instances serialized earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The seven attributes from here through value use Simple's default required=true, so
	 * deserializing an element that lacks any of them fails.
	 */
	@Attribute
	private String depotPositionId;

	/**
	 * Parsed from the attribute text into a primitive int, so a non-numeric value fails the parse.
	 */
	@Attribute
	private int entryNumber;

	@Attribute
	private String valorName;

	@Attribute
	private String valorNumber;

	@Attribute
	private String valorId;

	/**
	 * Kept as a Boolean wrapper; it is set on a parse because the attribute is required, but it is
	 * null on an instance built by hand until the setter is called.
	 */
	@Attribute
	private Boolean percentaged;

	/**
	 * Amounts stay unparsed strings here, so any number formatting or arithmetic happens wherever
	 * the value is read.
	 */
	@Attribute
	private String value;

	/**
	 * From here on the attributes are optional; when absent in the XML the field keeps its default
	 * of null.
	 */
	@Attribute(required = false)
	private String valorSymbol;

	@Attribute(required = false)
	private String valorDataProviderUrl;

	@Attribute(required = false)
	private String isin;

	@Attribute(required = false)
	private String marketCurrency;

	@Attribute(required = false)
	private String stock;

	@Attribute(required = false)
	private String actualPrice;

	@Attribute(required = false)
	private String actualPriceDate;

	@Attribute(required = false)
	private String acquisitionCurrency;

	@Attribute(required = false)
	private String acquisitionPrice;

	@Attribute(required = false)
	private String price;

	@Attribute(required = false)
	private String performance;

	@Attribute(required = false)
	private String ytdAmount;

	@Attribute(required = false)
	private String ytdPercentaged;

	public String getAcquisitionCurrency() {
		return acquisitionCurrency;
	}

	public String getAcquisitionPrice() {
		return acquisitionPrice;
	}

	public String getActualPrice() {
		return actualPrice;
	}

	public String getActualPriceDate() {
		return actualPriceDate;
	}

	public String getDepotPositionId() {
		return depotPositionId;
	}

	public int getEntryNumber() {
		return entryNumber;
	}

	public String getIsin() {
		return isin;
	}

	public String getMarketCurrency() {
		return marketCurrency;
	}

	/**
	 * Unboxing this result to a primitive boolean throws NullPointerException when the field is
	 * still null.
	 */
	public Boolean getPercentaged() {
		return percentaged;
	}

	public String getPerformance() {
		return performance;
	}

	public String getPrice() {
		return price;
	}

	public String getStock() {
		return stock;
	}

	public String getValorDataProviderUrl() {
		return valorDataProviderUrl;
	}

	public String getValorId() {
		return valorId;
	}

	public String getValorName() {
		return valorName;
	}

	public String getValorNumber() {
		return valorNumber;
	}

	public String getValorSymbol() {
		return valorSymbol;
	}

	public String getValue() {
		return value;
	}

	public String getYtdAmount() {
		return ytdAmount;
	}

	public String getYtdPercentaged() {
		return ytdPercentaged;
	}

	public void setAcquisitionCurrency(String acquisitionCurrency) {
		this.acquisitionCurrency = acquisitionCurrency;
	}

	public void setAcquisitionPrice(String acquisitionPrice) {
		this.acquisitionPrice = acquisitionPrice;
	}

	public void setActualPrice(String actualPrice) {
		this.actualPrice = actualPrice;
	}

	public void setActualPriceDate(String actualPriceDate) {
		this.actualPriceDate = actualPriceDate;
	}

	public void setDepotPositionId(String depotPositionId) {
		this.depotPositionId = depotPositionId;
	}

	public void setEntryNumber(int entryNumber) {
		this.entryNumber = entryNumber;
	}

	public void setIsin(String isin) {
		this.isin = isin;
	}

	public void setMarketCurrency(String marketCurrency) {
		this.marketCurrency = marketCurrency;
	}

	public void setPercentaged(Boolean percentaged) {
		this.percentaged = percentaged;
	}

	public void setPerformance(String performance) {
		this.performance = performance;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public void setValorDataProviderUrl(String valorDataProviderUrl) {
		this.valorDataProviderUrl = valorDataProviderUrl;
	}

	public void setValorId(String valorId) {
		this.valorId = valorId;
	}

	public void setValorName(String valorName) {
		this.valorName = valorName;
	}

	public void setValorNumber(String valorNumber) {
		this.valorNumber = valorNumber;
	}

	public void setValorSymbol(String valorSymbol) {
		this.valorSymbol = valorSymbol;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
