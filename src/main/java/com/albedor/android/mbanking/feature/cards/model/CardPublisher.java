package com.albedor.android.mbanking.feature.cards.model;

/**
 * Publisher of a card, by the name the server sends. Names without a constant here are UNKNOWN.
 */
public enum CardPublisher {
	VISECA,
	UNKNOWN
}
