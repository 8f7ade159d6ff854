/*
 * Groups three required AmountAndCurrency child elements, own, foreign and total, into one
 * serializable block. OverviewResponse uses it for its depot, account and overall summaries.
 */
package com.albedor.android.mbanking.feature.assets.model;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;

import java.io.Serializable;

import org.simpleframework.xml.Element;

@Element
public class Summary implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Explicit names tie each field to its XML child element, and none of the three sets
	 * required=false, so all must be present.
	 */
	@Element(name = "own")
	private AmountAndCurrency own;

	@Element(name = "foreign")
	private AmountAndCurrency foreign;

	@Element(name = "total")
	private AmountAndCurrency total;

	public AmountAndCurrency getForeign() {
		return foreign;
	}

	public AmountAndCurrency getOwn() {
		return own;
	}

	public AmountAndCurrency getTotal() {
		return total;
	}

	public void setForeign(AmountAndCurrency foreign) {
		this.foreign = foreign;
	}

	public void setOwn(AmountAndCurrency own) {
		this.own = own;
	}

	public void setTotal(AmountAndCurrency total) {
		this.total = total;
	}

}
