package com.albedor.android.mbanking.feature.trading.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.service.model.DepotPermissions;
import com.albedor.android.mbanking.base.service.model.Messages;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.feature.trading.exchange_rates.model.AbstractExchangeRates;
import com.albedor.android.mbanking.feature.trading.model.ExchangeRateType;
import com.albedor.android.mbanking.feature.trading.pending.model.StockExchangeListing;
import com.albedor.android.mbanking.feature.trading.security.buy.model.DefaultStockOrderResponse;

import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.base.document.DocumentHelper;
import app.core.mobile.common.ui.screen.ScreenHost;
import app.core.ServiceLocator;
import app.network.request.ServiceCallback;
import app.config.DialogHelper;
import app.mobile.banking.core.feature.trading.support.FidlegDocCallback;
import app.mobile.banking.core.feature.trading.support.SwissNumberFormatter;

import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers for starting stock orders, fetching fidleg documents and building exchange rate
 * disclaimers.
 */
public final class TradingUtils {

    /**
     * Shared by every error dialog here. The single button only cancels the dialog.
     */
    public static DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    };

    /**
     * Checks the trading permissions and, if they are granted, requests the default stock order
     * and opens the buy or sell feature with it.
     *
     * @param context          The screen starting the request, also used for progress and dialogs.
     * @param isin             The ISIN, may be empty.
     * @param valorId          The valor id.
     * @param depotId          The depot id passed on to the opened feature.
     * @param depotPositionId  The depot position id passed on to the opened feature.
     * @param isBuy            Is it a buy or a sell?
     * @param pendingRequestId The pending request id.
     * @return true if the permissions allow starting the request. Note that a return value of {@code true} does not mean that the placing was successful, this is determined when the response arrives.
     */
    public static boolean placeStockOrder(final ScreenHost context, String isin, String valorId, final String depotId, final String depotPositionId, final boolean isBuy, final int pendingRequestId) {
        PermissionAndDefaultResponse permitsAndDefaults = ServiceLocator.getInstance().getSessionManager().getSessionData().getPermissionsAndDefaultsResponse();

        // The checks run in order: general transaction permission, then depot permission, then
        // account permission. The first one that fails shows its dialog and returns false, and no
        // request is sent.
        if (!permitsAndDefaults.getGeneralPermissions().isTransactionAllowed()) {
            DialogHelper.showSingleButtonDialog(context, cancelClickListener, context.getResources().getString(StringIds.transactionNotAllowed), context.getResources().getString(StringIds.dialogOk));
            return false;
        }

        if (false == hasDepotStockOrderPermission(permitsAndDefaults)) {
            DialogHelper.showSingleButtonDialog(context, cancelClickListener, context.getString(StringIds.noDepotStockOrderPermission), context.getResources().getString(StringIds.dialogOk));
            return false;
        }

        if (false == hasAccountStockOrderPermission(permitsAndDefaults)) {
            DialogHelper.showSingleButtonDialog(context, cancelClickListener, context.getString(StringIds.noAccountStockOrderPermission), context.getResources().getString(StringIds.dialogOk));
            return false;
        }

        // A null or empty ISIN is always sent as "".
        String requestIsin = TextUtils.isEmpty(isin) ? "" : isin;
        boolean showFidlegDoc = ServiceLocator.getInstance().getConfig().getConfig("trading").getBoolean("showFidlegDoc");

        // Progress is shown before enqueueing. Both onFailure and onSuccess hide it with the same
        // pendingRequestId.
        context.showProgress(true, pendingRequestId);
        ServiceLocator.getInstance().getRequests().getBankRequestService().getDefaultStockOrder(requestIsin, valorId, context, isBuy, showFidlegDoc, FidlegDocOption.WITHOUT_FIDLEG_DOC).addCallback(new ServiceCallback<DefaultStockOrderResponse>(context) {

            @Override
            public void onFailure(Throwable t, String message){
                context.showProgress(false, pendingRequestId);
            }

            @Override
            public void onSuccess(DefaultStockOrderResponse result) {
                context.showProgress(false, pendingRequestId);

                // Only state "OK" can open a feature. "FAILED" with messages shows the first
                // message. Any other state, or "FAILED" with no messages, ends with the progress
                // hidden and nothing shown.
                if (result.getState().equals("OK")) {
                    // Anything other than exactly "YES" stops here with a dialog.
                    if (!result.getValor().getValorTradable().equals("YES")) {
                        DialogHelper.showSingleButtonDialog(context, cancelClickListener, context.getResources().getString(StringIds.valorNotTradable), context.getResources().getString(StringIds.dialogOk));
                        return;
                    }

                    // These extra keys must match what the opened features read. The sell wizard
                    // reads "depot_position_id".
                    Intent intent = new Intent();
                    intent.putExtra("buy_default_stockorder", result);
                    intent.putExtra("buy_depot_id", depotId);
                    intent.putExtra("depot_position_id", depotPositionId);

                    if (isBuy) {
                        ServiceLocator.getInstance().getNavigator().openFeatureObject(context, Feature.securityBuy, intent);
                    } else {
                        ServiceLocator.getInstance().getNavigator().openFeatureObject(context, Feature.securitySell, intent);
                    }

                } else if (result.getState().equals("FAILED") && result.getMessages().size() > 0) {
                    DialogHelper.showSingleButtonDialog(context, cancelClickListener, ((Messages) result.getMessages().get(0)).getMessage(), context.getResources().getString(StringIds.dialogOk));
                }
            }

        });
        // Returned as soon as the request is enqueued, before any response arrives.
        return true;
    }


    /**
     * Requests the default stock order and reports whether a fidleg document exists.
     * The result is returned in the supplied callback.
     *
     * @param context   The screen starting the request, also used for progress display.
     * @param callback  Receives whether a fidleg document exists.
     * @param isin      The ISIN, may be empty.
     * @param valorId   The valor id.
     * @param isBuy     Is it a buy or a sell?
     * @param pendingId The pending request id.
     */
    public static void requestFidlegDoc(final ScreenHost context, final FidlegDocCallback callback, String isin, String valorId, final boolean isBuy, final int pendingId) {

        String requestIsin = TextUtils.isEmpty(isin) ? "" : isin;
        boolean showFidlegDoc = ServiceLocator.getInstance().getConfig().getConfig("trading").getBoolean("showFidlegDoc");

        context.showProgress(true, pendingId);
        ServiceLocator.getInstance().getRequests().getBankRequestService().getDefaultStockOrder(requestIsin, valorId, context, isBuy, showFidlegDoc, FidlegDocOption.WITHOUT_FIDLEG_DOC).addCallback(new ServiceCallback<DefaultStockOrderResponse>(context) {

            @Override
            public void onFailure(Throwable t, String message){
                callback.onFidlegDocResult(false);
                context.showProgress(false, pendingId);
            }

            @Override
            public void onSuccess(DefaultStockOrderResponse result) {
                // The callback is called, and the progress hidden, whatever the state. Only state
                // "OK" can report an existing document.
                callback.onFidlegDocResult(result.getState().equals("OK") && result.getBibFidlegDocExistsBoolean());
                context.showProgress(false, pendingId);
            }

        });
    }

    /**
     * Determines the default stock exchange listing for a default stock order response.
     * Falls back to the first listing if none matches the defaults.
     *
     * @param defaultStockOrderResponse The default stock order response.
     * @return The default stock exchange listing.
     */
    public static StockExchangeListing findDefaultStockExchangeListing(DefaultStockOrderResponse defaultStockOrderResponse) {
        // Picks the listing whose exchange id and trading currency both equal the defaults.
        String stockExchangeId = defaultStockOrderResponse.getStockExchangeListingList().getDefaultStockExchangeId();
        String tradingCurrencyId = defaultStockOrderResponse.getStockExchangeListingList().getDefaultTradingCurrencyID();
        List<StockExchangeListing> listings = defaultStockOrderResponse.getStockExchangeListingList().getStockExchangeListingList();
        for (StockExchangeListing el : listings) {
            if (el.getStockExchangeId().equals(stockExchangeId) && el.getTradingCurrencyId().equals(tradingCurrencyId)) {
                return el;
            }
        }
        // This fallback is used when nothing matches. An empty list makes get(0) throw
        // IndexOutOfBoundsException.
        return listings.get(0);
    }

    /**
     * Returns the exchange rates disclaimer for the orderResponse and exchangeRateType.
     * <p>
     * Configured default values are used, when orderResponseAbstract is null.
     *
     * @param orderResponseAbstract   The stock order response, may be null.
     * @param exchangeRateType        The exchange rate type.
     * @param context                 The context.
     * @return                        The exchange rates disclaimer.
     */
    public static String getExchangeRateDisclaimer(final AbstractExchangeRates orderResponseAbstract, final ExchangeRateType exchangeRateType, ScreenHost context) {
        String currency = getLimitCurrencyOrDefault(orderResponseAbstract, exchangeRateType);

        String value = getLimitValueOrDefault(orderResponseAbstract, exchangeRateType);

        // NOTE uses its own disclaimer text and every other type uses the generic one. Both take
        // the currency first and the value second.
        return context.getFormattedString(exchangeRateType == ExchangeRateType.NOTE ? StringIds.noteExchangeRateDisclaimer : StringIds.exchangeRateDisclaimer,
                currency, value);

    }

    /**
     * Returns the limit value or the default limit value, if value is null.
     * <p>
     * The formatting is done with the Swiss number formatter.
     *
     * @param orderResponseAbstract  The stock order response, may be null.
     * @param exchangeRateType       The exchange rate type.
     * @return                       The limit value.
     */
    public static String getLimitValueOrDefault(final AbstractExchangeRates orderResponseAbstract, final ExchangeRateType exchangeRateType) {
        String value = null;
        // A null response counts the same as a response without a limit value.
        if (orderResponseAbstract == null) {
            value = null;
        } else {
            value = orderResponseAbstract.getLimitValue();
        }
        if (value == null) {
            // Falls back to exchangeRates/disclaimerLimits/<type in lower case>, e.g. NOTE reads
            // "note". Locale.US keeps the lowercasing independent of the device locale.
            value = ServiceLocator.getInstance().getConfig().getConfig("exchangeRates").getConfig("disclaimerLimits")
                    .getConfig(exchangeRateType.toString().toLowerCase(Locale.US)).getString("value");
        }
        // Values from the response and from the config both pass through the same formatter.
        return swissFormatter.format(value);
    }

    /**
     * Returns the limit currency or the default limit currency, if value is null.
     *
     * @param orderResponseAbstract  The stock order response, may be null.
     * @param exchangeRateType        The exchange rate type.
     * @return                         the limit currency.
     */
    public static String getLimitCurrencyOrDefault(final AbstractExchangeRates orderResponseAbstract, final ExchangeRateType exchangeRateType) {
        String currency = null;
        if (orderResponseAbstract == null) {
            currency = null;
        } else {
            currency = orderResponseAbstract.getLimitCurrency();
        }
        if (currency == null) {
            currency = ServiceLocator.getInstance().getConfig().getConfig("exchangeRates").getConfig("disclaimerLimits")
                    .getConfig(exchangeRateType.toString().toLowerCase(Locale.US)).getString("currency");
        }
        // Unlike the value, the currency is returned unformatted.
        return currency;
    }

    /**
     * True if at least one account allows stock orders. An empty list gives false.
     */
    public static boolean hasAccountStockOrderPermission(
            PermissionAndDefaultResponse permitsAndDefaults) {
        for (AccountPermissions temp : permitsAndDefaults.getAccountPermissions()) {
            if (temp.isAllowedAccountStockOrder()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if at least one depot allows stock orders. An empty list gives false.
     */
    public static boolean hasDepotStockOrderPermission(
            PermissionAndDefaultResponse permitsAndDefaults) {
        for (DepotPermissions temp : permitsAndDefaults.getDepotPermissions()) {
            if (temp.isAllowedDepotStockOrder()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared by all callers and assigned once by the static block when the class loads.
     */
    public static SwissNumberFormatter swissFormatter;

    static {
        Locale loc = new Locale("de", "CH");
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(loc);
        swissFormatter = new SwissNumberFormatter(dfs);
    }

    /**
     * Tells getDefaultStockOrder whether to include the fidleg document. Order placement and
     * requestFidlegDoc pass WITHOUT_FIDLEG_DOC, while openFidlegDocument passes FIDLEG_DOC_ONLY.
     */
    public enum FidlegDocOption {
        WITHOUT_FIDLEG_DOC,
        FIDLEG_DOC_ONLY,
        WITH_FIDLEG_DOC,
    }

    /**
     * Requests only the fidleg document, stores it as a PDF file and opens it.
     */
    public static void openFidlegDocument(final ScreenHost context, String isin, final String valorId, final boolean isBuy, final int pendingId) {

        String requestIsin = TextUtils.isEmpty(isin) ? "" : isin;
        boolean showFidlegDoc = ServiceLocator.getInstance().getConfig().getConfig("trading").getBoolean("showFidlegDoc");

        context.showProgress(true, pendingId);
        ServiceLocator.getInstance().getRequests().getBankRequestService().getDefaultStockOrder(requestIsin, valorId, context, isBuy, showFidlegDoc, FidlegDocOption.FIDLEG_DOC_ONLY).addCallback(new ServiceCallback<DefaultStockOrderResponse>(context) {

            @Override
            public void onSuccess(DefaultStockOrderResponse result) {
                context.showProgress(false, pendingId);

                // Nothing is saved or opened unless the state is "OK" and the content is
                // non-empty.
                if (result.getState().equals("OK") && !result.getBibContent().isEmpty()) {
                    String fileName = "bib_file_name.pdf";
                    DocumentHelper helper = new DocumentHelper();
                    helper.saveFile(fileName, result.getBibContent());
                    Intent intent = helper.createViewIntent(context, fileName, context.getResources().getString(StringIds.documentChooserTitle));
                    ServiceLocator.getInstance().getNavigator().startIfAllowed(context, intent, false);
                }
            }

        });
    }

    /**
     * Returns the fidleg warning state.
     *
     * @return True if the fidleg warning is active.
     */
    public static boolean hasFidlegWarning() {
        PermissionAndDefaultResponse response = ServiceLocator.getInstance().getSessionManager().getSessionData().getPermissionsAndDefaultsResponse();
        // Without a permissions response in the session, the warning counts as inactive.
        if (response == null) {
            return false;
        }
        return response.getGeneralPermissions().getFidlegWarning();
    }
}
