/*
 * Holds the user's default selections as raw id strings, plus the next possible execution date.
 * Only the date must be present; every other attribute may be missing and then stays null. Nothing
 * here is parsed or validated.
 */
package com.albedor.android.mbanking.base.service.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Element()
public class Defaults implements Serializable {
    private static final long serialVersionUID = 3212358830659395397L;

    /**
     * Optional ids stay null when the server sends no default.
     */
    @Attribute(required = false)
    private String defaultAccountStockOrderId;
    @Attribute(required = false)
    private String defaultAdviceForBeneficiaryAccountId;
    @Attribute(required = false)
    private String defaultAdviceForDebitAccountId;
    @Attribute(required = false)
    private String defaultDebitAccountId;
    @Attribute(required = false)
    private String defaultDepotStockOrderId;
    /**
     * Required: the read fails if this attribute is missing.
     */
    @Attribute
    private String nextPossibleExecutionDate;
    @Attribute(required = false)
    private String watchListId;

    public String getDefaultAccountStockOrderId() {
        return defaultAccountStockOrderId;
    }

    /**
     * Returns the stored id even though the getter name lacks the Id suffix that its setter has.
     */
    public String getDefaultAdviceForBeneficiaryAccount() {
        return defaultAdviceForBeneficiaryAccountId;
    }

    /**
     * Returns the stored id even though the getter name lacks the Id suffix, as above.
     */
    public String getDefaultAdviceForDebitAccount() {
        return defaultAdviceForDebitAccountId;
    }

    public String getDefaultDebitAccountId() {
        return defaultDebitAccountId;
    }

    public String getDefaultDepotStockOrderId() {
        return defaultDepotStockOrderId;
    }

    /**
     * Returned as received; callers must parse the date themselves.
     */
    public String getNextPossibleExecutionDate() {
        return nextPossibleExecutionDate;
    }

    public String getWatchListId() {
        return watchListId;
    }

    public void setDefaultAccountStockOrderId(String defaultAccountStockOrderId) {
        this.defaultAccountStockOrderId = defaultAccountStockOrderId;
    }

    public void setDefaultAdviceForBeneficiaryAccountId(String defaultAdviceForBeneficiaryAccountId) {
        this.defaultAdviceForBeneficiaryAccountId = defaultAdviceForBeneficiaryAccountId;
    }

    public void setDefaultAdviceForDebitAccountId(String defaultAdviceForDebitAccountId) {
        this.defaultAdviceForDebitAccountId = defaultAdviceForDebitAccountId;
    }

    public void setDefaultDebitAccountId(String defaultDebitAccountId) {
        this.defaultDebitAccountId = defaultDebitAccountId;
    }

    public void setDefaultDepotStockOrderId(String defaultDepotStockOrderId) {
        this.defaultDepotStockOrderId = defaultDepotStockOrderId;
    }

    public void setNextPossibleExecutionDate(String nextPossibleExecutionDate) {
        this.nextPossibleExecutionDate = nextPossibleExecutionDate;
    }

    public void setWatchListId(String watchListId) {
        this.watchListId = watchListId;
    }

}
