package app.client.android.banking.feature.payments.standingorder.factory;

import com.albedor.android.mbanking.feature.payments.model.Payment;
import com.albedor.android.mbanking.feature.payments.standing_orders.model.StandingOrderModel;
import com.albedor.android.mbanking.feature.payments.standing_orders.model.StandingOrderWithPayment;
import com.albedor.android.mbanking.feature.payments.standing_orders.viewmodel.StandingOrderUIModel;
import com.albedor.android.mbanking.feature.payments.viewmodel.AmountAndCurrenciesModel;
import com.albedor.android.mbanking.feature.payments.visieren.model.ExecutionPeriod;
import com.albedor.android.mbanking.feature.payments.visieren.model.HolidayRules;

import app.config.BackendResponseUtils;
import app.platform.items.AccountOrderItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds the rows of the standing orders list: beneficiary and debit account on the left, amount
 * and date of the next execution on the right, under that date. Rows keep the order of the
 * standing orders.
 */
public final class StandingOrderFactory {

    private StandingOrderFactory() {
    }

    /**
     * @param dateFormat      pattern of the dates shown
     * @param accountPattern  pattern (with one %s for the account) of the account line, used when
     *                        showAccountText is set
     * @param showAccountText true to show the account through accountPattern
     */
    public static List<AccountOrderItem> createItems(List<StandingOrderWithPayment> standingOrders, String dateFormat,
                                                     String accountPattern, boolean showAccountText) {
        List<AccountOrderItem> items = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
        for (StandingOrderWithPayment standingOrderWithPayment : standingOrders) {
            StandingOrderModel standingOrder = standingOrderWithPayment.getStandingOrder();
            Payment payment = standingOrderWithPayment.getPaymentOrder() == null ? null
                    : standingOrderWithPayment.getPaymentOrder().getPayment();
            String account = standingOrder.getDebitAccount();
            if (showAccountText && accountPattern != null && accountPattern.contains("%s")) {
                account = String.format(accountPattern, account);
            }
            String amount = payment == null || payment.getAmount() == null ? ""
                    : payment.getAmount().getFormattedAmountAndCurrency(BackendResponseUtils.getBaseCurrency(), true);
            Date date = payment == null || payment.getExecutionDate() == null ? null : payment.getExecutionDate().getExecutionDateParsed();
            AccountOrderItem item = new AccountOrderItem(standingOrder.getBeneficiary(), account, amount,
                    date == null ? "" : format.format(date), false);
            item.setDate(date);
            items.add(item);
        }
        return items;
    }

    /**
     * A new standing order for the wizard's amount: its period is the bank's period named
     * defaultPeriod (else the bank's first), its holiday rule the bank's first.
     */
    public static StandingOrderUIModel fromAmountAndCurrencies(AmountAndCurrenciesModel amountAndCurrencies, String defaultPeriod) {
        StandingOrderUIModel standingOrder = new StandingOrderUIModel(amountAndCurrencies);
        List<ExecutionPeriod> periods = BackendResponseUtils.getExecutionPeriods();
        if (periods != null && !periods.isEmpty()) {
            ExecutionPeriod period = periods.get(0);
            for (ExecutionPeriod candidate : periods) {
                if (candidate.getName() != null && candidate.getName().equals(defaultPeriod)) {
                    period = candidate;
                }
            }
            standingOrder.setExecutionPeriod(period);
        }
        List<HolidayRules> holidayRules = BackendResponseUtils.getHolidayRulesList();
        if (holidayRules != null && !holidayRules.isEmpty()) {
            standingOrder.setHolidayRules(holidayRules.get(0));
        }
        return standingOrder;
    }
}
