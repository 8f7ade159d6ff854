package com.albedor.android.mbanking.feature.cards.geoblocking.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A geoblocking region of a card as the bank's server sends it: whether payments there are
 * allowed, or allowed for a time only, and whether the user may change that.
 */
@Root(strict = false)
public class Region implements Serializable {

	private static final long serialVersionUID = 1L;

	@Attribute(required = false)
	private String cardRegiFraudId;

	@Attribute(required = false)
	private String cardRegiFraudCountryName;

	@Attribute(required = false)
	private String cardRegiFraudTempPermStart;

	@Attribute(required = false)
	private String cardRegiFraudTempPermEnd;

	@Attribute(required = false)
	private String cardId;

	@Attribute(required = false)
	private boolean cardRegiFraudGlobalPermAllowed;

	@Attribute(required = false)
	private boolean regionTempAllowed;

	@Attribute(required = false)
	private boolean regionAllowed;

	public String getCardRegiFraudId() {
		return cardRegiFraudId;
	}

	public String getCardRegiFraudCountryName() {
		return cardRegiFraudCountryName;
	}

	public String getCardRegiFraudTempPermStart() {
		return cardRegiFraudTempPermStart;
	}

	public String getCardRegiFraudTempPermEnd() {
		return cardRegiFraudTempPermEnd;
	}

	public String getCardId() {
		return cardId;
	}

	public boolean isCardRegiFraudGlobalPermAllowed() {
		return cardRegiFraudGlobalPermAllowed;
	}

	public boolean isRegionTempAllowed() {
		return regionTempAllowed;
	}

	public boolean isRegionAllowed() {
		return regionAllowed;
	}
}
