/*
 * Holds the order defaults from a tradingOrder element: a quantity kind name and a valid-to date
 * with its editability. All three are optional attributes and stay null when absent.
 */
package com.albedor.android.mbanking.feature.trading.security.buy.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Element(name = "tradingOrder")
public class DefaultStockOrderTradingOrder implements Serializable {
    public final static String EDITABLE = "EDITABLE";
    private static final long serialVersionUID = 5619981143272603060L;
    @Attribute(required = false)
    private String quantityKindName;
    @Attribute(required = false)
    private String validToDate;
    /**
     * Kept as raw text; no method here compares it with EDITABLE.
     */
    @Attribute(required = false)
    private String validToDateEditable;

    public String getQuantityKindName() {
        return quantityKindName;
    }

    /**
     * Returned as the raw attribute text; no date parsing happens here.
     */
    public String getValidToDate() {
        return validToDate;
    }

    public String getValidToDateEditable() {
        return validToDateEditable;
    }

    public void setQuantityKindName(final String quantityKindName) {
        this.quantityKindName = quantityKindName;
    }

    public void setValidToDate(final String validToDate) {
        this.validToDate = validToDate;
    }

    public void setValidToDateEditable(final String validToDateEditable) {
        this.validToDateEditable = validToDateEditable;
    }
}
