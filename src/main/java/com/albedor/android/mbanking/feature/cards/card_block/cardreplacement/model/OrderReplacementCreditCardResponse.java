package com.albedor.android.mbanking.feature.cards.card_block.cardreplacement.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;
import com.albedor.android.mbanking.feature.cards.card_block.model.VisecaState;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "orderReplacementCreditCardResponse")
public class OrderReplacementCreditCardResponse extends FnnResponse {

  @Attribute(required = false)
  private String visecaState;

  /**
   * valueOf matches constant names exactly. An absent attribute or an unmatched value returns
   * null.
   */
  public VisecaState getVisecaState() {
    return VisecaState.byName(visecaState);
  }
}
