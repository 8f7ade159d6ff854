/*
 * Holds the state behind the recipient section of the payment form: the recipient's
 * PaymentFormAddress, an optional account number, and flags for showing that number and for QR
 * bill origin. Each constructor seeds it from a different source: a saved payment, a stored
 * recipient, a scanned slip or a QR bill. The two updateWithResponse methods later replace the
 * address from an account lookup response through mapAddressWithResponse.
 */
package com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.recipient;

import com.albedor.android.mbanking.feature.payments.model.Address;
import com.albedor.android.mbanking.feature.payments.model.BankNumber;
import com.albedor.android.mbanking.feature.payments.model.Payment;
import com.albedor.android.mbanking.feature.payments.model.PaymentCountries;
import com.albedor.android.mbanking.feature.payments.model.red.RedPaymentSlip;
import com.albedor.android.mbanking.feature.payments.recipient_form.model.AddressModel;
import com.albedor.android.mbanking.feature.payments.repository.response_model.AddressForBankAccountResponse;
import com.albedor.android.mbanking.feature.payments.repository.response_model.AddressForPostAccountResponse;
import com.albedor.android.mbanking.feature.payments.scanner.model.SlipData;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.Recipient;
import com.albedor.slipscanner.model.QrBill;
import com.albedor.slipscanner.model.QrBillCombinedAddress;

import app.iban.IbanChecks;
import app.core.banking.mobile.feature.payments.recipient.form.sections.recipient.account.validation.PostAccountChecks;
import lib.common.text.util.StringUtils;

import java.io.Serializable;

public class PaymentsRecipientSectionDataModel implements Serializable {

	/**
	 * Starts as an empty structured address, so the slip constructor and a QR bill without a
	 * creditor still have a non-null address.
	 */
	private PaymentFormAddress address = new PaymentFormAddress();
	private String recipientAccountNumber;
	private boolean showRecipientAccountNumber = false;
	private boolean initQrBillAddress = false;
	private boolean hasCombinedAddress = false;

	public PaymentsRecipientSectionDataModel() {
	}

	public PaymentsRecipientSectionDataModel(Payment payment, PaymentCountries countries) {
		if (payment.getRecipientStructuredAddress() != null) {
			address = new PaymentFormAddress(payment.getRecipientStructuredAddress(), countries);
		} else {
			AddressModel recipientAddress = new AddressModel();
			recipientAddress.setAddressString(payment.getRecipientUntructuredAddress());
			address = new PaymentFormAddress(recipientAddress);
		}
		// Only red payment slips show the account number, and the flag stays true even when the
		// slip has no beneficiary account, leaving the number null.
		if (payment instanceof RedPaymentSlip) {
			RedPaymentSlip redPayment = (RedPaymentSlip) payment;
			showRecipientAccountNumber = true;
			if (redPayment.getBeneficiaryBankAccount() != null) {
				recipientAccountNumber = redPayment.getBeneficiaryBankAccount().getValueUi();
			}
		}
	}

	public PaymentsRecipientSectionDataModel(Recipient recipient, PaymentCountries countries) {

		// A beneficiary address whose name is blank is treated as absent, and the free-text
		// beneficiary is used instead.
		if (recipient.getBeneficiaryAddress() != null && StringUtils.hasText(recipient.getBeneficiaryAddress().getName())) {
			address = new PaymentFormAddress(recipient.getBeneficiaryAddress(), countries);
		} else {
			address = new PaymentFormAddress(recipient.getBeneficiary());
		}
		showRecipientAccountNumber = recipient.getPaymentType() == 3;
		recipientAccountNumber = recipient.getBeneficiaryAccountNumber();
	}

	/**
	 * The address stays the empty default. Either account field raises the show flag, but only the
	 * one for IBAN calculation supplies the number.
	 */
	public PaymentsRecipientSectionDataModel(SlipData slipData) {
		if (slipData.getPostAccount() != null) {
			showRecipientAccountNumber = true;
		}
		if (slipData.getPostAccountForIbanCalculation() != null) {
			recipientAccountNumber = slipData.getPostAccountForIbanCalculation();
			showRecipientAccountNumber = true;
		}
		address.setStructured(true);
	}

	public PaymentsRecipientSectionDataModel(QrBill qrBill, PaymentCountries countries) {
		// Set even when the bill has no creditor, in which case the empty default address is kept.
		initQrBillAddress = true;

		if (qrBill.getCreditor() != null) {
			address = new PaymentFormAddress(qrBill.getCreditor(), countries);
			if (qrBill.getCreditor() instanceof QrBillCombinedAddress) {
				hasCombinedAddress = true;
			}
		}
	}

	public PaymentFormAddress getAddress() {
		return address;
	}

	public String getRecipientAccountNumber() {
		return recipientAccountNumber;
	}

	public boolean hasCombinedAddress() {
		return hasCombinedAddress;
	}

	public boolean isInitQrBillAddress() {
		return initQrBillAddress;
	}

	public boolean isShowRecipientAccountNumber() {
		return showRecipientAccountNumber;
	}

	public void setAddress(PaymentFormAddress address) {
		this.address = address;
	}

	public void setRecipientAccountNumber(String recipientAccountNumber) {
		this.recipientAccountNumber = recipientAccountNumber;
	}

	public void updateWithResponse(AddressForPostAccountResponse response, PaymentCountries countries) {
		mapAddressWithResponse(response.getBeneficiary(), response.getBeneficiaryAddress(), countries, false);

		// The flag is only raised here, never cleared, so an earlier true survives a response that
		// fails these checks.
		if (response.getPostAccountNr() != null && PostAccountChecks.isValid(response.getPostAccountNr().getValueUi()) && response.hasIntermediaryBank()) {
			showRecipientAccountNumber = true;
		}
	}

	public void updateWithResponse(AddressForBankAccountResponse response, String accountNumber,
								   BankNumber bankNumber, PaymentCountries countries) {
		// && binds tighter than ||, so an IBAN account number forces unstructured regardless of
		// bankNumber. Otherwise a non-null BIC bank number does.
		boolean forceUnstructured = true;
		// These flags go on the current address, which mapAddressWithResponse replaces whenever
		// the response has a beneficiary or a structured address. They persist only when both are
		// null. A BIC lookup that returns just a beneficiary string yields a fresh unstructured
		// address.
		address.setStructured(true);
		if (IbanChecks.isIban(accountNumber) || bankNumber != null && bankNumber.isBic()) {
			address.setStructured(false);
		} else {
			forceUnstructured = false;
		}
		mapAddressWithResponse(response.getBeneficiary(), response.getBeneficiaryAddress(), countries, forceUnstructured);
	}

	/**
	 * A non-null beneficiary string becomes an unstructured address. A non-null structured address
	 * then replaces it unless forced, so when both are present and nothing is forced, the
	 * structured one wins. With neither present, the address is unchanged.
	 */
	private void mapAddressWithResponse(String responseBeneficiary, Address responseBeneficiaryAddress, PaymentCountries countries,
										boolean forceUnstructered) {

		if (responseBeneficiary != null) {
			AddressModel model = new AddressModel(responseBeneficiary);
			address = new PaymentFormAddress(model);
		}
		if (responseBeneficiaryAddress != null && !forceUnstructered) {
			address = new PaymentFormAddress(responseBeneficiaryAddress, countries);
		}
	}

}
