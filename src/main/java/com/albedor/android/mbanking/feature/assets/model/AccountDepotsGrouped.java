/*
 * Holds a customer's name, total amount, preferred-customer flag and kdLnr, with the accounts and
 * depots grouped into Categories. hasOwnAccount walks the categories and asks each one in turn;
 * each category asks its Accounts, so the answer comes from the ownAccount flags of the individual
 * Account entries.
 */
package com.albedor.android.mbanking.feature.assets.model;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * This class represents a customer's accounts and depots grouped by category.
 */

@Element
@SuppressWarnings("unused")
public class AccountDepotsGrouped implements Serializable {

    private static final long serialVersionUID = 1L;

    @Attribute
    private String name;

    @Element(name = "amount")
    private AmountAndCurrency amount;

    @ElementList(inline = true, required = false)
    private List<Categories> categories;

    /**
     * Required boxed attribute; the getter unboxes it to a primitive boolean.
     */
    @Attribute
    private Boolean isPreferredCustomer;

    @Attribute
    private String kdLnr;

    public AmountAndCurrency getAmount() {
        return amount;
    }

    public List<Categories> getCategories() {
        return categories;
    }

    public String getKdLnr() {
        return kdLnr;
    }

    public String getName() {
        return name;
    }

    public boolean hasOwnAccount() {

        // Null or empty categories give false; otherwise the loop stops at the first category that
        // reports an own account, so for categories [no, yes, no] it returns true after checking
        // two.
        if (categories != null && !categories.isEmpty()) {
            for (Categories category : categories) {
                if (category.hasOwnAccount()) {
                    return true;
                }
            }
        }

        return false;

    }

    public boolean isPreferredCustomer() {
        return isPreferredCustomer;
    }

    public void setAmount(AmountAndCurrency amount) {
        this.amount = amount;
    }

    public void setCategories(List<Categories> categories) {
        this.categories = categories;
    }

    public void setKdLnr(String kdLnr) {
        this.kdLnr = kdLnr;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes a primitive, so this setter never stores null.
     */
    public void setPreferredCustomer(boolean preferredCustomer) {
        isPreferredCustomer = preferredCustomer;
    }
}
