/*
 * Maps the unblockCreditCardResponse XML root onto CreditCardResponse and adds no fields.
 */
package com.albedor.android.mbanking.feature.cards.card_block.model;

import org.simpleframework.xml.Root;

@Root(name = "unblockCreditCardResponse")
public class CreditCardUnblockResponse extends CreditCardResponse {
}
