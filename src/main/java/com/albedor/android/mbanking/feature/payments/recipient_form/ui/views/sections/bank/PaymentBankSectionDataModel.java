/*
 * Keeps the bank section state of a payment form. This covers the bank number, either an editable
 * address or a read-only address string, flags for an intermediary bank and SEPA participation,
 * and a BankSectionState that drives the view. The constructors seed it from a saved recipient or
 * an existing payment, and the two updateWithResponse overloads then rewrite it from an address
 * lookup for a post account or a bank account. Within each method later checks overwrite earlier
 * state choices, so the order of the checks decides the final mode.
 */
package com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.bank;

import com.albedor.android.mbanking.base.utils.model.StringFormattingUtils;
import com.albedor.android.mbanking.feature.payments.model.BankNumber;
import com.albedor.android.mbanking.feature.payments.model.Payment;
import com.albedor.android.mbanking.feature.payments.model.domestic_bank_transfer.DomesticPayment;
import com.albedor.android.mbanking.feature.payments.model.international_transfer.InternationalPayment;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.recipient.PaymentFormAddress;
import com.albedor.android.mbanking.feature.payments.repository.response_model.AddressForBankAccountResponse;
import com.albedor.android.mbanking.feature.payments.repository.response_model.AddressForPostAccountResponse;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.Recipient;

import app.iban.IbanChecks;
import bank.mobile.app.main.feature.payments.recipient.form.views.sections.bank.BankSectionStateChecks;
import lib.common.text.util.StringUtils;

import java.io.Serializable;

public class PaymentBankSectionDataModel implements Serializable {

    private BankNumber bankNumber;
    private PaymentFormAddress bankAddress;
    /**
     * A read-only address text with its newlines normalized; in most paths it is used instead of
     * bankAddress, which is then cleared.
     */
    private String nonEditableAddressString;
    private boolean hasIntermediaryBank = false;
    private boolean isBankSepaParticipant = false;
    private BankSectionState state = BankSectionState.HIDDEN;
    /**
     * Set to true only by the recipient constructor.
     */
    private boolean shouldMakeAddressCall = false;
    /**
     * Set to true only by a NODATA post-account response, and cleared by every bank-account
     * response.
     */
    private boolean showCheckbox = false;
    /**
     * Set to true on a NODATA bank-account response and never reset afterwards.
     */
    private boolean showErrorAfterNoDataResponse = false;

    public PaymentBankSectionDataModel() {
        bankAddress = new PaymentFormAddress();
    }

    /**
     * The checks run in order and the last match wins. Example: a recipient with an intermediary
     * bank name and a BIC bank number ends in BIC_SIC_UNEDITABLE_ADDRESS_UNEDITABLE, not
     * ADDRESS_TOGGLE. A clearing number with a non-IBAN account then overrides that with
     * BIC_EDITABLE_ADDRESS_UNEDITABLE and a SIC bank number.
     */
    public PaymentBankSectionDataModel(final Recipient recipient) {
        this.setHasIntermediaryBank(recipient.hasIntermediaryBank());
        shouldMakeAddressCall = true;
        if (StringUtils.hasText(recipient.getIntermediaryBank().getName())) {
            this.setBankAddress(recipient.getIntermediaryBank());
            this.setState(BankSectionState.ADDRESS_TOGGLE);
        }
        // A read-only intermediary text replaces any editable address taken above with an empty
        // one.
        if (StringUtils.hasText(recipient.getUneditableIntermediaryBank())) {
            this.setBankAddress(new PaymentFormAddress());
            this.setNonEditableAddressString(StringFormattingUtils.normalizeNewLine(recipient.getUneditableIntermediaryBank()));
            this.setState(BankSectionState.UNEDITABLE_ADDRESS);
        }
        if (recipient.getAccount().getBankNumber() != null) {
            bankNumber = recipient.getAccount().getBankNumber();
            if (bankNumber.isBic()) {
                this.setState(BankSectionState.BIC_SIC_UNEDITABLE_ADDRESS_UNEDITABLE);
            }
        }
        if (recipient.getClearingNumber() != null && !IbanChecks.isIban(recipient.getAccount().getValueUi())) {
            bankNumber = new BankNumber(recipient.getClearingNumber(), "SIC");
            this.setState(BankSectionState.BIC_EDITABLE_ADDRESS_UNEDITABLE);
        }
    }

    /**
     * Starts in UNEDITABLE_ADDRESS when the payment has a bank name address, and in HIDDEN
     * otherwise. A domestic payment whose account is not a domestic IBAN switches to BIC-editable.
     * International payments always end in one of three modes. bankAddress is filled only when an
     * international payment has a country.
     */
    public PaymentBankSectionDataModel(Payment payment) {
        hasIntermediaryBank = (payment.getBankNameAddress() != null);
        if (payment.getBankNameAddress() != null) {
            nonEditableAddressString = StringFormattingUtils.normalizeNewLine(payment.getBankNameAddress());
        }
        bankNumber = payment.getBankNumber();
        shouldMakeAddressCall = false;
        state = hasIntermediaryBank ? BankSectionState.UNEDITABLE_ADDRESS : BankSectionState.HIDDEN;
        if (payment instanceof DomesticPayment) {
            if (!IbanChecks.isDomesticIban(payment.getRecipientAccount().getValueUi())) {
                state = BankSectionState.BIC_EDITABLE_ADDRESS_UNEDITABLE;
            }
        }
        if (payment instanceof InternationalPayment) {
            InternationalPayment internationalPayment = (InternationalPayment) payment;
            if (internationalPayment.getCountry() != null) {
                bankAddress = new PaymentFormAddress();
                bankAddress.setCountry(internationalPayment.getCountry());
                bankAddress.setAddressString(internationalPayment.getBankName());
                // With a country present, the editable address with the bank name is shown in
                // place of the read-only string.
                nonEditableAddressString = null;
                state = BankSectionState.ADDRESS_TOGGLE;
            } else if (internationalPayment.getBic() != null && IbanChecks.isForeignIban(internationalPayment.getBeneficiaryAccount().getValueUi())) {
                state = BankSectionState.BIC_SIC_UNEDITABLE_ADDRESS_UNEDITABLE;
            } else {
                state = BankSectionState.BIC_EDITABLE_TOGGLE;
            }
        }
    }

    public void updateWithResponse(AddressForPostAccountResponse response) {
        hasIntermediaryBank = response.hasIntermediaryBank();
        // With no editable address, the raw intermediary text is copied first; it is replaced by
        // the normalized form below when it has text.
        if(bankAddress == null){
            nonEditableAddressString = response.getIntermediaryBank();
        }
        if (response.getIntermediaryBank() != null && StringUtils.hasText(response.getIntermediaryBank())) {
            nonEditableAddressString = StringFormattingUtils.normalizeNewLine(response.getIntermediaryBank());
            state = BankSectionState.UNEDITABLE_ADDRESS;
            bankAddress = null;
        } else {
            state = BankSectionState.HIDDEN;
        }
        if (response.getBankId() != null) {
            bankNumber = response.getBankId();
        }
        // NODATA overrides anything set above: the section is hidden and the checkbox is shown,
        // while the bank id copied above is kept.
        if (response.getState().equals("NODATA")) {
            state = BankSectionState.HIDDEN;
            showCheckbox = true;
        }
    }

    /**
     * When there is no intermediary text, HIDDEN is set first, so setStateWithPrevState receives
     * HIDDEN as the previous state. An intermediary flag set by an earlier call is never cleared
     * here.
     */
    public void updateWithResponse(AddressForBankAccountResponse response, String iban) {
        if (StringUtils.hasText(response.getIntermediaryBank())) {
            hasIntermediaryBank = true;
            nonEditableAddressString = StringFormattingUtils.normalizeNewLine(response.getIntermediaryBank());
            bankAddress = null;
        } else {
            state = BankSectionState.HIDDEN;
        }
        setStateWithPrevState(response.getBankId(), hasIntermediaryBank, state);

        isBankSepaParticipant = response.isBankASepaParticipant();
        if (response.getState().equals("NODATA")) {
            state = BankSectionState.BIC_EDITABLE_TOGGLE;
            showErrorAfterNoDataResponse = true;
        }
        // Example: a NODATA response with a SIC bank id still replaces the bank number, while a
        // NODATA response with any other kind leaves the old one in place.
        if (response.getBankId() != null && (!response.getState().equals("NODATA")
                || response.getBankId().getBankNrKind().equals("SIC"))) {
            bankNumber = response.getBankId();
        }
        // This runs last, so a non-BIC bank id on an account that passes isSicAccount gives the
        // uneditable mode even after NODATA.
        if (response.getBankId() != null && !response.getBankId().isBic() && IbanChecks.isSicAccount(iban)) {
            state = BankSectionState.BIC_SIC_UNEDITABLE_ADDRESS_UNEDITABLE;
        }
        showCheckbox = false;
    }

    /**
     * A previous state that BankSectionStateChecks treats as BIC-editable keeps the BIC editable
     * and locks the address. Otherwise a missing or BIC bank id hides the section when there is no
     * intermediary bank, and a bank number of another kind gives UNEDITABLE_ADDRESS. The parameter
     * hides the field of the same name.
     */
    private void setStateWithPrevState(BankNumber bankId, boolean hasIntermediaryBank,
                                       BankSectionState previousState) {
        if (BankSectionStateChecks.isBicEditable(previousState)) {
            state = BankSectionState.BIC_EDITABLE_ADDRESS_UNEDITABLE;
        } else if (bankId == null || bankId.isBic()) {
            if (!hasIntermediaryBank) {
                state = BankSectionState.HIDDEN;
                return;
            }
            state = BankSectionState.BIC_SIC_UNEDITABLE_ADDRESS_UNEDITABLE;
        } else {
            state = BankSectionState.UNEDITABLE_ADDRESS;
        }
    }

    public BankNumber getBankNumber() {
        return bankNumber;
    }

    public PaymentFormAddress getBankAddress() {
        return bankAddress;
    }

    public boolean getHasIntermediaryBank() {
        return hasIntermediaryBank;
    }

    public void setBankNumber(BankNumber bankNumber) {
        this.bankNumber = bankNumber;
    }

    public void setBankAddress(PaymentFormAddress bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setHasIntermediaryBank(boolean hasIntermediaryBank) {
        this.hasIntermediaryBank = hasIntermediaryBank;
    }

    public boolean isBankSepaParticipant() {
        return isBankSepaParticipant;
    }

    public void setBankSepaParticipant(boolean bankSepaParticipant) {
        isBankSepaParticipant = bankSepaParticipant;
    }

    public boolean shouldMakeAddressCall(){
        return shouldMakeAddressCall;
    }

    public BankSectionState getState() {
        return state;
    }

    public void setState(BankSectionState state) {
        this.state = state;
    }

    public String getNonEditableAddressString() {
        return nonEditableAddressString;
    }

    public void setNonEditableAddressString(String nonEditableAddressString) {
        this.nonEditableAddressString = nonEditableAddressString;
    }

    public boolean showCheckbox() {
        return showCheckbox;
    }

    public boolean shouldShowErrorAfterNoDataResponse() {
        return showErrorAfterNoDataResponse;
    }
}
