package com.albedor.android.mbanking.feature.cards.card_block.model;

/**
 * CreditCardResponse resolves these constant names through valueOf, so renaming one changes which
 * server values parse.
 */
public enum VisecaState {
  NONE(""),
  SUCCESSFUL("SUCCESSFUL"),
  SUCCESSFUL_STILL_SUSPEND("STILL_SUSPEND"),
  SUCCESSFUL_STILL_SUSPENDED("STILL_SUSPENDED"),
  SUCCESSFUL_CARD_INACTIVE("CARD_INACTIVE"),
  CANCELED("CANCELED");

  VisecaState(String visecaState) {
    this.visecaState = visecaState;
  }

  private String visecaState;
}
