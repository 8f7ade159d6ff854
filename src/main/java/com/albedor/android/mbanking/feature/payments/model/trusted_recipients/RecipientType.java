/*
 * Simple XML model for one recipient entry. The three string values are read from attributes and
 * the five structured values from child elements. Every mapping has required = false, so an entry
 * parses even when parts are missing, and any getter can return null. There are no setters: fields
 * are filled only when the XML is read.
 */
package com.albedor.android.mbanking.feature.payments.model.trusted_recipients;

import com.albedor.android.mbanking.feature.payments.model.Address;
import com.albedor.android.mbanking.feature.payments.model.BankAccount;
import com.albedor.android.mbanking.feature.payments.model.BankNumber;
import com.albedor.android.mbanking.feature.payments.model.Iban;
import com.albedor.android.mbanking.feature.payments.model.PostAccount;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * A recent (trusted) recipient: its payment kind, one of post account, bank account or IBAN, the
 * beneficiary (free text or structured address) and the intermediary bank.
 */
@Root(name = "recipient", strict = false)
public class RecipientType implements Serializable {

    /**
     * Stays null when the recipient carries no paymentKind attribute.
     */
    @Attribute(name = "paymentKind", required = false)
    private String paymentKind;

    @Attribute(name = "beneficiary", required = false)
    private String beneficiary;

    @Attribute(name = "intermediaryBank", required = false)
    private String intermediaryBank;

    /**
     * Each account element is optional and read on its own. Nothing here ties which one is set to
     * paymentKind, so a caller has to check each one for null.
     */
    @Element(name = "beneficiaryPostAccount", required = false)
    private PostAccount beneficiaryPostAccount;

    @Element(name = "beneficiaryBankAccount", required = false)
    private BankAccount beneficiaryBankAccount;

    @Element(name = "beneficiaryIban", required = false)
    private Iban beneficiaryIban;

    @Element(name = "beneficiaryAddress", required = false)
    private Address beneficiaryAddress;

    /**
     * This is a structured BankNumber element. It is separate from the intermediaryBank attribute
     * text, and either one can be present without the other.
     */
    @Element(name = "intermediaryBankId", required = false)
    private BankNumber intermediaryBankId;

    public String getPaymentKind() {
        return paymentKind;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public String getIntermediaryBank() {
        return intermediaryBank;
    }

    public PostAccount getBeneficiaryPostAccount() {
        return beneficiaryPostAccount;
    }

    public BankAccount getBeneficiaryBankAccount() {
        return beneficiaryBankAccount;
    }

    public Iban getBeneficiaryIban() {
        return beneficiaryIban;
    }

    public Address getBeneficiaryAddress() {
        return beneficiaryAddress;
    }

    public BankNumber getIntermediaryBankId() {
        return intermediaryBankId;
    }
}
