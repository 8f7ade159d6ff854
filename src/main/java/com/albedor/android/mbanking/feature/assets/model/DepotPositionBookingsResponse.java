/*
 * Root of the XML answer listing the bookings of one depot position, parsed by Simple XML. It
 * carries the booking elements, an omittedPositions count and an optional depotPositionId.
 */
package com.albedor.android.mbanking.feature.assets.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict=false lets the parser skip elements and attributes that have no matching field.
 */
@Root(name = "getDepotPositionBookingsResponse", strict = false)
public class DepotPositionBookingsResponse extends FnnResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * Required attribute: the parse fails if the response lacks it.
	 */
	@Attribute
	private int omittedPositions;

	/**
	 * Inline means the booking elements sit directly under the root with no wrapping list element;
	 * the list is declared required.
	 */
	@ElementList(inline = true, required = true)
	private List<DepotPositionBooking> depotPositionBookingList;

	@Attribute(required = false)
	private String depotPositionId;

	public List<DepotPositionBooking> getDeoptPositionBookingList() {
		return depotPositionBookingList;
	}

	public String getDepotPositionId() {
		return depotPositionId;
	}

	public int getOmittedPositions() {
		return omittedPositions;
	}

	public void setDeoptPositionBookingList(List<DepotPositionBooking> deoptPositionBookingList) {
		this.depotPositionBookingList = deoptPositionBookingList;
	}

	public void setDepotPositionId(String depotPositionId) {
		this.depotPositionId = depotPositionId;
	}

	public void setOmittedPositions(int omittedPositions) {
		this.omittedPositions = omittedPositions;
	}

}
