/*
 * Root of the XML answer listing the positions of one depot, parsed by Simple XML into
 * DepotPosition beans. totalEntries and lastEntry carry the paging counters as given by the
 * response, and the class only stores them.
 */
package com.albedor.android.mbanking.feature.assets.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "getDepotPositionsResponse", strict = false)
@Element
public class DepotPositions extends FnnResponse {

	private static final long serialVersionUID = -7309119366102179254L;

	/**
	 * Optional inline list: with no position elements in the response the field can stay null, so
	 * readers should check it before iterating.
	 */
	@ElementList(inline = true, required = false)
	private List<DepotPosition> depotPositionList;

	@Attribute(required = false)
	private String depotId;

	/**
	 * Absent paging attributes leave these ints at 0, which cannot be told apart from a reported
	 * zero.
	 */
	@Attribute(required = false)
	private int totalEntries;

	@Attribute(required = false)
	private int lastEntry;

	public String getDepotId() {
		return depotId;
	}

	public List<DepotPosition> getDepotPositionList() {
		return depotPositionList;
	}

	public int getLastEntry() {
		return lastEntry;
	}

	public int getTotalEntries() {
		return totalEntries;
	}

	public void setDepotId(String depotId) {
		this.depotId = depotId;
	}

	public void setDepotPositionList(List<DepotPosition> depotPositionList) {
		this.depotPositionList = depotPositionList;
	}

	public void setLastEntry(int lastEntry) {
		this.lastEntry = lastEntry;
	}

	public void setTotalEntries(int totalEntries) {
		this.totalEntries = totalEntries;
	}

}
