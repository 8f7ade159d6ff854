package com.albedor.android.mbanking.feature.cards.card_block.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Attribute;

public class CreditCardResponse extends FnnResponse {

  @Attribute(required = false)
  private String visecaState;

  /**
   * Null when visecaState is missing or is not exactly the name of a VisecaState constant.
   */
  public VisecaState getVisecaState() {
    return VisecaState.byName(visecaState);
  }
}
