/*
 * Maps blockDebitCardResponse onto an FnnResponse with one optional blockingFee element read as an
 * AmountAndCurrency, so getBlockingFee returns null when the element is missing.
 */
package com.albedor.android.mbanking.feature.cards.card_block.model;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;
import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "blockDebitCardResponse")
public class DebitCardBlockResponse extends FnnResponse {

  public AmountAndCurrency getBlockingFee() {
    return blockingFee;
  }

  @Element(name = "blockingFee", required = false)
  private AmountAndCurrency blockingFee;
}
