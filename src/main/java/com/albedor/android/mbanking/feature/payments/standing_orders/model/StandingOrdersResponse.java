/*
 * Maps the getStandingOrdersResponse root onto FnnResponse plus one required standingOrders
 * element. strict=false skips XML it does not map, and the activity reads the orders through
 * getStandingOrders.
 */
package com.albedor.android.mbanking.feature.payments.standing_orders.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "getStandingOrdersResponse", strict = false)
public class StandingOrdersResponse extends FnnResponse {
	@Element(name = "standingOrders")
	private StandingOrders standingOrders;

	public StandingOrders getStandingOrders() {
		return standingOrders;
	}

	public void setStandingOrders(final StandingOrders standingOrders) {
		this.standingOrders = standingOrders;
	}
}
