/*
 * Holds one depot as read by Simple XML from the assets services, with every field except the
 * amount mapped from attributes. Only depot and depotId are required; the other strings and
 * ownDepot stay null when absent, and the int counters stay 0. AccountDepotsActivity receives a
 * depot as a Serializable intent extra and reads its description as the fallback title. It also
 * passes getDepotCurrency and the performance string to the formatting helpers.
 */
package com.albedor.android.mbanking.feature.assets.model;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * This class represents a depot as read from the assets services.
 */

@Element
@SuppressWarnings("unused")
public class Depot implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed so that a missing attribute reads as null rather than false.
     */
    @Attribute(required = false)
    private Boolean ownDepot;

    @Attribute(required = false)
    private String amountBwrg;

    @Attribute(required = false)
    private String category;

    @Attribute
    private String depot;

    @Attribute
    private String depotId;

    /**
     * Optional; AccountDepotsActivity uses it as the header title when no permissions data is
     * available.
     */
    @Attribute(required = false)
    private String description;

    /**
     * Absent counters are left at 0.
     */
    @Attribute(required = false)
    private int entryCount;

    @Attribute(required = false)
    private int entryNumber;

    @Attribute(required = false)
    private String group;

    @Attribute(required = false)
    private String holder;

    @Attribute(required = false)
    private String kdLnr;

    @Attribute(required = false)
    private String sortNr;

    /**
     * Kept as raw text; DepotFormatUtils.formatPerformance turns it into the header's extra
     * subtitle, whose colour is chosen from the formatted value.
     */
    @Attribute(required = false)
    private String performance;

    /**
     * Optional, so a depot without it still parses, and getDepotCurrency then falls back to an
     * empty string.
     */
    @Element(required = false)
    private AmountAndCurrency amount;

    public AmountAndCurrency getAmount() {
        return amount;
    }

    public String getAmountBwrg() {
        return amountBwrg;
    }

    public String getCategory() {
        return category;
    }

    public String getDepot() {
        return depot;
    }

    public String getDepotCurrency() {
        // Returns the amount's currency only when both the amount and its currency are present,
        // and an empty string otherwise, so callers such as the depot pager adapter never receive
        // null.
        if (amount != null && amount.getCurrency() != null) {
            return amount.getCurrency();
        }

        return "";
    }

    public String getDepotId() {
        return depotId;
    }

    public String getDescription() {
        return description;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public int getEntryNumber() {
        return entryNumber;
    }

    public String getGroup() {
        return group;
    }

    public String getHolder() {
        return holder;
    }

    /**
     * Null when the attribute was absent; unboxing this result directly throws a
     * NullPointerException.
     */
    public Boolean isOwnDepot() {
        return ownDepot;
    }

    public String getKdLnr() {
        return kdLnr;
    }

    public String getPerformance() {
        return performance;
    }

    public String getSortNr() {
        return sortNr;
    }

    public void setAmount(AmountAndCurrency amount) {
        this.amount = amount;
    }

    public void setAmountBwrg(String amountBwrg) {
        this.amountBwrg = amountBwrg;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDepot(String depot) {
        this.depot = depot;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEntryCount(int entryCount) {
        this.entryCount = entryCount;
    }

    public void setEntryNumber(int entryNumber) {
        this.entryNumber = entryNumber;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public void setKdLnr(String kdLnr) {
        this.kdLnr = kdLnr;
    }

    public void setOwnDepot(Boolean ownDepot) {
        this.ownDepot = ownDepot;
    }

    public void setPerformance(String performance) {
        this.performance = performance;
    }

    public void setSortNr(String sortNr) {
        this.sortNr = sortNr;
    }
}
