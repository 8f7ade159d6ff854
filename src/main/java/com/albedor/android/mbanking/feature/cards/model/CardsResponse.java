/*
 * The customer's cards from getCardsResponse, with each "card" entry under "cards". If the element
 * is absent, getCards returns an empty list rather than null, so callers can iterate without a
 * check.
 */
package com.albedor.android.mbanking.feature.cards.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The customer's cards.
 */
@Root(name = "getCardsResponse", strict = false)
public class CardsResponse extends FnnResponse implements Serializable {

	@ElementList(name = "cards", entry = "card", required = false)
	private List<Card> cards;

	public List<Card> getCards() {
		return cards == null ? Collections.<Card> emptyList() : cards;
	}
}
