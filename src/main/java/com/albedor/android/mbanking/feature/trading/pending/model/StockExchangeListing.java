/*
 * Describes one place where a security trades, an exchange paired with a trading currency, with an
 * optional rate, rate time, market codes and two tolerance amounts, all filled from XML. Two
 * listings count as the same when both the exchange id and the trading currency id match. hashCode
 * agrees with that rule, so listings behave consistently as keys or when deduplicated in hash
 * collections.
 */
package com.albedor.android.mbanking.feature.trading.pending.model;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;

import java.io.Serializable;
import java.util.Objects;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the parser ignore any XML attributes and elements that are not mapped here.
 */
@Root(strict = false)
public class StockExchangeListing implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both tolerance amounts are optional elements and stay null when absent.
	 */
	@Element(required = false)
	private AmountAndCurrency limitFromTol;

	@Element(required = false)
	private AmountAndCurrency limitUntilTol;

	@Attribute(required = false)
	private String marketIdentifierCode;

	@Attribute(required = false)
	private String marketInfoCode;

	/**
	 * The rate and its time are kept as raw text; nothing here parses them.
	 */
	@Attribute(required = false)
	private String rate;

	@Attribute(required = false)
	private String rateDateTime;

	/**
	 * The only required attribute; parsing a listing without it fails.
	 */
	@Attribute
	private String stockExchangeId;

	@Attribute(required = false)
	private String stockExchangeName;

	@Attribute(required = false)
	private String tradingCurrencyId;

	@Attribute(required = false)
	private String tradingCurrencyName;

	/**
	 * Equality compares only stockExchangeId and tradingCurrencyId. Every
	 * other field is ignored.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		StockExchangeListing stockExchangeListing = (StockExchangeListing) o;
		// Each id is compared on its own, so "AB" + "C" and "A" + "BC" do not compare equal.
		return Objects.equals(stockExchangeId, stockExchangeListing.stockExchangeId)
				&& Objects.equals(tradingCurrencyId, stockExchangeListing.tradingCurrencyId);
	}

	public AmountAndCurrency getLimitFromTol() {
		return limitFromTol;
	}

	public AmountAndCurrency getLimitUntilTol() {
		return limitUntilTol;
	}

	public String getMarketIdentifierCode() {
		return marketIdentifierCode;
	}

	public String getMarketInfoCode() {
		return marketInfoCode;
	}

	public String getRate() {
		return rate;
	}

	public String getRateDateTime() {
		return rateDateTime;
	}

	public String getStockExchangeId() {
		return stockExchangeId;
	}

	public String getStockExchangeName() {
		return stockExchangeName;
	}

	public String getTradingCurrencyId() {
		return tradingCurrencyId;
	}

	public String getTradingCurrencyName() {
		return tradingCurrencyName;
	}

	@Override
	public int hashCode() {
		// Hashes the two ids joined as one string, where a null id contributes the text "null", so
		// exchange "X" with no currency hashes as "Xnull". Equal listings have identical ids and
		// so the same hash, while "AB"/"C" and "A"/"BC" may share one, which only costs
		// collisions.
		return (stockExchangeId + tradingCurrencyId).hashCode();
	}

	public void setLimitFromTol(AmountAndCurrency limitFrom) {
		limitFromTol = limitFrom;
	}

	public void setLimitUntilTol(AmountAndCurrency limitUntilTol) {
		this.limitUntilTol = limitUntilTol;
	}

	public void setMarketIdentifierCode(String marketIdentifierCode) {
		this.marketIdentifierCode = marketIdentifierCode;
	}

	public void setMarketInfoCode(String marketInfoCode) {
		this.marketInfoCode = marketInfoCode;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setRateDateTime(String rateDateTime) {
		this.rateDateTime = rateDateTime;
	}

	public void setStockExchangeId(String stockExchangeId) {
		this.stockExchangeId = stockExchangeId;
	}

	public void setStockExchangeName(String stockExchangeName) {
		this.stockExchangeName = stockExchangeName;
	}

	public void setTradingCurrencyId(String tradingCurrencyId) {
		this.tradingCurrencyId = tradingCurrencyId;
	}

	public void setTradingCurrencyName(String tradingCurrencyName) {
		this.tradingCurrencyName = tradingCurrencyName;
	}

	@Override
	public String toString() {
		// Returns the exchange name, not the id, so two equal listings can print differently, and
		// a listing without a name prints as null.
		return stockExchangeName;
	}
}
