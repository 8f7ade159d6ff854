/*
 * Turns the checked trading order inside a check result model into the rows of a confirmation
 * list. The first row is a header with the valor and the buy or sell action. Label and value rows
 * follow for order type, quantity, stock exchange, currency, limit type, the optional limit, stop
 * limit, valid-to date and account, and last the tariff. Every label comes from the host
 * activity's string resources, and every amount row gets the trading currency's name appended.
 */
package app.mobile.banking.client.feature.trading.security.order.model;

import android.app.Activity;
import android.text.TextUtils;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.feature.trading.pending.model.TradingOrder;
import com.albedor.android.mbanking.feature.trading.security.search.model.Valor;

import app.banking.mobile.shared.common.date.DateConverter;
import app.base.list.ListItem;
import app.config.AmountFormatter;
import app.config.BackendResponseUtils;
import app.listitems.ListItem2;
import app.mobile.banking.client.base.list.HeaderItem;
import app.mobile.banking.core.StringIds;
import app.trading.stockorder.buy.steps.model.CheckResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the order confirmation: the checked order as the server returned it.
 */
public class OrderItemBuilder {

    /**
     * Used only to resolve string ids into the labels and action texts of the rows.
     */
    private final Activity host;
    private final CheckResultModel model;

    public OrderItemBuilder(Activity host, CheckResultModel model) {
        this.host = host;
        this.model = model;
    }

    /**
     * Row 0 is the header with the valor and the order direction.
     */
    public List<ListItem2> buildItems() {
        // The model must already hold a check response with its trading order, since the order is
        // read without a null check.
        TradingOrder order = model.getCheckResponse().getTradingOrder();
        List<ListItem2> items = new ArrayList<>();
        items.add(new HeaderItem(buildHeaderText(order)));
        // Read once and reused as the suffix of each amount row, e.g. a limit amount of "120.5"
        // shows as the normalized amount, a space, then this name.
        String currency = order.getTradingCurrency().getTradingCurrencyName();
        items.add(new ListItem(host.getString(StringIds.trading_order_type),
                host.getString(order.isSell() ? StringIds.trading_sell : StringIds.trading_buy)));
        // Every '-' is removed before formatting, so a quantity of "-100" is formatted as "100";
        // the buy or sell direction is shown by the order type row instead.
        items.add(new ListItem(order.getQuantityKindName(),
                AmountFormatter.formatStockCount(order.getQuantity().replace("-", ""))));
        items.add(new ListItem(host.getString(StringIds.trading_stock_exchange), order.getStockExchange().getStockExchangeName()));
        items.add(new ListItem(host.getString(StringIds.trading_currency), currency));
        items.add(new ListItem(host.getString(StringIds.trading_limit_type), order.getLimitType().getLimitName()));
        // The limit and stop-limit rows are added only when both the amount object and its amount
        // are non-null, so the number of rows varies from order to order.
        if (order.getLimit() != null && order.getLimit().getAmount() != null) {
            items.add(new ListItem(host.getString(StringIds.trading_limit),
                    AmountFormatter.normalizeDecimal(order.getLimit().getAmount()) + " " + currency));
        }
        if (order.getStopLimit() != null && order.getStopLimit().getAmount() != null) {
            items.add(new ListItem(host.getString(StringIds.trading_stop_limit),
                    AmountFormatter.normalizeDecimal(order.getStopLimit().getAmount()) + " " + currency));
        }
        // TextUtils.isEmpty treats both null and "" as absent, so either leaves out the valid-to
        // row; otherwise the date is converted with the two format codes passed.
        if (!TextUtils.isEmpty(order.getValidToDate())) {
            items.add(new ListItem(host.getString(StringIds.trading_valid_to),
                    DateConverter.convertDate(order.getValidToDate(), (byte) 11, (byte) 41)));
        }
        // When no account permissions are found for the order's account id, the account row is
        // left out. The label reads credit account for a sell and debit account for a buy.
        AccountPermissions account = BackendResponseUtils.getAccountPermissions(order.getAccountId());
        if (account != null) {
            items.add(new ListItem(host.getString(order.isSell() ? StringIds.trading_credit_account : StringIds.trading_debit_account),
                    account.getAccount()));
        }
        // Always the last row; unlike the limits, the tariff value is formatted without a null
        // check.
        items.add(new ListItem(host.getString(StringIds.trading_tariff),
                AmountFormatter.normalizeDecimal(order.getTariffOrValue()) + " " + currency));
        return items;
    }

    /**
     * Symbol, then the name in parentheses, then a line-break tag and the action in bold tags. For
     * symbol "ABC", name "Alpha" and a buy this gives "ABC (Alpha)<br/><b>" plus the buy action
     * text. An empty symbol and name leave only the tags and the action.
     */
    private String buildHeaderText(TradingOrder order) {
        Valor valor = order.getValor();
        String symbol = TextUtils.isEmpty(valor.getValorSymbol()) ? "" : valor.getValorSymbol();
        String name = TextUtils.isEmpty(valor.getValorName()) ? "" : " (" + valor.getValorName() + ")";
        String action = host.getString(order.isSell() ? StringIds.security_sell_action : StringIds.security_buy_action);
        return symbol + name + "<br/><b>" + action + "</b>";
    }
}
