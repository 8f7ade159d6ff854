/*
 * Carries the defaults for a new stock order: limit and listing choices, the security, legal notes
 * and warnings, service and customer details, and a trading order with validity settings. Every
 * element is optional, so any value absent from the XML stays null. strict = false lets the parse
 * skip elements that have no matching field instead of failing. All text values are kept as raw
 * strings; only getBibFidlegDocExistsBoolean interprets one of them.
 */
package com.albedor.android.mbanking.feature.trading.security.buy.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;
import com.albedor.android.mbanking.feature.trading.pending.model.LimitList;
import com.albedor.android.mbanking.feature.trading.pending.model.StockExchangeListingList;
import com.albedor.android.mbanking.feature.trading.security.search.model.Valor;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Response of the default stock order request.
 */
@Root(name = "getDefaultStockOrderResponse", strict = false)
public class DefaultStockOrderResponse extends FnnResponse {
    private static final long serialVersionUID = 1L;
    @Element(required = false)
    private LimitList limitList;
    @Element(required = false)
    private StockExchangeListingList stockExchangeListingList;
    @Element(required = false)
    private Valor valor;
    /**
     * Raw flag text; read it through getBibFidlegDocExistsBoolean to get a yes or no answer.
     */
    @Element(required = false)
    private String bibFidlegDocExists;
    @Element(required = false)
    private String fidlegLegalNotes;
    @Element(required = false)
    private String fidlegLegalNotes2;
    @Element(required = false)
    private String fidlegWarningLabel;
    @Element(required = false)
    private String fidlegWarningNotification;
    @Element(required = false)
    private String serviceKind;

    @Element(required = false)
    private String customerSegment;
    @Element(required = false)
    private String bibContent;

    /**
     * Uses its own small order type, which holds the quantity kind and the valid-to date settings,
     * instead of the TradingOrder used by the check and accept responses.
     */
    @Element(required = false)
    private DefaultStockOrderTradingOrder tradingOrder;

    public String getBibContent() {
        return bibContent;
    }

    public String getBibFidlegDocExists() {
        return bibFidlegDocExists;
    }

    /**
     * True only for the exact text "1"; null, "0", "true" and " 1" with a leading space all give
     * false.
     */
    public boolean getBibFidlegDocExistsBoolean() {
        return (bibFidlegDocExists != null && bibFidlegDocExists.equals("1"));
    }

    public String getCustomerSegment() {
        return customerSegment;
    }

    public String getFidlegLegalNotes() {
        return fidlegLegalNotes;
    }

    public String getFidlegLegalNotes2() {
        return fidlegLegalNotes2;
    }

    public String getFidlegWarningLabel() {
        return fidlegWarningLabel;
    }

    public String getFidlegWarningNotification() {
        return fidlegWarningNotification;
    }

    /**
     * May be null when the reply has no limitList element, so callers must check before use.
     */
    public LimitList getLimitList() {
        return limitList;
    }

    public String getServiceKind() {
        return serviceKind;
    }

    public StockExchangeListingList getStockExchangeListingList() {
        return stockExchangeListingList;
    }

    public DefaultStockOrderTradingOrder getTradingOrder() {
        return tradingOrder;
    }

    public Valor getValor() {
        return valor;
    }

    /**
     * Setters store values as given, with no checks; setting bibFidlegDocExists also changes what
     * the boolean getter returns.
     */
    public void setBibContent(final String bibContent) {
        this.bibContent = bibContent;
    }

    public void setBibFidlegDocExists(final String bibFidlegDocExists) {
        this.bibFidlegDocExists = bibFidlegDocExists;
    }

    public void setCustomerSegment(final String customerSegment) {
        this.customerSegment = customerSegment;
    }

    /**
     * Assigns the field directly because the parameter name differs from the field name;
     * setFidlegLegalNotes2 and setServiceKind do the same.
     */
    public void setFidlegLegalNotes(final String legalNotes) {
        fidlegLegalNotes = legalNotes;
    }

    public void setFidlegLegalNotes2(final String legalNotes2) {
        fidlegLegalNotes2 = legalNotes2;
    }

    public void setFidlegWarningLabel(final String fidlegWarningLabel) {
        this.fidlegWarningLabel = fidlegWarningLabel;
    }

    public void setFidlegWarningNotification(final String fidlegWarningNotification) {
        this.fidlegWarningNotification = fidlegWarningNotification;
    }

    public void setLimitList(final LimitList limitList) {
        this.limitList = limitList;
    }

    public void setServiceKind(final String servicekind) {
        serviceKind = servicekind;
    }

    public void setStockExchangeListingList(final StockExchangeListingList stockExchangeListingList) {
        this.stockExchangeListingList = stockExchangeListingList;
    }

    public void setTradingOrder(final DefaultStockOrderTradingOrder tradingOrder) {
        this.tradingOrder = tradingOrder;
    }

    public void setValor(final Valor valor) {
        this.valor = valor;
    }
}
