/*
 * The geo-blocking regions of a card from getCardRegiFraudResponse, with each cardRegiFraudType
 * entry under cardRegiFraudListType. If the list element is missing, getRegions returns an empty
 * list instead of null.
 */
package com.albedor.android.mbanking.feature.cards.geoblocking.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The geo-blocking regions of a card.
 */
@Root(name = "getCardRegiFraudResponse", strict = false)
public class RegionsResponse extends FnnResponse implements Serializable {

	@ElementList(name = "cardRegiFraudListType", entry = "cardRegiFraudType", required = false)
	private List<Region> regions;

	public List<Region> getRegions() {
		return regions == null ? Collections.<Region> emptyList() : regions;
	}
}
