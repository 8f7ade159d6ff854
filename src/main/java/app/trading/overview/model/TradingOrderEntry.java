package app.trading.overview.model;

import app.listitems.BaseListItem;

/**
 * List item for one trading order, built from four display texts.
 */
public class TradingOrderEntry extends BaseListItem {

	/**
	 *
	 * @param valorSymbolAndName valor symbol, followed by the valor name if there is one
	 * @param orderModifDate date the order was last modified
	 * @param brutAndCurrency formatted value with the trading currency
	 * @param orderStatusName name of the order status
	 */
	public TradingOrderEntry(String valorSymbolAndName, String orderModifDate, String brutAndCurrency, String orderStatusName) {
		super(valorSymbolAndName, orderModifDate, brutAndCurrency, orderStatusName, false);
	}

    /**
     * These accessors expose the base item's texts under the names TradingEntryAdapter reads.
     */
    public String topRightLabel() {
        return super.getTopRightText();
    }

    public String bottomLeftLabel() {
        return super.getBottomLeftText();
    }

    public String bottomRightLabel() {
        return super.getBottomRightText();
    }

    public String topLeftLabel() {
        return super.getTopLeftText();
    }
}
