package com.albedor.android.mbanking.feature.cards.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Model class for card to account multi selection
 */
@Root(name = "getCardMultikontoResponse")
public class CardMultiAccountResponse extends FnnResponse implements Serializable {

	/**
	 * The list is optional in the XML, so the field may be null after parsing.
	 */
	@ElementList(
	    name = "cardMultikontoListType",
	    entry = "cardMultikontoType",
	    type = CardMultiAccountType.class,
	    required = false)
	private List<CardMultiAccountType> cardMultiAccountTypes;

	/**
	 * Gets the number of the activated accounts.
	 * 
	 * @param withMain indicates whether the main account is to be included in the calculations
	 * 
	 * @return number of the activated accounts.
	 */
	public int getActiveAccountsCount(final boolean withMain) {
		int count = 0;
		for (final CardMultiAccountType accountType : getCardMultiAccountTypes()) {
			if (accountType.isActivated()) {
				// A main account counts only when withMain is true. For example, an activated main
				// account plus two other activated accounts gives 3 with it and 2 without.
				if (!(accountType.isMain() && !withMain)) {
					count++;
				}
			}
		}
		return count;
	}

	public List<CardMultiAccountType> getCardMultiAccountTypes() {
		// A missing list is returned as an empty list, so callers never get null.
		return cardMultiAccountTypes == null ? Collections.<CardMultiAccountType> emptyList() : cardMultiAccountTypes;
	}
}
