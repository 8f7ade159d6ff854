/*
 * Holds one page of pending payment orders for an account, as mapped by Simple XML. The account
 * id, paging values and an optional total come from optional XML attributes and elements, and the
 * orders come from an inline element list. Both list getters sort the stored list in place by each
 * payment's parsed execution date. Whichever getter was called last therefore decides the order
 * that any other holder of that list sees.
 */
package com.albedor.android.mbanking.feature.payments.pending.model;

import com.albedor.android.mbanking.feature.payments.model.PaymentOrder;
import com.albedor.android.mbanking.feature.payments.model.TotalAmount;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Element
public class PaymentOrders implements Serializable {

	private static final long serialVersionUID = 2117761678405066075L;

	@Attribute(required = false)
	private String accountId;

	@Attribute(required = false)
	private String lastEntry;

	@Attribute(required = false)
	private String totalEntries;

	@ElementList(required = false, inline = true)
	private List<PaymentOrder> paymentOrders;

	@Element(required = false)
	private TotalAmount totalAmount;

	public String getAccountId() {
		return accountId;
	}

	public String getLastEntry() {
		return lastEntry;
	}

	/**
	 * Sorts newest first by comparing po2 against po1. A null list, or a list of one entry or
	 * none, is returned untouched. The returned list is the field itself.
	 */
	public List<PaymentOrder> getPaymentOrders() {
		if(paymentOrders != null && paymentOrders.size() > 1 && paymentOrders.get(0).getPayment() != null){
			Collections.sort(paymentOrders,(po1, po2) ->
					po2.getPayment().getExecutionDate().getExecutionDateParsed()
							.compareTo(po1.getPayment().getExecutionDate().getExecutionDateParsed()));
		}
		return paymentOrders;
	}

	/**
	 * Uses the same guard as getPaymentOrders but sorts oldest first, so an entry with an earlier
	 * execution date moves to index 0. This reorders the same list that getPaymentOrders returns.
	 */
	public List<PaymentOrder> getPaymentOrdersAscendingByDate(){
		if(paymentOrders != null && paymentOrders.size() > 1 && paymentOrders.get(0).getPayment() != null){
			Collections.sort(paymentOrders,(po1, po2) ->
					po1.getPayment().getExecutionDate().getExecutionDateParsed()
							.compareTo(po2.getPayment().getExecutionDate().getExecutionDateParsed()));
		}
		return paymentOrders;
	}

	public TotalAmount getTotalAmount() {
		return totalAmount;
	}

	public String getTotalEntries() {
		return totalEntries;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setLastEntry(String lastEntry) {
		this.lastEntry = lastEntry;
	}

	public void setPaymentOrders(List<PaymentOrder> paymentOrders) {
		this.paymentOrders = paymentOrders;
	}

	public void setTotalAmount(TotalAmount totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setTotalEntries(String totalEntries) {
		this.totalEntries = totalEntries;
	}
}
