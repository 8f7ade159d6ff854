package com.albedor.android.mbanking.feature.trading.pending.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Object that maps to the "stockExchange" xml element of a trading order.
 */
@Element
public class StockExchange implements Serializable {

	/**
	 * Class unique serial version UID.
	 */
	private static final long serialVersionUID = -5508621561423964817L;

	/**
	 * The id is required, so an element without it fails deserialization. The name is optional and
	 * may be null.
	 */
	@Attribute
	private String stockExchangeId;

	@Attribute(required = false)
	private String stockExchangeName;

	public String getStockExchangeId() {
		return stockExchangeId;
	}

	public String getStockExchangeName() {
		return stockExchangeName;
	}

	public void setStockExchangeId(String stockExchangeId) {
		this.stockExchangeId = stockExchangeId;
	}

	public void setStockExchangeName(String stockExchangeName) {
		this.stockExchangeName = stockExchangeName;
	}
}
