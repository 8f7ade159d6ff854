package com.albedor.android.mbanking.feature.cards.card_block.model;

/**
 * The card responses resolve these constant names through byName, so renaming one changes which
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

  /**
   * The constant with exactly that name; null when the name is missing or names no constant.
   */
  public static VisecaState byName(String name) {
    if (name == null) {
      return null;
    }
    try {
      return valueOf(name);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }
}
