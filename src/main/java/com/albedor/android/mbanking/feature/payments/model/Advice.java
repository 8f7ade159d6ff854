package com.albedor.android.mbanking.feature.payments.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * The Class Advice.
 */
@Element
public class Advice implements Serializable {

  /**
   * The Constant serialVersionUID.
   */
  private static final long serialVersionUID = -559800569020809229L;

  /**
   * The advice id.
   */
  @Attribute
  private String adviceId;

  /**
   * The name.
   */
  @Attribute(required = false)
  private String name;

  /**
   * Instantiates a new advice.
   */
  public Advice() {
  }

  /**
   * Gets the advice id.
   *
   * @return the advice id
   */
  public String getAdviceId() {
    // adviceId is a required attribute and name is optional. A parsed advice always has an id, but
    // its name may be null.
    return adviceId;
  }

  /**
   * Gets the name.
   *
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * Sets the advice id.
   *
   * @param adviceId the new advice id
   */
  public void setAdviceId(final String adviceId) {
    this.adviceId = adviceId;
  }

  /**
   * Sets the name.
   *
   * @param name the new name
   */
  public void setName(final String name) {
    this.name = name;
  }

  /**
   * Instantiates a new advice with the given id and name.
   *
   * @param adviceId the advice id
   * @param name the name
   */
  public Advice(final String adviceId, final String name) {
    // Sets the same fields as the setters. The no-argument constructor remains for the XML parser.
    super();
    this.adviceId = adviceId;
    this.name = name;
  }
}
