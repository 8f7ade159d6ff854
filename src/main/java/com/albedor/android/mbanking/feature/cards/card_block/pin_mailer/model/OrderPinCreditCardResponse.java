/*
 * Maps the orderPinCreditCardResponse XML root onto FnnResponse without adding any fields.
 */
package com.albedor.android.mbanking.feature.cards.card_block.pin_mailer.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Root;

@Root(name = "orderPinCreditCardResponse")
public class OrderPinCreditCardResponse extends FnnResponse {

}
