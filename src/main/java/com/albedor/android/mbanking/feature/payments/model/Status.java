/*
 * Two optional XML attributes, each null when absent from the element.
 */
package com.albedor.android.mbanking.feature.payments.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Processing status of a payment or an order.
 */
@Root(strict = false)
public class Status implements Serializable {

  /**
   * Fixed id so serialized instances stay readable across builds.
   */
  private static final long serialVersionUID = 1L;

  @Attribute(required = false)
  private String statusId;

  @Attribute(required = false)
  private String statusName;

  public String getStatusId() {
    return statusId;
  }

  public String getStatusName() {
    return statusName;
  }
}
