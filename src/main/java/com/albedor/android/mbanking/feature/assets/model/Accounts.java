/*
 * Wraps an inline list of Account entries and answers whether any of them is marked as the
 * customer's own account.
 */
package com.albedor.android.mbanking.feature.assets.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * This class represents a collection of accounts.
 */

@SuppressWarnings("unused")
@Element
public class Accounts implements Serializable {

    private static final long serialVersionUID = 1L;

    @ElementList(inline = true, required = false)
    private List<Account> accountList;

    public List<Account> getAccountList() {
        return accountList;
    }

    public boolean hasOwnAccount() {

        // A null or empty list yields false; the loop returns true at the first account whose
        // ownAccount is exactly TRUE, so entries that are null or false are both skipped.
        if (accountList != null && !accountList.isEmpty()) {
            for (Account account : accountList) {
                // ownAccount is optional and may be missing
                if (Boolean.TRUE.equals(account.isOwnAccount())) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setAccountList(List<Account> accountList) {
        this.accountList = accountList;
    }
}
