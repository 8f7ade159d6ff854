/*
 * Describes one depot with its permission, identity, holder, performance and an optional
 * AmountAndCurrency child element. Four attributes are required: the stock-order flag, category,
 * depot and depotId. All others may be missing and then fall back to null, false or 0.
 */
package com.albedor.android.mbanking.base.service.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Element(name = "depotPermissions")
public class DepotPermissions implements Serializable {
    /**
     * Fixed so that serialized depots stay readable after compatible changes.
     */
    private static final long serialVersionUID = -1932355427667551626L;

    /**
     * Nested element; null when the XML omits it.
     */
    @Element(required = false)
    private AmountAndCurrency amount;

    /**
     * Required, unlike the optional flags of AccountPermissions, so the attribute must always be
     * present.
     */
    @Attribute
    private boolean allowedDepotStockOrder;

    @Attribute
    private String category;

    @Attribute
    private String depot;

    @Attribute
    private String depotId;

    @Attribute(required = false)
    private String description;

    /**
     * Both counters read 0 when absent.
     */
    @Attribute(required = false)
    private int entryCount;

    @Attribute(required = false)
    private int entryNumber;

    @Attribute(required = false)
    private String holder;

    /**
     * Defaults to false when the attribute is missing.
     */
    @Attribute(required = false)
    private boolean ownDepot;

    /**
     * Kept as text; no numeric parsing happens here.
     */
    @Attribute(required = false)
    private String performance;

    public AmountAndCurrency getAmount() {
        return amount;
    }

    public String getCategory() {
        return category;
    }

    public String getDepot() {
        return depot;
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

    public String getHolder() {
        return holder;
    }

    public String getPerformance() {
        return performance;
    }

    public boolean isAllowedDepotStockOrder() {
        return allowedDepotStockOrder;
    }

    public boolean isOwnDepot() {
        return ownDepot;
    }

    public void setAllowedDepotStockOrder(boolean allowedDepotStockOrder) {
        this.allowedDepotStockOrder = allowedDepotStockOrder;
    }

    public void setAmount(AmountAndCurrency amount) {
        this.amount = amount;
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

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public void setOwnDepot(boolean ownDepot) {
        this.ownDepot = ownDepot;
    }

    public void setPerformance(String performance) {
        this.performance = performance;
    }
}
