/*
 * Maps the getReplacementCardDetailsResponse XML root onto an FnnResponse carrying two optional
 * address attributes, each left null when its attribute is absent.
 */
package com.albedor.android.mbanking.feature.cards.card_block.cardreplacement.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "getReplacementCardDetailsResponse")
public class ReplacementCardDetailsResponse extends FnnResponse {

  @Attribute(required = false)
  private String addressAccountOwner;

  public String getAddressAccountOwner() {
    return addressAccountOwner;
  }

  public String getAddressCardOwner() {
    return addressCardOwner;
  }

  @Attribute(required = false)
  private String addressCardOwner;

  /**
   * Simple XML uses the no-argument constructor before filling the fields; the two-argument
   * constructor sets both addresses directly.
   */
  public ReplacementCardDetailsResponse() {
  }

  public ReplacementCardDetailsResponse(String addressAccountOwner, String addressCardOwner) {
    this.addressAccountOwner = addressAccountOwner;
    this.addressCardOwner = addressCardOwner;
  }
}
