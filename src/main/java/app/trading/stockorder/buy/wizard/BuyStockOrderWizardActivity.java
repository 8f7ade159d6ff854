/*
 * Runs a wizard for buying a security, with pages for amount, limits, validity, account,
 * confirmation and summary. Each page has its own model, and every model is built from the default
 * stock order read from the launching intent's extras. onNextPressed checks the current page
 * before handing off to the superclass. On the account page it sends a check request instead of
 * advancing. When the check succeeds, the response is stored in the check result model and its
 * messages are shown; their continue button calls submitResult, which copies the checked order
 * back into the models and moves on.
 */
package app.trading.stockorder.buy.wizard;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementStringValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementXmlElementValue;
import com.albedor.android.mbanking.base.wizard.model.IWizardModel;
import com.albedor.android.mbanking.feature.trading.pending.model.StockExchangeListing;
import com.albedor.android.mbanking.feature.trading.pending.model.TradingOrder;
import com.albedor.android.mbanking.feature.trading.security.buy.model.CheckStockOrderResponse;
import com.albedor.android.mbanking.feature.trading.security.buy.model.DefaultStockOrderResponse;
import com.albedor.android.mbanking.feature.trading.util.TradingUtils;

import app.R;
import app.logging.Logger;
import app.network.request.ServiceCallback;
import app.core.ServiceLocator;
import app.config.AmountFormatter;
import app.config.DialogHelper;
import app.base.wizard.core.MessageFormatter;
import app.base.wizard.core.WizardActivity;
import app.base.wizard.core.WizardHost;
import app.mobile.banking.client.base.wizard.page.WizardPage;
import app.base.wizard.core.WizardSummaryPage;
import trading.security.order.select.AccountSelectionPage;
import trading.security.order.select.AmountPage;
import trading.security.order.select.LimitPage;
import trading.security.order.select.OrderConfirmationPage;
import trading.security.order.select.StockOrderPage;
import app.trading.stockorder.buy.steps.model.AccountModel;
import app.trading.stockorder.buy.steps.model.CheckResultModel;
import app.trading.stockorder.buy.steps.model.LimitModel;
import app.trading.stockorder.buy.steps.model.OrderModel;
import app.trading.stockorder.buy.steps.model.ValidityModel;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract host that owns the pages and models and checks each step's input before the base wizard
 * advances.
 */
public abstract class BuyStockOrderWizardActivity extends WizardActivity implements WizardHost {

    /**
     * Used as the log tag when a limit amount cannot be parsed.
     */
    public static final String TAG = BuyStockOrderWizardActivity.class.getSimpleName();

    /**
     * Kept as fields so onNextPressed can find out, through isCurrentPage, which page is showing.
     */
    public AmountPage amountPage;
    public LimitPage limitPage;
    public StockOrderPage stockOrderPage;
    public AccountSelectionPage accountPage;
    public OrderConfirmationPage confirmPage;
    public WizardSummaryPage summaryPage;

    /**
     * Shared between the pages that edit them, the check request built in
     * fillValidationAttributes, and applyCheckResponse.
     */
    public OrderModel orderModel;
    public LimitModel limitModel;
    public ValidityModel validityModel;
    public AccountModel accountModel;
    public CheckResultModel checkResultModel;

    /**
     * Default order from the intent extras; every model is built from it, and it supplies the
     * fallback stock exchange listing.
     */
    public DefaultStockOrderResponse order;
    public String depotId;

    /**
     * OK button of both limit warning dialogs; it advances past the warning instead of keeping the
     * user on the limit page.
     */
    public DialogInterface.OnClickListener onAcceptListener = (dialog, which) -> onAcceptClicked(dialog, which);

    /**
     * Given to MessageFormatter after a successful check; pressing continue applies the check
     * response and advances.
     */
    public DialogInterface.OnClickListener onContinueListener = (dialog, which) -> onContinueClicked(dialog, which);

    public DialogInterface.OnClickListener onCancelListener = (dialog, which) -> dialog.cancel();

    private void onAcceptClicked(DialogInterface dialog, int which) {
        proceedToNextPage();
    }

    private void onContinueClicked(DialogInterface dialog, int which) {
        // The null result is harmless because submitResult reads only the stored check response.
        submitResult(null, true);
    }

    @Override
    public String getWizardTitle() {
        return getString(R.string.trading_security_buy_wizard_title);
    }

    /**
     * Builds an HTML subtitle, for example symbol "ABC" and name "Alpha" give "ABC
     * (Alpha)<br/><b>" plus the subtitle string; a missing name drops the parentheses. It needs
     * orderModel, so it only works after createWizardPagesAndModels.
     */
    @Override
    public String getWizardSubtitle() {
        String valorSymbolStr = orderModel.getValor().getValorSymbol();
        if (TextUtils.isEmpty(valorSymbolStr)) {
            valorSymbolStr = "";
        }
        String valorNameStr = orderModel.getValor().getValorName();
        if (!TextUtils.isEmpty(valorNameStr)) {
            valorNameStr = " (" + valorNameStr + ")";
        } else {
            valorNameStr = "";
        }
        return valorSymbolStr + valorNameStr + "<br/><b>" + getString(R.string.trading_security_buy_wizard_subtitle) + "</b>";
    }

    @Override
    public void createWizardPagesAndModels(List<WizardPage> pages, List<IWizardModel> models) {
        orderModel = new OrderModel(order);
        amountPage = new AmountPage(this, order, orderModel);
        limitModel = new LimitModel(order);
        limitPage = new LimitPage(this, limitModel, order);
        validityModel = new ValidityModel(order);
        stockOrderPage = new StockOrderPage(this, validityModel);
        accountModel = new AccountModel(order);
        accountPage = new AccountSelectionPage(this, accountModel);
        checkResultModel = new CheckResultModel(order, orderModel, limitModel, validityModel);
        confirmPage = new OrderConfirmationPage(this, checkResultModel);

        summaryPage = new WizardSummaryPage(this);

        models.add(orderModel);
        models.add(limitModel);
        models.add(validityModel);
        models.add(accountModel);
        models.add(checkResultModel);
        // The summary page brings its own model, so it is registered next to the step models.
        models.add(summaryPage.getWizardModel());

        pages.add(amountPage);
        pages.add(limitPage);
        pages.add(stockOrderPage);
        pages.add(accountPage);
        pages.add(confirmPage);
        pages.add(summaryPage);
    }

    @Override
    public void onNextPressed() {
        if (isCurrentPage(amountPage)) {

            DialogHelper.hideKeyboard(this);
            String amountStr = String.valueOf(amountPage.getAmountField().getText());
            // The pattern matches empty text and all-zero text such as "0", "0.00" or ".", so
            // these count as missing input; "0.01" does not match.
            if (amountStr.matches("^0*[.]?0*$")) {
                DialogHelper.showSingleButtonDialog(this,
                        DialogHelper.CANCEL_LISTENER,
                        getString(R.string.trading_common_informations_mandatory),
                        getString(R.string.common_message_ok));
            } else {
                BigDecimal amount = new BigDecimal(amountStr);
                String minimumSizeStr = String.valueOf(amountPage.getMinimumAmountField().getText());

                // When the minimum-size field shows the not-applicable text, any non-zero amount
                // is accepted without the multiple check.
                if (getString(R.string.common_not_applicable).equals(minimumSizeStr)) {
                    orderModel.setAmount(amount);
                    super.onNextPressed();
                } else {
                    BigDecimal moneySize = new BigDecimal(minimumSizeStr);

                    // Otherwise the amount must pass AmountFormatter.isMultipleOf against the
                    // minimum size before it is stored in the model.
                    if (AmountFormatter.isMultipleOf(amount, moneySize)) {
                        orderModel.setAmount(amount);
                        super.onNextPressed();
                    } else {
                        DialogHelper.showSingleButtonDialog(this,
                                onCancelListener,
                                getResources().getString(R.string.trading_common_stockorderlimit_nomultiple),
                                getResources().getString(R.string.common_message_ok));
                    }
                }

            }
        } else if (isCurrentPage(limitPage)) {
            DialogHelper.hideKeyboard(this);

            // If no listing was chosen, the default listing of the order is used;
            // fillValidationAttributes uses the same fallback.
            StockExchangeListing stockExchangeListing = orderModel.getStockExchangeListing();

            if (stockExchangeListing == null) {
                stockExchangeListing = TradingUtils.findDefaultStockExchangeListing(order);
            }

            // The listing's tolerance bounds are the range both limit amounts are checked against.
            BigDecimal limitFromTol = new BigDecimal(stockExchangeListing.getLimitFromTol().getAmount());
            BigDecimal limitUntilTol = new BigDecimal(stockExchangeListing.getLimitUntilTol().getAmount());
            BigDecimal rateLimitAmountBigDecimal = null;
            BigDecimal triggerLimitAmountBigDecimal = null;

            // A limit that fails to parse stays null and is then treated as not entered.
            try {
                rateLimitAmountBigDecimal = new BigDecimal(limitModel.getLimitAmount());
            } catch(NumberFormatException e) {
                Logger.warn(TAG, "Invalid number - rateLimitAmountString", e);
            }

            try {
                triggerLimitAmountBigDecimal = new BigDecimal(limitModel.getTriggerLimitAmount());
            } catch(NumberFormatException e) {
                Logger.warn(TAG, "Invalid number - triggerLimitAmountString", e);
            }

            // Rate out of range gives the rate warning (showLimitFromTolWarning), and trigger out
            // of range gives the trigger warning (showLimitUntilTolWarning). When both are out of
            // range, the rate warning wins.
            if (rateLimitAmountBigDecimal != null && triggerLimitAmountBigDecimal != null) {
                boolean rateLimitOk = isWithinLimits(rateLimitAmountBigDecimal, limitFromTol, limitUntilTol);
                boolean triggerLimitOk = isWithinLimits(triggerLimitAmountBigDecimal, limitFromTol, limitUntilTol);
                if (rateLimitOk && triggerLimitOk) {
                    super.onNextPressed();
                } else if (!rateLimitOk && triggerLimitOk) {
                    showLimitFromTolWarning(stockExchangeListing);
                } else if (rateLimitOk && !triggerLimitOk) {
                    showLimitUntilTolWarning(stockExchangeListing);
                } else {
                    // none of limits is ok => errorLimitFromTol is more "important"
                    showLimitFromTolWarning(stockExchangeListing);
                }
            } else if (rateLimitAmountBigDecimal != null && triggerLimitAmountBigDecimal == null) {
                if (isWithinLimits(rateLimitAmountBigDecimal, limitFromTol, limitUntilTol)) {
                    super.onNextPressed();
                } else {
                    showLimitFromTolWarning(stockExchangeListing);
                }
            } else if (rateLimitAmountBigDecimal == null && triggerLimitAmountBigDecimal != null) {
                if (isWithinLimits(triggerLimitAmountBigDecimal, limitFromTol, limitUntilTol)) {
                    super.onNextPressed();
                } else {
                    showLimitUntilTolWarning(stockExchangeListing);
                }
            } else {
                // Neither limit was parsed, so there is nothing to check.
                super.onNextPressed();
            }
        } else if (isCurrentPage(stockOrderPage)) {
            super.onNextPressed();
        } else if (isCurrentPage(accountPage)) {
            // The account page does not advance here; advancing happens later through
            // onContinueListener once the check response arrives.
            submitOrderCheck();
        } else if (isCurrentPage(confirmPage)) {
            // already handled by onContinueClicked
        } else {
            // Summary and any other page advance without checks.
            super.onNextPressed();
        }
    }

    @Override
    public String getFeatureName(){
        return Feature.trading.name();
    }

    /**
     * Calls the superclass directly, skipping this class's page checks, so the warning dialogs can
     * let the user go on.
     */
    public void proceedToNextPage() {
        super.onNextPressed();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.trading_security_wizard_host;
    }

    @Override
    public int getTitleResId() {
        return R.menu.trading_security_wizard;
    }

    /**
     * Both bounds are excluded: with from 10 and until 20, 15 passes while 10 and 20 fail.
     * compareTo ignores scale, so 10.00 also fails.
     */
    public final boolean isWithinLimits(BigDecimal value, BigDecimal limitFrom, BigDecimal limitUntil) {
        int compareToLimitFrom = value.compareTo(limitFrom);
        int compareToLimitUntil = value.compareTo(limitUntil);
        return (compareToLimitFrom == 1 && compareToLimitUntil == -1);
    }

    @Override
    public String getNextButtonText() {
        return getString(R.string.trading_security_buy_totals_next);
    }

    /**
     * Builds the request attributes from the current models and shows the loading state. Both
     * callback paths clear the loading state again.
     */
    public final void submitOrderCheck() {
        final HashMap<String, MustacheReplacementValue> validationAttributes = new HashMap<String, MustacheReplacementValue>();
        fillValidationAttributes(validationAttributes);
        setLoading(true);
        ServiceLocator.getInstance()
                .getRequests()
                .getBankRequestService()
                .checkStockOrder(validationAttributes, this)
                .addCallback(new ServiceCallback<CheckStockOrderResponse>(this) {
                    @Override
                    public void onFailure(Throwable t, String errorDetailsLabelValue) {
                        BuyStockOrderWizardActivity.this.setLoading(false);
                    }

                    @Override
                    public void onSuccess(CheckStockOrderResponse response) {
                        BuyStockOrderWizardActivity.this.setLoading(false);

                        // A null response stores nothing and shows no message, so the wizard stays
                        // on the account page.
                        if (response == null) {
                            return;
                        }

                        // Stored so that submitResult can later apply this response to the models.
                        getCheckResultModel(BuyStockOrderWizardActivity.this).setCheckResponse(response);

                        // The messages' continue button is wired to onContinueListener.
                        MessageFormatter.showResponseMessages(BuyStockOrderWizardActivity.this, getOnContinueListener(BuyStockOrderWizardActivity.this), BuyStockOrderWizardActivity.this ,response);
                    }
                });
    }

    /**
     * Both warnings fill their message with the listing's formatted lower and upper tolerance
     * bounds.
     */
    public final void showLimitFromTolWarning(StockExchangeListing stockExchangeListing) {
        String message = getString(R.string.trading_common_stockorderlimit_nolimitinRate_invalidFormat,
                stockExchangeListing.getLimitFromTol().getFormattedAmount(),
                stockExchangeListing.getLimitUntilTol().getFormattedAmount());
         DialogHelper.showSingleButtonDialog(this,
                 onAcceptListener,
                message,
                getString(R.string.common_message_ok));
    }

    public final void showLimitUntilTolWarning(StockExchangeListing stockExchangeListing) {
        String message = getString(R.string.trading_common_stockorderlimit_nolimitintrigger_invalidFormat,
                stockExchangeListing.getLimitFromTol().getFormattedAmount(),
                stockExchangeListing.getLimitUntilTol().getFormattedAmount());
        DialogHelper.showSingleButtonDialog(this,
                onAcceptListener,
                message,
                getString(R.string.common_message_ok));
    }


    /**
     * Copies the checked order back into the amount, limit and validity models. It then selects
     * the account whose permissions the session data holds for the order's account id.
     */
    public void applyCheckResponse(CheckStockOrderResponse checkStockOrderResponse) {
        TradingOrder tradingOrder = checkStockOrderResponse.getTradingOrder();
        orderModel.update(checkStockOrderResponse, order);
        limitModel.update(checkStockOrderResponse, order);
        validityModel.update(checkStockOrderResponse);
        accountModel.selectAccount(ServiceLocator.getInstance().getSessionManager().getSessionData().getPermissionsAndDefaultsResponse().getAccountPermissionsForAccountId(tradingOrder.getAccountId()));
    }

    @Override
    public void submitResult(Object result, boolean continuePressed) {
        applyCheckResponse(getCheckResultModel(this).getCheckResponse());
        if (continuePressed) {
            super.onNextPressed();
        } else {
            confirmPage.refresh();
        }
    }


    /**
     * Keys are placeholder names for the check request. A limit, stop limit or valid-to date that
     * is not set is stored as a null value under its key.
     */
    public void fillValidationAttributes(final Map<String, MustacheReplacementValue> attributes) {
        attributes.put("accountId", new MustacheReplacementStringValue(accountModel.getAccount().getAccountId()));
        attributes.put("validToDateKeyAndValue", getValidToDateValue());
        attributes.put("valorId", new MustacheReplacementStringValue(orderModel.getValor().getValorId()));
        final StockExchangeListing stockExchange = orderModel.getStockExchangeListing() != null ? orderModel.getStockExchangeListing() : TradingUtils.findDefaultStockExchangeListing(order);
        attributes.put("stockExchangeId", new MustacheReplacementStringValue(stockExchange.getStockExchangeId()));
        attributes.put("tradingCurrencyId", new MustacheReplacementStringValue(stockExchange.getTradingCurrencyId()));

        attributes.put("limitTypeId", new MustacheReplacementStringValue(limitModel.getLimitType().getLimitId()));
        // A non-empty limit amount becomes an element built from the limit template; the stop
        // limit below works the same way with the trigger amount.
        attributes.put("limitElement", !TextUtils.isEmpty(limitModel.getLimitAmount()) ? new MustacheReplacementXmlElementValue("<fmb:limit amount=\"%s\" />", limitModel.getLimitAmount()) : null);
        attributes.put("stopLimitElement", !TextUtils.isEmpty(limitModel.getTriggerLimitAmount()) ? new MustacheReplacementXmlElementValue("<fmb:stopLimit amount=\"%s\" />", limitModel.getTriggerLimitAmount()) : null);
    }

    /**
     * Returns null when the validity model has no date, so the attribute is then present with a
     * null value.
     */
    public final MustacheReplacementValue getValidToDateValue() {
        if (validityModel.hasValidToDate()) {
            return new MustacheReplacementXmlElementValue("validToDate=\"%s\"", validityModel.getValidToDate());
        } else {
            return null;
        }
    }

    public DefaultStockOrderResponse getStockOrder() {
        return order;
    }

    public OrderModel getOrderModel() {
        return orderModel;
    }

    public StockOrderPage getStockOrderPage() {
        return stockOrderPage;
    }

    @Override
    public void onCreateWizard(Bundle savedInstanceState) {
        super.onCreateWizard(savedInstanceState);
        // Extras are read after the base wizard setup; the intent must carry them, or readExtras
        // fails on the null bundle.
        readExtras(getIntent().getExtras());
    }

    /**
     * The order is stored under "buy_default_stockorder" as a Serializable, and the depot id as a
     * string under "buy_depot_id".
     */
    public void readExtras(Bundle extras) {
        order = (DefaultStockOrderResponse) extras.getSerializable("buy_default_stockorder");
        depotId = extras.getString("buy_depot_id");
    }

    public String getDepotId() {
        return depotId;
    }

    /**
     * Static accessors that the anonymous check callback uses to reach this activity's fields.
     */
    private static CheckResultModel getCheckResultModel(BuyStockOrderWizardActivity activity) {
        return activity.checkResultModel;
    }

    private static DialogInterface.OnClickListener getOnContinueListener(BuyStockOrderWizardActivity activity) {
        return activity.onContinueListener;
    }
}
