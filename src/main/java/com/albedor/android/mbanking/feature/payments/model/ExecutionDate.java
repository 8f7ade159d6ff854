package com.albedor.android.mbanking.feature.payments.model;

import app.config.DateUtils;

import java.io.Serializable;
import java.util.Date;

import org.simpleframework.xml.Element;

/**
 * The Class ExecutionDate.
 */
@Element
public class ExecutionDate implements Serializable {

  /**
   * The Constant DATE_FORMAT.
   */
  public static final String DATE_FORMAT = "yyyy-MM-ddZ";
  /**
   * The Constant serialVersionUID.
   */
  private static final long serialVersionUID = -3334771641894569974L;

  /**
   * the log tag.
   */
  public static final String LOG_TAG = "ExecutionDate";

  /**
   * The execution date.
   */
  @Element(required = false)
  private String executionDate;

  /**
   * Gets the execution date.
   *
   * @return the execution date
   */
  public String getExecutionDate() {
    return executionDate;
  }

  /**
   * Gets the execution date as date object.
   *
   * @return the execution date
   */
  public Date getExecutionDateParsed() {

    // DATE_FORMAT expects a numeric offset without a colon. A value ending in "+01:00" fails this
    // first parse and is retried as "+0100".
    final Date executionDateParsed = executionDate == null
        ? null
        : DateUtils.parseDate(executionDate, DATE_FORMAT);
    if (executionDateParsed == null && executionDate != null) {
      // The retry removes every colon in the string, not only the one in the offset. Whatever it
      // returns is passed on, including null when both parses fail.
      return DateUtils.parseDate(executionDate.replace(":", ""), DATE_FORMAT);
    } else {
      return executionDateParsed;
    }
  }

  /**
   * Sets the execution date.
   *
   * @param executionDate the new execution date
   */
  public void setExecutionDate(final String executionDate) {
    this.executionDate = executionDate;
  }
}
