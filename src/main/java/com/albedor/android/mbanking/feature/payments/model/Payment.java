package com.albedor.android.mbanking.feature.payments.model;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;
import com.albedor.android.mbanking.base.service.model.FnnResponse;
import com.albedor.android.mbanking.feature.payments.recipient_form.model.ReferenceNumber;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.RecipientAccount;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Payment model.
 */
public abstract class Payment extends FnnResponse {

  /**
   * Serialized version id.
   */
  private static final long serialVersionUID = 4387588402051205214L;

  /**
   * Payment type.
   */
  public static final String DOMESTIC = "DOMESTIC";
  /**
   * DOMESTIC and INTERNATIONAL are the paymentKind values. RED and ORANGE name payment slip types.
   */
  public static final String INTERNATIONAL = "INTERNATIONAL";
  /**
   *  Red payment slip.
   */
  public static final String RED = "RED_PAYMENT_SLIP";
  /**
   *  Orange payment slip.
   */
  public static final String ORANGE = "ORANGE_PAYMENT_SLIP";

  /**
   * Amount and currency.
   */
  @Element(required = false)
  public AmountAndCurrency amount;

  /**
   * Debit account id.
   */
  @Attribute
  public String debitAccountId;

  /**
   * Debit advice.
   */
  @Element(required = false)
  public Advice debitAdvice;

  /**
   * Execution date of the payment.
   */
  @Element(required = false)
  public ExecutionDate executionDate;

  /**
   * Individual reference.
   */
  @Attribute(required = false)
  public String individualReference = "";

  /**
   * Payment kind: domestic, international.
   */
  @Attribute
  public String paymentKind;

  /**
   * Payment template ID.
   */
  @Attribute(required = false)
  public String paymentTemplate;

  /**
   * The payment status.
   */
  @Element(required = false)
  public Status status;

  /**
   * Gets the amount.
   *
   * @return the amount
   */
  public AmountAndCurrency getAmount() {
    // Amount, debit advice, execution date and status are optional elements and may be null after
    // parsing. debitAccountId and paymentKind are required attributes.
    return amount;
  }

  /**
   * Gets the debit account id.
   *
   * @return the debit account id
   */
  public String getDebitAccountId() {
    return debitAccountId;
  }

  /**
   * Gets the debit advice.
   *
   * @return the debit advice
   */
  public Advice getDebitAdvice() {
    return debitAdvice;
  }

  /**
   * Gets the execution date.
   *
   * @return the execution date
   */
  public ExecutionDate getExecutionDate() {
    return executionDate;
  }

  /**
   * Gets the individual reference.
   *
   * @return the individual reference
   */
  public String getIndividualReference() {
    // Defaults to an empty string when the attribute is absent. An explicit null passed to the
    // setter is kept.
    return individualReference;
  }

  /**
   * Gets the payment kind.
   *
   * @return the payment kind
   */
  public String getPaymentKind() {
    // Holds DOMESTIC or INTERNATIONAL as sent by the server. The setter does not check the value.
    return paymentKind;
  }

  /**
   * Gets the payment template.
   *
   * @return the payment template
   */
  public String getPaymentTemplate() {
    return paymentTemplate;
  }

  /**
   * Gets the status.
   *
   * @return the status
   */
  public Status getStatus() {
    return status;
  }

  /**
   * Checks if this is a wage payment.
   *
   * @return true if this is a wage payment
   */
  public abstract boolean isWagePayment();

  /**
   * Gets the notification.
   *
   * @return the notification
   */
  public abstract String getNotification();

  /**
   * Gets the recipient account.
   *
   * @return the recipient account
   */
  public abstract RecipientAccount getRecipientAccount();

  /**
   * Gets the recipient structured address.
   *
   * @return the recipient structured address
   */
  public abstract Address getRecipientStructuredAddress();

  /**
   * Gets the recipient untructured address.
   *
   * @return the recipient untructured address
   */
  public String getRecipientUntructuredAddress() {
    // Default for subclasses without an unstructured address. Callers must handle null.
    return null;
  }

  /**
   * Gets the reference.
   *
   * @return the reference
   */
  public ReferenceNumber getReference() {
    // Returns null unless a subclass overrides it, so callers must handle a payment without a
    // reference.
    return null;
  }

  /**
   * Gets the bank name address.
   *
   * @return the bank name and address
   */
  public abstract String getBankNameAddress();

  /**
   * Gets the bank number (BIC or SIC).
   *
   * @return the bank number
   */
  public BankNumber getBankNumber() {
    // Returns null unless a subclass overrides it. The BIC/SIC choice is then made by
    // BankNumber.getBicSic.
    return null;
  }

  /**
   * Sets the amount.
   *
   * @param amount the amount to set
   */
  public void setAmount(final AmountAndCurrency amount) {
    this.amount = amount;
  }

  /**
   * Sets the debit account id.
   *
   * @param debitAccountId the debitAccountId to set
   */
  public void setDebitAccountId(final String debitAccountId) {
    this.debitAccountId = debitAccountId;
  }

  /**
   * Sets the debit advice.
   *
   * @param debitAdvice the debitAdvice to set
   */
  public void setDebitAdvice(final Advice debitAdvice) {
    this.debitAdvice = debitAdvice;
  }

  /**
   * Sets the execution date.
   *
   * @param executionDate the executionDate to set
   */
  public void setExecutionDate(final ExecutionDate executionDate) {
    this.executionDate = executionDate;
  }

  /**
   * Sets the individual reference.
   *
   * @param individualReference the individualReference to set
   */
  public void setIndividualReference(final String individualReference) {
    this.individualReference = individualReference;
  }

  /**
   * Sets the payment kind.
   *
   * @param paymentKind the paymentKind to set
   */
  public void setPaymentKind(final String paymentKind) {
    this.paymentKind = paymentKind;
  }

  /**
   * Sets the payment template.
   *
   * @param paymentTemplate the paymentTemplate to set
   */
  public void setPaymentTemplate(final String paymentTemplate) {
    this.paymentTemplate = paymentTemplate;
  }

  /**
   * Sets the status.
   *
   * @param status the status to set
   */
  public void setStatus(final Status status) {
    this.status = status;
  }
}
