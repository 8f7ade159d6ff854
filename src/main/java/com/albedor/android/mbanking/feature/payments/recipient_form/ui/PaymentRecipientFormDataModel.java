/*
 * Bundles the account, bank and recipient section models that fill the recipient form, plus the
 * trusted and QR bill flags. Each constructor starts from a different source: nothing, a scanned
 * account string, a QR bill, a saved recipient, slip data or an existing payment. getPaymentType
 * derives the final type from the account type and the bank data. The updateWithAddress overloads
 * pass address lookup responses into the bank section.
 */
package com.albedor.android.mbanking.feature.payments.recipient_form.ui;

import com.albedor.android.mbanking.feature.payments.model.Payment;
import com.albedor.android.mbanking.feature.payments.model.PaymentCountries;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.account.PaymentsAccountSectionDataModel;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.bank.PaymentBankSectionDataModel;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.recipient.PaymentsRecipientSectionDataModel;
import com.albedor.android.mbanking.feature.payments.repository.response_model.AddressForBankAccountResponse;
import com.albedor.android.mbanking.feature.payments.repository.response_model.AddressForPostAccountResponse;
import com.albedor.android.mbanking.feature.payments.scanner.model.SlipData;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.Recipient;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.RecipientAccount;
import com.albedor.slipscanner.model.QrBill;

import java.io.Serializable;

/**
 * Composite data object to hold all the data required to fill {@link PaymentRecipientFormActivity}.
 * This object is passed in the intent extra "xtr_rcpnt" to the {@link PaymentRecipientFormActivity}
 * and returned from it as its result.
 */
public class PaymentRecipientFormDataModel implements Serializable{

	private PaymentsAccountSectionDataModel accountSectionData;
	private PaymentBankSectionDataModel bankSectionData;
	private PaymentsRecipientSectionDataModel recipientSectionData;
	private boolean isTrusted = false;
	private boolean isQrBill = false;

	/**
	 * Gives every section an empty model, so constructors that replace only some sections leave
	 * none of them null.
	 */
	private void initSections() {
		accountSectionData = new PaymentsAccountSectionDataModel();
		bankSectionData = new PaymentBankSectionDataModel();
		recipientSectionData = new PaymentsRecipientSectionDataModel();
	}

	public PaymentsAccountSectionDataModel getAccountSectionData() {
		return accountSectionData;
	}

	public PaymentBankSectionDataModel getBankSectionData() {
		return bankSectionData;
	}

	/**
	 * Starts from the account section's type, and only type 7 is refined. It becomes 5 when a bank
	 * number is present and is a BIC, 4 when the bank number is not a BIC, and stays 7 when there
	 * is no bank number. For example, type 7 with a non-BIC bank number and no bank address yields
	 * 4, and adding a bank address with a country turns it into 5.
	 */
	public int getPaymentType() {
		int type = accountSectionData.getPaymentType();
		if (accountSectionData.getPaymentType() == 7) {
			if (bankSectionData.getBankNumber() != null) {
				if (bankSectionData.getBankNumber().isBic()) {
					type = 5;
				} else {
					type = 4;
				}
			}
		}

		// a known bank country always results in type 5
		if(bankSectionData.getBankAddress() != null){
			if(bankSectionData.getBankAddress().getCountry() != null){
				type = 5;
			}
		}

		return type;
	}

	public RecipientAccount getRecipientAccount() {
		return accountSectionData.getAccount();
	}

	public PaymentsRecipientSectionDataModel getRecipientSectionData() {
		return recipientSectionData;
	}

	public boolean isQrBill() {
		return isQrBill;
	}

	public boolean isTrusted() {
		return isTrusted;
	}

	public void setTrusted(boolean trusted) {
		isTrusted = trusted;
	}

	public void updateWithAddress(final AddressForPostAccountResponse response) {
		bankSectionData.updateWithResponse(response);
	}

	public void updateWithAddress(final AddressForBankAccountResponse response) {
		// Requires the account section to hold an account, because that account's value is passed
		// along with the bank response.
		bankSectionData.updateWithResponse(response, accountSectionData.getAccount().getValue());
	}

	public PaymentRecipientFormDataModel() {
		initSections();
	}

	public PaymentRecipientFormDataModel(final PaymentsAccountSectionDataModel accountSectionData, final PaymentBankSectionDataModel bankSectionData, final PaymentsRecipientSectionDataModel recipientSectionData) {
		this.accountSectionData = accountSectionData;
		this.bankSectionData = bankSectionData;
		this.recipientSectionData = recipientSectionData;
	}

	public PaymentRecipientFormDataModel(final String accountData) {
		initSections();
		// Only text containing at least one digit is parsed as account data. For example, "12-345"
		// qualifies, while "abc" keeps the empty account section from initSections.
		if (accountData.matches(".*\\d.*")) {
			this.accountSectionData = new PaymentsAccountSectionDataModel(accountData);
		}
	}

	public PaymentRecipientFormDataModel(final QrBill qrBill, PaymentCountries paymentCountries) {
		// The bank section stays the empty default, and this is the only constructor that sets
		// isQrBill.
		initSections();
		this.accountSectionData = new PaymentsAccountSectionDataModel(qrBill);
		this.recipientSectionData = new PaymentsRecipientSectionDataModel(qrBill, paymentCountries);
		isQrBill = true;
	}

	public PaymentRecipientFormDataModel(final Recipient recipient, PaymentCountries paymentCountries) {
		initSections();
		this.accountSectionData = new PaymentsAccountSectionDataModel(recipient);
		this.bankSectionData = new PaymentBankSectionDataModel(recipient);
		this.recipientSectionData = new PaymentsRecipientSectionDataModel(recipient, paymentCountries);
	}

	public PaymentRecipientFormDataModel(final SlipData slipData) {
		// Slip data fills only the account and recipient sections, so the bank section stays
		// empty.
		initSections();
		this.accountSectionData = new PaymentsAccountSectionDataModel(slipData);
		this.recipientSectionData = new PaymentsRecipientSectionDataModel(slipData);
	}

	/**
	 * Constructor for a payment data object created from a {@link Payment} object.
	 *
	 * @param paymentData the payment to fill the sections from
	 * @param paymentCountries the countries available for payments
	 */
	public PaymentRecipientFormDataModel(final Payment paymentData, PaymentCountries paymentCountries) {
		// This constructor skips initSections because it assigns all three sections directly.
		this.accountSectionData = new PaymentsAccountSectionDataModel(paymentData);
		this.bankSectionData = new PaymentBankSectionDataModel(paymentData);
		this.recipientSectionData = new PaymentsRecipientSectionDataModel(paymentData,paymentCountries);
	}

}
