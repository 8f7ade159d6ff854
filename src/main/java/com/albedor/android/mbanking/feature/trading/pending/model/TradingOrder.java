/*
 * Models one trading order from the order overview response, filled from XML. Most values are raw
 * attribute strings, while the amounts, limit type, exchange, currency and Valor are nested
 * elements. Two getters derive values instead of returning a field: getTariffOrValue chooses
 * between tariff and value, and isSell reads the sign of the quantity. The nested Limit,
 * StockExchange and TradingCurrency types are Serializable, which lets a whole order be passed as
 * an Intent extra, as the active orders list does when it opens the details screen.
 */
package com.albedor.android.mbanking.feature.trading.pending.model;

import com.albedor.android.mbanking.base.service.model.AbstractOrder;
import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;
import com.albedor.android.mbanking.feature.trading.security.search.model.Valor;

import lib.common.text.util.StringUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Object that maps to a single trading order of an order overview response.
 */
@Element
public class TradingOrder extends AbstractOrder {

    /**
     * Class unique serial version UID.
     */
    private static final long serialVersionUID = -6814050795202357486L;

    /**
     * Every mapped field is optional, so any of them may be null after parsing, and the getters
     * then return null rather than a default.
     */
    @Attribute(required = false)
    private String accountId;

    @Element(required = false)
    private AmountAndCurrency bookedPrice;

    @Attribute(required = false)
    private String bookedQuantity;

    @Attribute(required = false)
    private String brut;

    @Attribute(required = false)
    private String depotId;

    @Attribute(required = false)
    private String depotPositionId;

    /**
     * This amount is separate from limitType, which holds the kind of limit and whether its amount
     * fields may be edited.
     */
    @Element(required = false)
    private AmountAndCurrency limit;

    @Element(required = false)
    private Limit limitType;

    @Attribute(required = false)
    private String net;

    @Attribute(required = false)
    private String netChangedInAccCurr;

    @Attribute(required = false)
    private String order;

    @Attribute(required = false)
    private String orderGrpId;

    /**
     * Kept as signed text; a leading minus marks a sell, see isSell.
     */
    @Attribute(required = false)
    private String quantity;

    @Attribute(required = false)
    private String quantityKindName;

    @Element(required = false)
    private StockExchange stockExchange;

    @Element(required = false)
    private AmountAndCurrency stopLimit;

    @Attribute(required = false)
    private String tariff;

    @Attribute(required = false)
    private String tariffChangedInAccCurr;

    @Attribute(required = false)
    private String tariffInAccCurr;

    @Attribute(required = false)
    private String tariffInTradingCurr;

    @Element(required = false)
    private TradingCurrency tradingCurrency;

    /**
     * The validity dates are raw strings; no format is applied or checked here.
     */
    @Attribute(required = false)
    private String validFromDate;

    @Attribute(required = false)
    private String validToDate;

    /**
     * Raw text, unlike Limit's flags, which are turned into booleans by comparing against YES.
     */
    @Attribute(required = false)
    private String validToDateEditable;

    @Element(required = false)
    private Valor valor;

    @Attribute(required = false)
    private String value;

    public String getAccountId() {
        return accountId;
    }

    public AmountAndCurrency getBookedPrice() {
        return bookedPrice;
    }

    public String getBookedQuantity() {
        return bookedQuantity;
    }

    public String getBrut() {
        return brut;
    }

    public String getDepotId() {
        return depotId;
    }

    public String getDepotPositionId() {
        return depotPositionId;
    }

    public AmountAndCurrency getLimit() {
        return limit;
    }

    public Limit getLimitType() {
        return limitType;
    }

    public String getNet() {
        return net;
    }

    public String getNetChangedInAccCurr() {
        return netChangedInAccCurr;
    }

    public String getOrder() {
        return order;
    }

    public String getOrderGrpId() {
        return orderGrpId;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getQuantityKindName() {
        return quantityKindName;
    }

    public StockExchange getStockExchange() {
        return stockExchange;
    }

    public AmountAndCurrency getStopLimit() {
        return stopLimit;
    }

    public String getTariff() {
        return tariff;
    }

    public String getTariffChangedInAccCurr() {
        return tariffChangedInAccCurr;
    }

    public String getTariffInAccCurr() {
        return tariffInAccCurr;
    }

    public String getTariffInTradingCurr() {
        return tariffInTradingCurr;
    }

    /**
     * Prefers the tariff whenever StringUtils.hasText accepts it, and otherwise returns value
     * unchanged, even if that is null; for example, tariff null and value "12.50" gives "12.50".
     */
    public String getTariffOrValue() {
        if (StringUtils.hasText(tariff)) {
            return tariff;
        } else {
            return value;
        }
    }

    public TradingCurrency getTradingCurrency() {
        return tradingCurrency;
    }

    public String getValidFromDate() {
        return validFromDate;
    }

    public String getValidToDate() {
        return validToDate;
    }

    public String getValidToDateEditable() {
        return validToDateEditable;
    }

    public Valor getValor() {
        return valor;
    }

    public String getValue() {
        return value;
    }

    /**
     * Decides from the text alone: "-10" is a sell, "10" or "+10" is not, and a null quantity
     * counts as not a sell.
     */
    public boolean isSell() {
        return quantity != null && quantity.startsWith("-");
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setBookedPrice(AmountAndCurrency bookedPrice) {
        this.bookedPrice = bookedPrice;
    }

    public void setBookedQuantity(String bookedQuantity) {
        this.bookedQuantity = bookedQuantity;
    }

    public void setBrut(String brut) {
        this.brut = brut;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public void setDepotPositionId(String depotPositionId) {
        this.depotPositionId = depotPositionId;
    }

    public void setLimit(AmountAndCurrency limit) {
        this.limit = limit;
    }

    public void setLimitType(Limit limitType) {
        this.limitType = limitType;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setNetChangedInAccCurr(String netChangedInAccCurr) {
        this.netChangedInAccCurr = netChangedInAccCurr;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOrderGrpId(String orderGrpId) {
        this.orderGrpId = orderGrpId;
    }

    /**
     * Changing the sign of the quantity changes what isSell reports.
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setQuantityKindName(String quantityKindName) {
        this.quantityKindName = quantityKindName;
    }

    public void setStockExchange(StockExchange stockExchange) {
        this.stockExchange = stockExchange;
    }

    public void setStopLimit(AmountAndCurrency stopLimit) {
        this.stopLimit = stopLimit;
    }

    /**
     * A tariff with text hides value from getTariffOrValue.
     */
    public void setTariff(String tariff) {
        this.tariff = tariff;
    }

    public void setTariffChangedInAccCurr(String tariffChangedInAccCurr) {
        this.tariffChangedInAccCurr = tariffChangedInAccCurr;
    }

    public void setTariffInAccCurr(String tariffInAccCurr) {
        this.tariffInAccCurr = tariffInAccCurr;
    }

    public void setTariffInTradingCurr(String tariffInTradingCurr) {
        this.tariffInTradingCurr = tariffInTradingCurr;
    }

    public void setTradingCurrency(TradingCurrency tradingCurrency) {
        this.tradingCurrency = tradingCurrency;
    }

    public void setValidFromDate(String validFromDate) {
        this.validFromDate = validFromDate;
    }

    public void setValidToDate(String validToDate) {
        this.validToDate = validToDate;
    }

    public void setValidToDateEditable(String validToDateEditable) {
        this.validToDateEditable = validToDateEditable;
    }

    public void setValor(Valor valor) {
        this.valor = valor;
    }

    /**
     * Reaches getTariffOrValue only when the tariff has no text; getValue always returns it
     * directly.
     */
    public void setValue(String value) {
        this.value = value;
    }

}
