/*
 * Maps the XML root orderReplacementCardResponse onto an FnnResponse subclass whose only own value
 * is the optional cardId attribute, which is null when absent.
 */
package com.albedor.android.mbanking.feature.cards.card_block.cardreplacement.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "orderReplacementCardResponse")
public class OrderReplacementCardResponse extends FnnResponse {

  @Attribute(required = false)
  private String cardId;

  public String getCardId() {
    return cardId;
  }
}
