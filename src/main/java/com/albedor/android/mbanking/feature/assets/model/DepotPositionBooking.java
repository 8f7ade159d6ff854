/*
 * Maps one booking of a depot position from XML through Simple XML, with every attribute optional
 * so that absent ones keep Java defaults. Besides plain accessors, getFormatedStock returns the
 * stock quantity with a leading zero added when the string starts at the decimal point.
 */
package com.albedor.android.mbanking.feature.assets.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Element
public class DepotPositionBooking implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Optional primitives cannot be null: an absent attribute leaves 0 here and false for
	 * percentaged.
	 */
	@Attribute(required = false)
	private int depotPositionBookingId;

	@Attribute(required = false)
	private String bookingDate;

	@Attribute(required = false)
	private String text;

	@Attribute(required = false)
	private String price;

	@Attribute(required = false)
	private String priceCurrency;

	@Attribute(required = false)
	private boolean percentaged;

	@Attribute(required = false)
	private String stock;

	@Attribute(required = false)
	private String closingDate;

	public String getBookingDate() {
		return bookingDate;
	}

	public String getClosingDate() {
		return closingDate;
	}

	public int getDepotPositionBookingId() {
		return depotPositionBookingId;
	}

	/**
	 * @return the stock value with a leading 0 if needed, i.e 0.1707, 0.71 etc.
	 */
	public String getFormatedStock() {
		// With no decimal point there is nothing to pad, e.g. "12" is returned as is; a null
		// stock, possible because the attribute is optional, makes this call throw
		// NullPointerException.
		if (!stock.contains(".")) {
			return stock;
		}
		String formatedStock = stock;
		// Only a bare leading point is padded: ".71" becomes "0.71", while "12.5" and "0.5" pass
		// through unchanged.
		if (stock.startsWith(".")) {
			formatedStock = "0" + stock;
		}
		return formatedStock;
	}

	public String getPrice() {
		return price;
	}

	public String getPriceCurrency() {
		return priceCurrency;
	}

	public String getStock() {
		return stock;
	}

	public String getText() {
		return text;
	}

	public boolean isPercentaged() {
		return percentaged;
	}

	public void setBookingDate(String bookingDate) {
		this.bookingDate = bookingDate;
	}

	public void setClosingDate(String closingDate) {
		this.closingDate = closingDate;
	}

	public void setDepotPositionBookingId(int depotPositionBookingId) {
		this.depotPositionBookingId = depotPositionBookingId;
	}

	public void setPercentaged(boolean percentaged) {
		this.percentaged = percentaged;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPriceCurrency(String priceCurrency) {
		this.priceCurrency = priceCurrency;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public void setText(String text) {
		this.text = text;
	}

}
