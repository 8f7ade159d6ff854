package com.albedor.android.mbanking.feature.cards.model;

/**
 * Card system by the number the server sends: 2 is a Maestro debit card, 3 a credit card. Any
 * other number is INVALID.
 */
public enum CardSystem {
	MAESTRO(2),
	CREDIT_CARD(3),
	INVALID(-1);

	private final int value;

	CardSystem(int value) {
		this.value = value;
	}

	public static CardSystem fromInt(int value) {
		for (CardSystem cardSystem : values()) {
			if (cardSystem.value == value) {
				return cardSystem;
			}
		}
		return INVALID;
	}
}
