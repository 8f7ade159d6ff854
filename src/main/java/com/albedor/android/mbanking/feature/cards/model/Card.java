package com.albedor.android.mbanking.feature.cards.model;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;

import app.config.DateUtils;
import lib.common.text.util.StringUtils;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Serializable so it can travel as an Intent extra. The annotated fields are read from XML
 * attributes and elements.
 */
public class Card implements Serializable {

	public final static String PUB_VISECA = "VISECCA";
	public final static String PUB_SIX = "SIX";

	/**
	 * getValue returns the numeric code, from 0 for the bank's own cards to 3 for Maestro.
	 */
	public static enum CardType {
		CARD_BANK_OWN(0),                                                                    //Cards issued by the bank itself
		CREDIT_CARD_VISA(1),
		CREDIT_CARD_MASTER(2),
		DEBIT_CARD_MAESTRO(3);

		private int cardType;

		CardType(int cardType) {
			this.cardType = cardType;
		}

		public int getValue() {
			return cardType;
		}
	}

	public static enum CardState {
		ALL("ALL"),
		ACTIVE("ACTIVE"),
		INACTIVE("INACTIVE"),
		IN_WORK("IN_WORK");

		private String cardType;

		CardState(String cardType) {
			this.cardType = cardType;
		}

		public String getValue() {
			return cardType;
		}
	}

	@Element(required = false)
	private AmountAndCurrency remainingBalanceAvailable;
	@Element(required = false)
	private AmountAndCurrency monthlyLimit;
	@Element(required = false)
	private AmountAndCurrency dailyLimit;

	@Attribute(required = true)
	private String     cardId;
	@Attribute(empty = "", required = false)
	private String     cardNumber       = "";
	@Attribute(required = true)
	private String     cardOwner;
	@Attribute(required = true)
	private String     cardType;
	@Attribute(required = true)
	private String     expirationDate;
	@Attribute(required = false)
	private String     cardState;
	@Attribute(required = false)
	private String     accountNumber;
	@Attribute(required = false)
	private String     accountOwner;
	@Attribute(required = false)
	private boolean    isGeoBlockingAllowed;
	@Attribute(required = false)
	private boolean    isBlockingAllowed;
	@Attribute(required = false)
	private boolean    isUnblockingAllowed;
	@Attribute(required = false)
	private String     cardSystem;
	@Attribute(required = false)
	private boolean    isOrderPinAllowed;
	/**
	 * The XML attribute isMultikontoAllowed maps onto the field multikontoAllowed.
	 */
	@Attribute(name = "isMultikontoAllowed", required = false)
	private boolean    multikontoAllowed;
	@Attribute(required = false)
	private boolean    isReplacementAllowed;
	@Attribute(required = false)
	private boolean    isBlocked;
	@Attribute(required = false)
	private int        contactlessPaymentStatus;
	@Attribute(required = false)
	private String     blockingState;
	@Attribute(required = false)
	private boolean    hasPendingOrder;
	@Attribute(required = false)
	private int        sequenceNumber;
	@Attribute(required = false)
	private boolean    isCreditCard;
	@Attribute(required = false)
	private String     iban;
	@Attribute(name = "publisher", required = false)
	private String     publisher;
	@Attribute(required = false)
	private boolean    isContactlessPaymentAllowed;
	@Attribute(required = false)
	private String     cardTypeNumber;

	/**
	 * Not read from XML; it is only set through setIbCard.
	 */
	private IBCard ibCard;

	public Card() {
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getAccountOwner() {
		return accountOwner;
	}

	/**
	 * Gets the blocking state without surrounding whitespace.
	 *
	 * @return the blocking state
	 */
	public String getBlockingState() {
		// blockingState is an optional attribute; a missing value is returned as an empty string.
		return blockingState == null
			? ""
			: blockingState.trim();
	}

	public String getCardExpiryDateForUi() {
		return DateUtils.formatCardExpiry(expirationDate);
	}

	/**
	 * Gets the value indicating whether the card is blocked.
	 *
	 * @return the value indicating whether the card is blocked
	 */
	public boolean isCardBlocked() {
		return isBlocked;
	}

	/**
	 * Gets the type of the card, if is credit or debit card.
	 *
	 * @return true if is credit card, false otherwise.
	 */
	public boolean isCreditCard() {
		return isCreditCard;
	}

	/**
	 * Gets the card id.
	 *
	 * @return the card id
	 */
	public String getCardId() {
		return cardId;
	}

	/**
	 * Gets the card number.
	 *
	 * @return the card number
	 */
	public String getCardNumber() {
		// A null card number is returned as an empty string.
		return cardNumber == null
			? ""
			: cardNumber;
	}

	/**
	 * Gets the card owner.
	 *
	 * @return the card owner
	 */
	public String getCardOwner() {
		return cardOwner;
	}

	/**
	 * Gets the card state.
	 *
	 * @return the card state
	 */
	public String getCardState() {
		return cardState;
	}

	/**
	 * Gets the card system.
	 *
	 * @return the card system
	 */
	public CardSystem getCardSystem() {
		// cardSystem holds a number as text, and text that is not a number makes parseInt throw.
		// An empty value gives INVALID.
		if (StringUtils.isNotEmpty(cardSystem)) {
			int cardSystemInt = Integer.parseInt(cardSystem);
			return CardSystem.fromInt(cardSystemInt);
		}
		return CardSystem.INVALID;
	}

	/**
	 * Gets the card type.
	 *
	 * @return the card type
	 */
	public String getCardType() {
		return cardType;
	}

	/**
	 * cardType is lowercased before use, so it must be present. When cardSystem is set it decides
	 * the type; otherwise isCreditCard and the cardType text decide.
	 */
	public CardType getCardTypeEnum() {
		String cardTypeLower = this.getCardType()
			.toLowerCase();
		final boolean isCreditCard = this.isCreditCard();
		if (StringUtils.isNotEmpty(cardSystem)) {
			return handleCardTypeWhenCardSystemIsAvailable();
		} else {
			return handleCardTypeWhenCardSystemIsNotAvailable(isCreditCard, cardTypeLower);
		}
	}

	private CardType handleCardTypeWhenCardSystemIsNotAvailable(final boolean isCreditCard, final String cardTypeLower) {
		CardType cardTypeTmp;
		// For example, a non-credit card whose type contains "Maestro" is Maestro. A credit card
		// number starting with 4 is Visa and one starting with 5 is Master. Anything else is the
		// bank's own card.
		if (!isCreditCard && cardTypeLower.contains("maestro")) {
			cardTypeTmp = CardType.DEBIT_CARD_MAESTRO;
		} else if (isCreditCard && cardNumber.startsWith("4")) {
			cardTypeTmp = CardType.CREDIT_CARD_VISA;
		} else if (isCreditCard && cardNumber.startsWith("5")) {
			cardTypeTmp = CardType.CREDIT_CARD_MASTER;
		} else {
			cardTypeTmp = CardType.CARD_BANK_OWN;
		}
		return cardTypeTmp;
	}

	private CardType handleCardTypeWhenCardSystemIsAvailable() {
		CardType cardTypeTmp;
		final int cardSystemInt = Integer.parseInt(cardSystem);
		// System 2 is always Maestro, whatever the number. System 3 needs prefix 4 or 5; for
		// example, system 3 with prefix 6 falls to CARD_BANK_OWN.
		if (cardSystemInt == 2) {
			cardTypeTmp = CardType.DEBIT_CARD_MAESTRO;
		} else if (cardSystemInt == 3 && cardNumber.startsWith("4")) {
			cardTypeTmp = CardType.CREDIT_CARD_VISA;
		} else if (cardSystemInt == 3 && cardNumber.startsWith("5")) {
			cardTypeTmp = CardType.CREDIT_CARD_MASTER;
		} else {
			cardTypeTmp = CardType.CARD_BANK_OWN;
		}
		return cardTypeTmp;
	}

	/**
	 * Gets the card type number.
	 *
	 * @return the card type number
	 */
	public String getCardTypeNumber() {
		return cardTypeNumber;
	}

	public AmountAndCurrency getDailyLimit() {
		return dailyLimit;
	}

	public String getDisplayExpirationDate() {
		return DateUtils.formatFullDate(expirationDate);
	}

	/**
	 * Gets the date until the card is valid.
	 *
	 * @return expiration date
	 */
	public String getExpirationDate() {
		return expirationDate;
	}

	public IBCard getIbCard() {
		return ibCard;
	}

	public String getIban() {
		return iban;
	}

	public AmountAndCurrency getMonthlyLimit() {
		return monthlyLimit;
	}

	/**
	 * @return Gets the value of the flag indicating whether the bank has allowed multikonto for the
	 * particular card.
	 */
	public boolean isMultikontoAllowed() {
		return multikontoAllowed;
	}

	public CardPublisher getPublisher() {
		// A missing or unrecognised publisher name falls back to UNKNOWN.
		try {
			return CardPublisher.valueOf(publisher);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CardPublisher.UNKNOWN;
	}

	public AmountAndCurrency getRemainingBalanceAvailable() {
		return remainingBalanceAvailable;
	}

	public boolean hasPendingOrder() {
		return hasPendingOrder;
	}

	/**
	 * @return the flag indicating whether the card blocking is allowed
	 */
	public boolean isBlockingAllowed() {
		return isBlockingAllowed;
	}

	/**
	 * @return the flag indicating whether the card geo blocking is allowed
	 */
	public boolean isGeoBlockingAllowed() {
		return isGeoBlockingAllowed;
	}

	/**
	 * @return Value indicating whether replacement is allowed for the current card
	 */
	public boolean isReplacementAllowed() {
		return isReplacementAllowed;
	}

	/**
	 * @return the flag indicating whether pin ordering is allowed
	 */
	public boolean isOrderPinAllowed() {
		return isOrderPinAllowed;
	}

	/**
	 * @return the flag indicating whether the card unblocking is allowed
	 */
	public boolean isUnblockingAllowed() {
		return isUnblockingAllowed;
	}

	public void setCardTypeNumber(final String cardTypeNumber) {
		this.cardTypeNumber = cardTypeNumber;
	}

	public void setIbCard(final IBCard ibCard) {
		this.ibCard = ibCard;
	}

	public void setId(String id) {
		this.cardId = id;
	}

	public void setPublisher(final String publisher) {
		this.publisher = publisher;
	}

	/**
	 * cardSystem, publisher and iban stay unset, so getCardTypeEnum takes the path for a missing
	 * card system.
	 */
	public Card(
		final String cardId,
		final String cardNumber,
		final String cardOwner,
		final String cardType,
		final String expirationDate,
		final String cardState,
		boolean isGeoBlockingAllowed,
		boolean isBlockingAllowed,
		boolean isUnblockingAllowed,
		final AmountAndCurrency remainingBalanceAvailable,
		final AmountAndCurrency monthlyLimit,
		final AmountAndCurrency dailyLimit,
		boolean isReplacementAllowed,
		boolean isOrderPinAllowed,
		boolean multikontoAllowed,
		boolean isBlocked,
		boolean isContactlessPaymentAllowed,
		String cardTypeNumber) {
		super();
		this.cardId = cardId;
		this.cardNumber = cardNumber;
		this.cardOwner = cardOwner;
		this.cardType = cardType;
		this.expirationDate = expirationDate;
		this.cardState = cardState;
		this.isGeoBlockingAllowed = isGeoBlockingAllowed;
		this.isBlockingAllowed = isBlockingAllowed;
		this.isUnblockingAllowed = isUnblockingAllowed;
		this.remainingBalanceAvailable = remainingBalanceAvailable;
		this.monthlyLimit = monthlyLimit;
		this.dailyLimit = dailyLimit;
		this.isReplacementAllowed = isReplacementAllowed;
		this.isOrderPinAllowed = isOrderPinAllowed;
		this.multikontoAllowed = multikontoAllowed;
		this.isBlocked = isBlocked;
		this.isContactlessPaymentAllowed = isContactlessPaymentAllowed;
		this.cardTypeNumber = cardTypeNumber;
	}
}
