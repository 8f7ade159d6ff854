/*
 * Maps the unblockDebitCardResponse XML root onto FnnResponse without adding any fields.
 */
package com.albedor.android.mbanking.feature.cards.card_block.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Root;

@Root(name = "unblockDebitCardResponse")
public class DebitCardUnblockResponse extends FnnResponse {
}
