/*
 * Describes one category with a name, an optional sort number and amount, and optional Accounts
 * and Depots children. hasOwnAccount looks only at the accounts child: a category with no accounts
 * element returns false, and its depots are not consulted.
 */
package com.albedor.android.mbanking.feature.assets.model;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * This class represents a category holding accounts and depots.
 */
@SuppressWarnings("PMD.BeanMembersShouldSerialize")
@Element
public class Categories implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The name is the only required field.
     */
    @Attribute
    private String name;

    @Attribute(required = false)
    private String sortNr;

    @Element(required = false)
    private AmountAndCurrency amount;

    @Element(required = false)
    private Accounts accounts;

    @Element(required = false)
    private Depots depots;

    public Accounts getAccounts() {
        return accounts;
    }

    public AmountAndCurrency getAmount() {
        return amount;
    }

    public Depots getDepots() {
        return depots;
    }

    public String getName() {
        return name;
    }

    /**
     * sortNr is kept as a string, and no numeric ordering is applied here.
     */
    public String getSortNr() {
        return sortNr;
    }

    public boolean hasOwnAccount() {
        // Delegates to Accounts.hasOwnAccount, which itself returns false for a null or empty
        // account list.
        if (accounts != null) {
            return accounts.hasOwnAccount();
        }

        return false;
    }

    public void setAccounts(Accounts accounts) {
        this.accounts = accounts;
    }

    public void setAmount(AmountAndCurrency amount) {
        this.amount = amount;
    }

    public void setDepots(Depots depots) {
        this.depots = depots;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortNr(String sortNr) {
        this.sortNr = sortNr;
    }
}
