/*
 * Shows one pending trading order, received through the intent extras, as a sectioned list, and
 * lets the user cancel it. onInitialize reads the order; onSetupViews builds the rows with
 * buildDetailItems, adds a cancel footer for active orders only, then sets the adapter. A footer
 * tap checks transaction permission, asks for confirmation and sends the cancel request under a
 * progress overlay. The positive listener of the response dialog returns to the active orders
 * screen. tradingOrder must be set before onSetupViews, since the row building and the cancel
 * request both read it.
 */
package com.albedor.android.mbanking.feature.trading.pending.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;
import com.albedor.android.mbanking.base.service.model.DepotPermissions;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.feature.payments.model.Status;
import com.albedor.android.mbanking.base.utils.model.AccessibilityText;
import com.albedor.android.mbanking.base.utils.model.StringFormattingUtils;
import com.albedor.android.mbanking.feature.trading.pending.model.CancelOrderResponse;
import com.albedor.android.mbanking.feature.trading.pending.model.TradingOrder;
import com.albedor.android.mbanking.feature.trading.security.search.model.Valor;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.banking.mobile.core.feature.trading.base.TradingBaseActivity;
import app.trading.overview.adapter.OverviewSectionAdapter;
import app.mobile.banking.client.base.list.HeaderItem;
import app.base.list.ListItem;
import app.listitems.ListItem2;
import core.base.list.RateListItem;
import app.network.request.ServiceCallback;
import app.base.wizard.core.MessageFormatter;
import app.base.wizard.core.WizardHost;
import app.core.ServiceLocator;
import app.config.AccessibilityTextHelper;
import app.config.DialogHelper;
import app.config.AmountFormatter;
import app.banking.mobile.shared.common.date.DateConverter;

import org.apache.commons.lang3.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is itself the footer button's click listener and a WizardHost whose successful
 * results lead back to the active orders list.
 */
public class ActiveOrderDetailsActivity extends TradingBaseActivity implements View.OnClickListener, WizardHost {
    public static final String TAG = ActiveOrderDetailsActivity.class.getSimpleName();
    /**
     * Handed to the cancel response dialog; it navigates first and only then dismisses the dialog.
     */
    public DialogInterface.OnClickListener returnToListListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            ActiveOrderDetailsActivity.this.navigateToActiveOrders();
            dialog.dismiss();
        }
    };
    public Button footerButton;
    public ListView listView;
    public TradingOrder tradingOrder;

    /**
     * With both flags, an existing active orders screen in the task is reused, and every activity
     * above it, including this one, is closed instead of a new copy being stacked.
     */
    public final void navigateToActiveOrders() {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(603979776);
        ServiceLocator.getInstance().getNavigator().openFeatureObject(this, Feature.activeOrders, intent);
    }

    @Override
    public String getFeatureName() {
        return Feature.activeOrders.featureName;
    }

    @Override
    public void onWizardResult(Object object, boolean success) {
        // An unsuccessful wizard result leaves this screen open.
        if (success) {
            navigateToActiveOrders();
        }
    }

    /**
     * Without extras, tradingOrder stays null, and onSetupViews then only logs.
     */
    @Override
    public void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The extra must be a TradingOrder under this key, or the cast throws; a missing key
            // leaves tradingOrder null.
            this.tradingOrder = (TradingOrder) extras.get("selected_trading_order");
        }
    }

    @Override
    public void onSetupViews() {
        super.onSetupViews();
        // The list is looked up before the footer is built, because createFooterButton inflates
        // the footer against it.
        this.listView = (ListView) findViewById(ViewIds.order_details_list);
        if (this.tradingOrder != null) {
            List<ListItem2> listItems = buildDetailItems();
            // The footer goes in before setAdapter, an order older ListView versions require for
            // footer views.
            addFooter(createFooterButton());
            this.listView.setAdapter(new OverviewSectionAdapter(getApplicationContext(), 0, listItems));
            return;
        }
        Log.e(TAG, "The selected trading order does not exist, or has not been set!");
    }

    @Override
    public String getScreenTitle() {
        return getString(StringIds.active_order_details_title);
    }

    @Override
    public int getIconResId() {
        return DrawableIds.ic_active_orders;
    }

    @Override
    public void onClick(View v) {
        // This permission check runs before anything else, so a user without transaction rights
        // only sees an information dialog: no confirmation and no request.
        if (!ServiceLocator.getInstance().getSessionManager().getSessionData().getPermissionsAndDefaultsResponse().getGeneralPermissions().isTransactionAllowed()) {
            DialogHelper.showDialog(this, null, getString(StringIds.transaction_not_allowed_title), getString(StringIds.transaction_not_allowed_message));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String message = getResources().getString(StringIds.cancel_order_confirmation);
        String ok = getResources().getString(StringIds.dialog_ok);
        String cancel = getResources().getString(StringIds.dialog_cancel);
        builder.setMessage(message).setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The overlay shown here is hidden in both the failure and the success callback,
                // so it does not stay on screen after the request ends.
                ActiveOrderDetailsActivity.this.showProgress(true, ViewIds.progress_overlay);
                // Reached only through the footer button, which is built only when tradingOrder is
                // non-null, so the order id is available here.
                ServiceLocator.getInstance().getRequests().getBankRequestService().cancelOrder(ActiveOrderDetailsActivity.this.tradingOrder.getOrderId(), ActiveOrderDetailsActivity.this).addCallback(new ServiceCallback<CancelOrderResponse>(ActiveOrderDetailsActivity.this) {
                    @Override
                    public void onFailure(Throwable cause, String errorId) {
                        // Failure only removes the overlay; no dialog is opened by this method.
                        ActiveOrderDetailsActivity.this.showProgress(false, ViewIds.progress_overlay);
                    }

                    @Override
                    public void onSuccess(CancelOrderResponse response) {
                        // The overlay is hidden before the response dialog appears; that dialog
                        // gets returnToListListener so it can lead back to the order list.
                        ActiveOrderDetailsActivity.this.showProgress(false, ViewIds.progress_overlay);
                        MessageFormatter.showResponseDialog(ActiveOrderDetailsActivity.this, ActiveOrderDetailsActivity.this.returnToListListener, DialogHelper.CANCEL_LISTENER, ActiveOrderDetailsActivity.this, response);
                    }
                });
            }
        }).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        // The dialog is shown first, since its title and message views are looked up on the shown
        // dialog.
        AppCompatDialog alertDialog = builder.show();
        if (alertDialog != null) {
            // Center the message and title texts
            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
            if (textView != null) {
                // 17 equals Gravity.CENTER, both horizontal and vertical centering.
                textView.setGravity(17);
            }
            TextView textView2 = (TextView) alertDialog.findViewById(android.R.id.title);
            if (textView2 != null) {
                textView2.setGravity(17);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.activity_active_order_details;
    }

    @Override
    public int getScreenLayout() {
        return LayoutRes.toolbar_default;
    }

    public void addFooter(View footerView) {
        // Inactive orders get no footer, so they show no cancel button; tradingOrder must be
        // non-null here.
        if (!this.tradingOrder.isActive()) {
            return;
        }
        this.listView.addFooterView(footerView);
    }

    public final List<ListItem2> buildDetailItems() {
        List<ListItem2> detailsList = new ArrayList<>();
        // One HeaderItem instance is added several times as the separator between groups of rows.
        HeaderItem separator = new HeaderItem("");
        detailsList.add(separator);
        Valor valor = this.tradingOrder.getValor();
        String labelBuySell = getResources().getString(StringIds.trading_order_type);
        // Direction comes from the sign of the quantity string: "-10" shows sell, "10" shows buy.
        // The quantity must not be null.
        String buySell = this.tradingOrder.getQuantity().startsWith("-") ? getResources().getString(StringIds.trading_sell) : getResources().getString(StringIds.trading_buy);
        detailsList.add(new ListItem(labelBuySell, buySell));
        String labelValorName = getResources().getString(StringIds.trading_valor_name);
        String valorName = valor.getValorName();
        detailsList.add(new ListItem(labelValorName, valorName));
        String labelValorSymbol = getResources().getString(StringIds.trading_valor_symbol);
        String valorSymbol = valor.getValorSymbol();
        detailsList.add(new ListItem(labelValorSymbol, valorSymbol));
        String labelIsin = getResources().getString(StringIds.trading_isin);
        String isin = valor.getIsin();
        detailsList.add(new ListItem(labelIsin, isin));
        String labelValorNr = getResources().getString(StringIds.trading_valor_number);
        String valorNr = valor.getValorNr();
        detailsList.add(new ListItem(labelValorNr, valorNr));
        detailsList.add(separator);
        Status status = this.tradingOrder.getOrderStatus();
        // Only status id "120" replaces the plain quantity row with status, remaining and booked
        // rows; a null status or any other id shows the quantity under the order's quantity kind
        // name.
        if (status == null || !status.getStatusId().equals("120")) {
            String labelQuantity = this.tradingOrder.getQuantityKindName();
            String quantity = AmountFormatter.formatStockCount(this.tradingOrder.getQuantity());
            detailsList.add(new ListItem(labelQuantity, quantity));
        } else {
            String labelStatus = getResources().getString(StringIds.trading_status);
            String statusName = status.getStatusName();
            // The status row is left out when the status name is null, empty or whitespace.
            if (!StringUtils.isBlank(statusName)) {
                detailsList.add(new ListItem(labelStatus, statusName));
            }
            String orderQuantityString = this.tradingOrder.getQuantity();
            String bookedQuantityString = this.tradingOrder.getBookedQuantity();
            // Without a booked quantity neither the remaining nor the booked row appears; a
            // non-numeric value makes the BigDecimal constructor throw NumberFormatException.
            if (!StringUtils.isBlank(bookedQuantityString)) {
                BigDecimal bookedQuantity = new BigDecimal(bookedQuantityString);
                if (!StringUtils.isBlank(orderQuantityString)) {
                    // A sell order's quantity is negative, so its size is the absolute value.
                    BigDecimal orderQuantity = new BigDecimal(orderQuantityString).abs();
                    // Remaining is ordered minus booked: "-20" and "5" give "15". This row needs
                    // both values; the booked row needs only the booked one.
                    BigDecimal remainingQuantity = orderQuantity.subtract(bookedQuantity);
                    String labelRemainingQuantity = getResources().getString(StringIds.trading_remaining_quantity);
                    String remainingQuantityText = AmountFormatter.formatStockCount(remainingQuantity.toPlainString());
                    detailsList.add(new ListItem(labelRemainingQuantity, remainingQuantityText));
                }
                String labelBookedQuantity = getResources().getString(StringIds.trading_booked_quantity);
                String bookedQuantityText = AmountFormatter.formatStockCount(bookedQuantityString);
                detailsList.add(new ListItem(labelBookedQuantity, bookedQuantityText));
            }
        }
        detailsList.add(separator);
        String labelStockExchange = getResources().getString(StringIds.trading_stock_exchange);
        // Stock exchange, trading currency and limit type are read without null checks, so the
        // order must provide all three.
        String stockExchange = this.tradingOrder.getStockExchange().getStockExchangeName();
        detailsList.add(new ListItem(labelStockExchange, stockExchange));
        String labelTradingCurrency = getResources().getString(StringIds.trading_currency);
        String tradingCurrency = this.tradingOrder.getTradingCurrency().getTradingCurrencyName();
        detailsList.add(new ListItem(labelTradingCurrency, tradingCurrency));
        String labelTariff = getResources().getString(StringIds.trading_tariff);
        String tariff = AmountFormatter.normalizeDecimal(this.tradingOrder.getTariffOrValue());
        // The shown value is the normalized tariff followed by the currency name; the spoken form
        // passes the number through replaceDashes first.
        detailsList.add(new ListItem(new AccessibilityText(labelTariff), new AccessibilityText(tariff + " " + tradingCurrency, AccessibilityTextHelper.replaceDashes(tariff) + " " + tradingCurrency)));
        detailsList.add(separator);
        String labelLimitType = getResources().getString(StringIds.trading_limit_type);
        String limitType = this.tradingOrder.getLimitType().getLimitName();
        detailsList.add(new ListItem(labelLimitType, limitType));
        AmountAndCurrency limit = this.tradingOrder.getLimit();
        // The limit object itself must exist; only its amount may be null, which omits the row.
        if (limit.getAmount() != null) {
            String labelLimit = getResources().getString(StringIds.trading_limit);
            // Valor kind "1" is shown in percent
            String tradingCurrencyOrUnit = this.tradingOrder.getValor().getValorKind().equals("1") ? limit.getAmount() + " %" : StringFormattingUtils.formatAmountToFourDecimal(limit.getAmount()) + " " + this.tradingOrder.getTradingCurrency().getTradingCurrencyName();
            detailsList.add(new ListItem(labelLimit, tradingCurrencyOrUnit));
        }
        AmountAndCurrency stopLimit = this.tradingOrder.getStopLimit();
        // Follows the same rule as the limit row: percent for valor kind "1", otherwise four
        // decimals plus the currency name.
        if (stopLimit.getAmount() != null) {
            String labelStopLimit = getResources().getString(StringIds.trading_stop_limit);
            String stopLimitText = this.tradingOrder.getValor().getValorKind().equals("1") ? stopLimit.getAmount() + " %" : StringFormattingUtils.formatAmountToFourDecimal(stopLimit.getAmount()) + " " + this.tradingOrder.getTradingCurrency().getTradingCurrencyName();
            detailsList.add(new ListItem(labelStopLimit, stopLimitText));
        }
        detailsList.add(separator);
        String labelValidToDate = getResources().getString(StringIds.trading_valid_to);
        String formatedDate = DateConverter.convertDate(this.tradingOrder.getValidToDate(), (byte) 11, (byte) 41);
        detailsList.add(new ListItem(labelValidToDate, formatedDate));
        detailsList.add(separator);
        // Account and depot rows come from the session's permission data, matched by the order's
        // account and depot ids; when no match is found, that row is skipped.
        PermissionAndDefaultResponse permResponse = ServiceLocator.getInstance().getSessionManager().getSessionData().getPermissionsAndDefaultsResponse();
        AccountPermissions accPermResponse = permResponse.getAccountPermissionsForAccountId(this.tradingOrder.getAccountId());
        DepotPermissions depotPermResponse = permResponse.getDepotPermissionsForAccountId(this.tradingOrder.getDepotId());
        if (depotPermResponse != null) {
            String labelDepot = getResources().getString(StringIds.trading_depot);
            String description = depotPermResponse.getDescription();
            String depot = depotPermResponse.getDepot();
            // The depot number's spoken form is spelled out through spellAccountNumber, while the
            // visible text stays as given.
            detailsList.add(new RateListItem(new AccessibilityText(labelDepot), new AccessibilityText(description), new AccessibilityText(depot, AccessibilityTextHelper.spellAccountNumber(depot))));
        }
        if (accPermResponse != null) {
            // The label depends on isSell: credit account for a sell, debit account otherwise.
            String orderAccountTypeLabel = this.tradingOrder.isSell() ? getResources().getString(StringIds.trading_credit_account) : getResources().getString(StringIds.trading_debit_account);
            String accountType = accPermResponse.getType();
            String account = accPermResponse.getAccount();
            detailsList.add(new RateListItem(new AccessibilityText(orderAccountTypeLabel), new AccessibilityText(accountType), new AccessibilityText(account, AccessibilityTextHelper.spellAccountNumber(account))));
        }
        return detailsList;
    }

    public final View createFooterButton() {
        // Inflated with the list as parent so it gets list layout params, but not attached;
        // addFooter decides whether it is shown.
        View footerView = getLayoutInflater().inflate(LayoutIds.list_footer_button, this.listView, false);
        this.footerButton = (Button) footerView.findViewById(ViewIds.footer_button);
        this.footerButton.setText(getResources().getString(StringIds.cancel_order));
        // Taps go to this activity's onClick, which starts the permission check and the cancel
        // confirmation.
        this.footerButton.setOnClickListener(this);
        return footerView;
    }
}
