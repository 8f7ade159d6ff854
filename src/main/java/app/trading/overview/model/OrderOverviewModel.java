/*
 * Holds the trading and payment orders from an OrderOverviewResponse and turns the active trading
 * orders into TradingOrderEntry rows. getOrderEntries calls getActiveOrders, which runs
 * partitionOrders on first use. Each result is cached in a field, so later changes to
 * tradingOrders are not picked up while those fields are non-null. Reading activeOrders or
 * inactiveOrders directly gives null until partitionOrders has run.
 */
package app.trading.overview.model;

import android.text.TextUtils;

import com.albedor.android.mbanking.feature.payments.model.PaymentOrder;
import com.albedor.android.mbanking.feature.trading.pending.model.OrderOverviewResponse;
import com.albedor.android.mbanking.feature.trading.pending.model.TradingOrder;

import app.config.AmountFormatter;
import app.banking.mobile.shared.common.date.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderOverviewModel {

	public List<TradingOrder> tradingOrders;

	public List<PaymentOrder> paymentOrders;

	public List<TradingOrderEntry> tradingEntries;
	public List<TradingOrder> activeOrders;
	public List<TradingOrder> inactiveOrders;

	public OrderOverviewModel(OrderOverviewResponse responseModel) {
		this.tradingOrders = responseModel.getTradingOrders();
		this.paymentOrders = responseModel.getPaymentOrders();
	}


	/**
	 * Both lists are created before the null check, so a null tradingOrders leaves them empty
	 * rather than null. Each order goes into exactly one list according to isActive, and both
	 * lists are sorted by TradingOrder's natural ordering.
	 */
	public final void partitionOrders() {
		activeOrders = new ArrayList<>();
		inactiveOrders = new ArrayList<>();
		if (this.tradingOrders == null) {
			return;
		}
		for (TradingOrder order : tradingOrders) {
			if (order.isActive()) {
				activeOrders.add(order);
			} else {
				inactiveOrders.add(order);
			}
		}
		Collections.sort(activeOrders);
		Collections.sort(inactiveOrders);
	}

	public List<TradingOrder> getActiveOrders() {
		if (activeOrders == null) {
			partitionOrders();
		}

		return activeOrders;
	}

	public List<TradingOrderEntry> getOrderEntries() {
		if (tradingEntries == null) {
			tradingEntries = new ArrayList<>();
			for (TradingOrder order : getActiveOrders()) {
				String orderName;
				orderName = order.getValor().getValorSymbol();
				// Example: symbol "ABC" with name "Alpha" gives "ABC (Alpha)"; an empty or null
				// symbol with that name gives " (Alpha)"; with neither, the result is "".
				if (TextUtils.isEmpty(orderName)){
					orderName = "";
				}
				String orderDescription = order.getValor().getValorName();
				if (!TextUtils.isEmpty(orderDescription)) {
					orderName += " (" + orderDescription + ")";
				}
				String transactionDate = DateConverter.convertDate(
						order.getOrderModifDateTime(),
						(byte) 10,
						(byte) 41);
				// The normalized tariff or value, followed by a space and the trading currency
				// name.
				String value = AmountFormatter.normalizeDecimal(order.getTariffOrValue()) + " " +
						order.getTradingCurrency().getTradingCurrencyName();
				String status = order.getOrderStatus().getStatusName();
				TradingOrderEntry tradingEntryItem = new TradingOrderEntry(orderName, transactionDate, value, status);
				tradingEntries.add(tradingEntryItem);
			}
		}

		return tradingEntries;
	}
}
