/*
 * Holds the quantity and the stock exchange listing of a stock buy order, plus the valor taken
 * from the default order response. At first the listing is the default one found by TradingUtils
 * and no quantity is set, so the step is invalid until a quantity is entered. update replaces both
 * values with those of the order the server checked. clearModel drops only the quantity.
 */
package app.trading.stockorder.buy.steps.model;

import com.albedor.android.mbanking.base.wizard.model.IWizardModel;
import com.albedor.android.mbanking.feature.trading.pending.model.StockExchangeListing;
import com.albedor.android.mbanking.feature.trading.pending.model.TradingOrder;
import com.albedor.android.mbanking.feature.trading.security.buy.model.CheckStockOrderResponse;
import com.albedor.android.mbanking.feature.trading.security.buy.model.DefaultStockOrderResponse;
import com.albedor.android.mbanking.feature.trading.security.search.model.Valor;
import com.albedor.android.mbanking.feature.trading.util.TradingUtils;

import java.math.BigDecimal;

/**
 * The valor, quantity and stock exchange listing of a stock order.
 */
public class OrderModel implements IWizardModel {

    private final DefaultStockOrderResponse order;
    /**
     * The quantity as a positive number; null until it is entered or set by update.
     */
    private BigDecimal amount;
    private StockExchangeListing stockExchangeListing;

    public OrderModel(DefaultStockOrderResponse order) {
        this.order = order;
        this.stockExchangeListing = TradingUtils.findDefaultStockExchangeListing(order);
    }

    public Valor getValor() {
        return order.getValor();
    }

    /**
     * The quantity as entered, without sign.
     */
    public String getQuantity() {
        // toPlainString avoids exponent notation, so an amount of 1E+3 gives "1000". Calling this
        // before a quantity is set throws NullPointerException.
        return amount.toPlainString();
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public StockExchangeListing getStockExchangeListing() {
        return stockExchangeListing;
    }

    public void setStockExchangeListing(StockExchangeListing stockExchangeListing) {
        this.stockExchangeListing = stockExchangeListing;
    }

    /**
     * Takes the quantity and the listing of the order the server checked.
     */
    public void update(CheckStockOrderResponse response, DefaultStockOrderResponse defaultOrder) {
        TradingOrder tradingOrder = response.getTradingOrder();
        // abs drops the sign of the server's quantity, so "-10" becomes 10.
        amount = new BigDecimal(tradingOrder.getQuantity()).abs();
        // A listing must match both the exchange id and the trading currency id. There is no
        // break, so the last match wins; if nothing matches, the listing chosen before stays.
        for (StockExchangeListing listing : defaultOrder.getStockExchangeListingList().getStockExchangeListingList()) {
            if (listing.getStockExchangeId().equals(tradingOrder.getStockExchange().getStockExchangeId())
                    && listing.getTradingCurrencyId().equals(tradingOrder.getTradingCurrency().getTradingCurrencyId())) {
                stockExchangeListing = listing;
            }
        }
    }

    @Override
    public boolean isValid() {
        return amount != null && stockExchangeListing != null;
    }

    @Override
    public void clearModel() {
        // The listing is kept, so after a clear only a new quantity is needed.
        amount = null;
    }
}
