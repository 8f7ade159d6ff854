/*
 * Root of the XML answer with future account bookings, parsed by Simple XML with strict=false so
 * unknown content is skipped. Every field is optional: the booking list, a last balance element
 * and the lastDate, lastEntry and totalEntries attributes. The class only stores these values and
 * does no paging logic of its own.
 */
package com.albedor.android.mbanking.feature.assets.model;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;
import com.albedor.android.mbanking.base.service.model.FnnResponse;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "getFutureAccountBookingsResponse", strict = false)
public class FutureAccountBookingsResponse extends FnnResponse {

	/**
	 * Optional child element; it stays null when the response carries none.
	 */
	@Element(required = false)
	private AmountAndCurrency lastBalance;

	@Attribute(required = false)
	private String lastDate;

	/**
	 * Optional int attributes stay 0 when absent.
	 */
	@Attribute(required = false)
	private int lastEntry;

	@Attribute(required = false)
	private int totalEntries;

	/**
	 * Inline list of booking elements placed directly under the root; it can be null when the
	 * response holds no bookings.
	 */
	@ElementList(inline = true, required = false)
	private List<FutureAccountBooking> futureAccountBookingsList;

	public List<FutureAccountBooking> getFutureAccountBookingsList() {
		return futureAccountBookingsList;
	}

	public AmountAndCurrency getLastBalance() {
		return lastBalance;
	}

	public String getLastDate() {
		return lastDate;
	}

	public int getLastEntry() {
		return lastEntry;
	}

	public int getTotalEntries() {
		return totalEntries;
	}

	public void setFutureAccountBookingsList(List<FutureAccountBooking> futureAccountBookingsList) {
		this.futureAccountBookingsList = futureAccountBookingsList;
	}

	public void setLastBalance(AmountAndCurrency lastBalance) {
		this.lastBalance = lastBalance;
	}

	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}

	public void setLastEntry(int lastEntry) {
		this.lastEntry = lastEntry;
	}

	public void setTotalEntries(int totalEntries) {
		this.totalEntries = totalEntries;
	}
}
