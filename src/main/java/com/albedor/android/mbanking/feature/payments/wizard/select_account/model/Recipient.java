/*
 * Holds one payment recipient and is Serializable, so it can be passed in intent extras. It can be
 * built from a stored recipient type, from recipient-form data, from a scanned bank account, IBAN
 * or post account, or empty. It keeps the account, a beneficiary as either an unstructured
 * AddressModel or a structured Address, and an intermediary bank both as an editable
 * PaymentFormAddress and as a plain string. Several getters create empty objects on first call and
 * store them, which changes later null checks in other getters. equals and hashCode both depend
 * only on the account's UI value.
 */
package com.albedor.android.mbanking.feature.payments.wizard.select_account.model;

import com.albedor.android.mbanking.feature.payments.model.Address;
import com.albedor.android.mbanking.feature.payments.model.BankAccount;
import com.albedor.android.mbanking.feature.payments.model.BankNumber;
import com.albedor.android.mbanking.feature.payments.model.Iban;
import com.albedor.android.mbanking.feature.payments.model.PostAccount;
import com.albedor.android.mbanking.feature.payments.model.PostalAddress;
import com.albedor.android.mbanking.feature.payments.model.trusted_recipients.RecipientType;
import com.albedor.android.mbanking.feature.payments.recipient_form.model.AddressModel;
import com.albedor.android.mbanking.feature.payments.recipient_form.model.ReferenceNumber;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.PaymentRecipientFormDataModel;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.recipient.PaymentFormAddress;
import com.albedor.android.mbanking.feature.payments.wizard.model.PaymentType;
import com.albedor.slipscanner.model.QrBill;

import app.bank.mobile.core.feature.payments.wizard.mapping.type.PaymentTypeMapper;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * Recipient model object.
 */
public class Recipient implements Serializable {


    /**
     * This field is used to know, if sending amount for payment is within the free payment limit
     */
    private int isFreePaymentAmountLimit = -1;

    /**
     * Every constructor sets this field. The stored-recipient, QR and empty constructors create a
     * fresh RecipientAccount, and the form constructor takes the form's account.
     */
    private RecipientAccount account;
    /**
     * This is the unstructured beneficiary form. The form constructor sets either this field or
     * beneficiaryAddress, never both.
     */
    private AddressModel beneficiary;
    private Address beneficiaryAddress;

    /**
     * Filled only for "DOMESTIC" recipients built from a stored recipient type, using
     * getSicForDomesticPayment.
     */
    private String clearingNumber;
    private String paymentKind;
    private String beneficiaryAccountNumber;
    private PaymentFormAddress intermediaryBank;
    /**
     * When non-null, this string takes precedence over intermediaryBank in
     * getIntermediaryBankData.
     */
    private String uneditableIntermediaryBank;
    private ReferenceNumber referenceNumber;
    private boolean hasIntermediaryBank = false;
    private boolean isBeneficiaryTrusted;
    private QrBill qrBill;

    /**
     * Constructor that is used when user select a recipient from the list
     *
     * @param recipientType the stored recipient
     */
    public Recipient(RecipientType recipientType) {
        // The account source is picked in priority order: post account, then bank account, then
        // IBAN. If none is present, the account stays an empty RecipientAccount.
        this.account = new RecipientAccount();
        this.paymentKind = recipientType.getPaymentKind();
        if (recipientType.getBeneficiaryPostAccount() != null) {
            this.account.updatePostAccount(recipientType.getBeneficiaryPostAccount().getValue(),
                    recipientType.getBeneficiaryPostAccount().getValueUi());
        } else if (recipientType.getBeneficiaryBankAccount() != null) {
            this.account.updateBankAccount(recipientType.getBeneficiaryBankAccount().getValue(),
                    recipientType.getBeneficiaryBankAccount().getValueUi());
        } else if (recipientType.getBeneficiaryIban() != null) {
            this.account.updateIban(recipientType.getBeneficiaryIban().getIbanValue(),
                    recipientType.getBeneficiaryIban().getIbanValueUi());
        }
        //Domestic beneficiary
        this.setBeneficiary(recipientType.getBeneficiary());
        //International beneficiary
        this.setBeneficiaryAddress(recipientType.getBeneficiaryAddress());

        //Intermediary bank data
        this.setIntermediaryBank(recipientType.getIntermediaryBank());

        // The constant is compared first, so a null payment kind simply skips this step.
        if ("DOMESTIC".equals(recipientType.getPaymentKind())) {
            //Requirement for domestic payments
            this.setClearingNumber(getSicForDomesticPayment(recipientType));
        }
    }

    /**
     * Constructor that is used when user editing recipient form
     *
     * @param recipientModel the data entered in the recipient form
     */
    public Recipient(PaymentRecipientFormDataModel recipientModel) {
        //Account data
        this.account = recipientModel.getAccountSectionData().getAccount();
        this.referenceNumber = recipientModel.getAccountSectionData().getReference();
        // The form keeps its payment type as an int, so it is mapped to the string kind stored
        // here.
        paymentKind = PaymentTypeMapper.toPaymentKind(recipientModel.getPaymentType());
        //Beneficiary data - Beneficiary address can be structured or non structured.
        final PaymentFormAddress paymentFormAddress = recipientModel.getRecipientSectionData().getAddress();
        // A structured form address becomes beneficiaryAddress with a PostalAddress. An
        // unstructured one becomes beneficiary, so exactly one of the two is set.
        if (paymentFormAddress.isStructured()) {
            this.beneficiaryAddress = new Address();
            this.beneficiaryAddress.setName(paymentFormAddress.getName());
            PostalAddress pa = new PostalAddress();
            pa.setCity(paymentFormAddress.getCity());
            pa.setCountry(paymentFormAddress.getCountry());
            // The ISO country code is only copied when a country was chosen.
            if(paymentFormAddress.getCountry() != null) {
                pa.setCountryCode(paymentFormAddress.getCountry().getIsoCodeCountry());
            }
            pa.setPostCode(paymentFormAddress.getPostalCode());
            pa.setStreet(paymentFormAddress.getStreet());
            pa.setHouseNumber(paymentFormAddress.getHouseNumber());
            this.beneficiaryAddress.setPostalAddress(pa);
        }else{
            beneficiary = new AddressModel();
            beneficiary.setName(paymentFormAddress.getName());
            beneficiary.setAddress(paymentFormAddress.getAddress());
            beneficiary.setAdditionalAddress(paymentFormAddress.getAddressOptional());
            beneficiary.setZipCity(paymentFormAddress.getZipCity());
        }
        //Beneficiary account
        beneficiaryAccountNumber = recipientModel.getRecipientSectionData().getRecipientAccountNumber();
        //Intermediary data
        hasIntermediaryBank = recipientModel.getBankSectionData().getHasIntermediaryBank();
        // The intermediary fields are copied only when the form's flag is set. Otherwise they stay
        // null, and getIntermediaryBankData returns "".
        if (hasIntermediaryBank) {
            intermediaryBank = recipientModel.getBankSectionData().getBankAddress();
            uneditableIntermediaryBank = recipientModel.getBankSectionData().getNonEditableAddressString();
        }

        this.isBeneficiaryTrusted = recipientModel.isTrusted();

        //BankNumber is used for BIC / SIC data
        if (recipientModel.getBankSectionData().getBankNumber() != null &&
                StringUtils.isNotBlank(recipientModel.getBankSectionData().getBankNumber().getBicSic())) {
            BankNumber bn = new BankNumber();
            bn.setBankNrKind(recipientModel.getBankSectionData().getBankNumber().getBankNrKind());
            if(bn.getBankNrKind().equals("SIC")) {
                bn.setBankNrSic(recipientModel.getBankSectionData().getBankNumber().getBicSic());
            }else{
                bn.setBankNrBic(recipientModel.getBankSectionData().getBankNumber().getBicSic());
            }
            this.account.setBankNumber(bn);
        }
    }

    /**
     * Constructor that is used when user enter QR code for payment
     *
     * @param bankAccount the recipient's bank account
     */
    public Recipient(BankAccount bankAccount, String paymentType) {
        // The QR constructors set only the account and the payment kind. The beneficiary fields
        // stay null, so getBeneficiaryDataForUI returns "".
        this.account = new RecipientAccount();
        this.account.updateBankAccount(bankAccount.getValue(), bankAccount.getValueUi());
        this.paymentKind = paymentType;
    }

    /**
     * Constructor that is used when user enter QR code for payment
     *
     * @param iban the recipient's IBAN
     */
    public Recipient(Iban iban, String paymentType) {
        this.account = new RecipientAccount();
        this.account.updateIban(iban.getIbanValue(), iban.getIbanValueUi());
        this.paymentKind = paymentType;
    }

    public Recipient(PostAccount postAccount, String paymentType) {
        this.account = new RecipientAccount();
        this.account.updatePostAccount(postAccount.getValue(), postAccount.getValueUi());
        this.paymentKind = paymentType;
    }

    public Recipient() {
        // The default kind is whatever the mapper gives for PAYMENT_NONE.
        paymentKind = PaymentTypeMapper.toPaymentKind(PaymentType.PAYMENT_NONE);
        account = new RecipientAccount();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on the account UI value. That value must pass StringUtils.isNotBlank on this object
        // and equal the other's. All other fields are ignored.
        boolean result = false;
        if (obj instanceof Recipient){
            Recipient newObj = (Recipient)obj;
            if (StringUtils.isNotBlank(account.getValueUi()) &&
                    account.getValueUi().equals(newObj.getAccount().getValueUi())){
                result = true;
            }
        }
        return result;
    }

    public RecipientAccount getAccount() {
        return account;
    }

    /**
     * This creates and stores an empty AddressModel when none is set. After this call,
     * getBeneficiaryData, getName and getBeneficiaryDataForUI no longer take their null branches.
     */
    public AddressModel getBeneficiary() {
        if (beneficiary == null) {
            beneficiary = new AddressModel();
        }
        return beneficiary;
    }

    public String getBeneficiaryAccountNumber() {
        return beneficiaryAccountNumber;
    }

    public Address getBeneficiaryAddress() {
        // This creates an empty Address on demand. Its blank name still makes
        // getBeneficiaryDataForUI fall through to the unstructured beneficiary.
        if (beneficiaryAddress == null) {
            beneficiaryAddress = new Address();
        }
        return beneficiaryAddress;
    }


    public String getBeneficiaryData() {
        if (beneficiary != null) {
            return beneficiary.getAddressString();
        } else {
           return "";
        }
    }

    /**
     * The structured address is used only when its name passes StringUtils.isNotBlank. Otherwise the unstructured
     * beneficiary is used, and with neither set the result is "".
     */
    public String getBeneficiaryDataForUI() {
        if (beneficiaryAddress != null && StringUtils.isNotBlank(beneficiaryAddress.getName())){
            return beneficiaryAddress.toString();
        } else if (beneficiary != null) {
            return beneficiary.getAddressString();
        } else {
            return "";
        }
    }

    public String getClearingNumber() {
        return clearingNumber;
    }

    /**
     * Creating the object here means a later getIntermediaryBankData call formats this empty
     * address instead of returning "".
     */
    public PaymentFormAddress getIntermediaryBank() {
        if (intermediaryBank == null) {
            intermediaryBank = new PaymentFormAddress();
        }
        return intermediaryBank;
    }

    /**
     * The uneditable string is returned first, even when it is empty. Otherwise the editable
     * address is formatted with the caller's placeholder flag and true. With neither set, the
     * result is "".
     */
    public String getIntermediaryBankData(boolean showPlaceholder) {
        if (uneditableIntermediaryBank != null) {
            return uneditableIntermediaryBank;
        }
        return (intermediaryBank != null ? intermediaryBank.getAddressString(showPlaceholder, true) : "");
    }

    /**
     * Only the unstructured beneficiary's name is read. PaymentRecipientModel.getTopLeft checks
     * the structured name first itself.
     */
    public String getName() {
        if (beneficiary != null) {
            return beneficiary.getName();
        }
        return "";
    }

    public String getPaymentKind() {
        return paymentKind;
    }

    public int getPaymentType() {
        return PaymentTypeMapper.toPaymentType(paymentKind);
    }

    public QrBill getQrBill() {
        return qrBill;
    }

    public ReferenceNumber getReferenceNumber() {
        return referenceNumber;
    }

    public String getReferenceNumberValue() {
        // Both reference getters return "" rather than null when no reference number is set.
        if (referenceNumber != null) {
            return referenceNumber.getValue();
        }
        return "";
    }

    public String getReferenceNumberValueUi() {
        if (referenceNumber != null) {
            return referenceNumber.getValueUi();
        }
        return "";
    }

    public String getUneditableIntermediaryBank() {
        return uneditableIntermediaryBank;
    }

    public boolean hasIntermediaryBank() {
        return hasIntermediaryBank;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null UI value. This agrees with equals, which compares
        // only that value.
        return account != null ? Objects.hashCode(account.getValueUi()) : 0;
    }

    public boolean isBeneficiaryTrusted() {
        return isBeneficiaryTrusted;
    }

    /**
     * Wrapper for getting int value of max amount permitted for the free payment.
     *
     * @return 0 - max amount for free payments is not surpassed. 1 - surpassed, -1 - it is not available.
     */
    public int isFreePaymentAmountLimit() {
        // The default is -1 until setIsFreePaymentAmountLimit stores 0 or 1.
        return isFreePaymentAmountLimit;
    }

    public void setAccount(RecipientAccount account) {
        this.account = account;
    }

    public void setBeneficiary(AddressModel beneficiary) {
        this.beneficiary = beneficiary;
    }

    public void setBeneficiary(String beneficiaryData) {
        // The AddressModel is created on demand, so the string is always written into a
        // beneficiary object.
        if (beneficiary == null) {
            beneficiary = new AddressModel();
        }
        beneficiary.setAddressString(beneficiaryData);
    }

    public void setBeneficiaryAccountNumber(String beneficiaryAccountNumber) {
        this.beneficiaryAccountNumber = beneficiaryAccountNumber;
    }

    public void setBeneficiaryAddress(Address beneficiaryAddress) {
        this.beneficiaryAddress = beneficiaryAddress;
    }

    public void setBeneficiaryTrusted(boolean beneficiaryTrusted) {
        this.isBeneficiaryTrusted = beneficiaryTrusted;
    }

    public void setClearingNumber(String clearingNumber) {
        this.clearingNumber = clearingNumber;
    }

    public void setHasIntermediaryBank(boolean hasIntermediaryBank) {
        this.hasIntermediaryBank = hasIntermediaryBank;
    }

    /**
     * A null value clears only the editable address. The uneditable string and hasIntermediaryBank
     * keep their values.
     */
    public void setIntermediaryBank(String intermediaryBank) {
        if (intermediaryBank == null) {
            this.intermediaryBank = null;
            return;
        }
        if (this.intermediaryBank == null) {
            this.intermediaryBank = new PaymentFormAddress();
        }
        // The same string becomes both the uneditable text and the editable address. An empty
        // string still sets uneditableIntermediaryBank to "", which getIntermediaryBankData then
        // returns, but it leaves the flag unchanged.
        uneditableIntermediaryBank = intermediaryBank;
        this.intermediaryBank.setAddressString(intermediaryBank);
        if (!intermediaryBank.isEmpty()) {
            this.hasIntermediaryBank = true;
        }
    }

    public void setIsFreePaymentAmountLimit(int value) {
        this.isFreePaymentAmountLimit = value;
    }

    public void setPaymentKind(String paymentKind) {
        this.paymentKind = paymentKind;
    }

    /**
     * Setter for QR-code data.
     *
     * @param qrBill data from QR-code scanning
     */
    public void setQrBill(QrBill qrBill) {
        this.qrBill = qrBill;
    }

    public void updateReferenceNumber(String value, String valueUi) {
        // The reference number is created on first update, and then both value and UI value are
        // overwritten.
        if (referenceNumber == null) {
            referenceNumber = new ReferenceNumber();
        }
        referenceNumber.setValue(value);
        referenceNumber.setValueUi(valueUi);
    }

    /**
     * This returns "" when the stored recipient has no intermediary bank id. For kind "SIC" it
     * returns the SIC; for any other kind it returns the BIC, and either is stored as the clearing
     * number.
     */
    private String getSicForDomesticPayment(RecipientType recipientType) {
        String sic = "";
        if (recipientType.getIntermediaryBankId() != null) {
            BankNumber bankNumber = recipientType.getIntermediaryBankId();
            if ("SIC".equals(bankNumber.getBankNrKind())) {
                sic = bankNumber.getBankNrSic();
            } else {
                sic = bankNumber.getBankNrBic();
            }
        }
        return sic;
    }

}
