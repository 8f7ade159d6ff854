/*
 * Turns payment orders into AccountOrderItem rows. toAccountOrderItems maps the orders one by one,
 * in order, through toAccountOrderItem. For each order it takes the recipient name, the debit
 * account's display name, the formatted amount and the execution date. Missing values become empty
 * text rather than null, and an empty order list gives an empty row list.
 */
package mobile.banking.app.core.features.payments.pending.mapping;

import android.content.Context;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.feature.payments.model.Address;
import com.albedor.android.mbanking.feature.payments.model.Payment;
import com.albedor.android.mbanking.feature.payments.model.PaymentOrder;

import app.platform.items.AccountOrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the list rows of payment orders: recipient and debit account on the left, amount on the
 * right, grouped under the execution date.
 */
public final class PaymentOrderMapper {

    private PaymentOrderMapper() {
    }

    public static List<AccountOrderItem> toAccountOrderItems(Context context, List<AccountPermissions> permissions,
                                                             List<PaymentOrder> orders, String baseCurrency,
                                                             boolean currencyAsPostfix) {
        List<AccountOrderItem> items = new ArrayList<>();
        for (PaymentOrder order : orders) {
            items.add(toAccountOrderItem(permissions, order, baseCurrency, currencyAsPostfix));
        }
        return items;
    }

    public static AccountOrderItem toAccountOrderItem(List<AccountPermissions> permissions, PaymentOrder order,
                                                      String baseCurrency, boolean currencyAsPostfix) {
        Payment payment = order.getPayment();
        // Without an amount the amount column is empty text. Otherwise the Amount formats itself,
        // given the base currency and currencyAsPostfix.
        String amount = payment.getAmount() == null ? ""
                : payment.getAmount().formatAmountAndCurrency(true, baseCurrency, true, currencyAsPostfix);
        AccountOrderItem item = new AccountOrderItem(getRecipientName(payment),
                getAccountName(permissions, payment.getDebitAccountId()), amount, "", false);
        if (payment.getExecutionDate() != null) {
            item.setDate(payment.getExecutionDate().getExecutionDateParsed());
        }
        return item;
    }

    /**
     * The structured address name comes first, then the unstructured address text, and empty text
     * when neither exists.
     */
    private static String getRecipientName(Payment payment) {
        Address address = payment.getRecipientStructuredAddress();
        if (address != null && address.getName() != null) {
            return address.getName();
        }
        String unstructured = payment.getRecipientUntructuredAddress();
        return unstructured == null ? "" : unstructured;
    }

    /**
     * The first permission whose account id equals accountId gives the account name, or its
     * account when the name is null. With no match or no permissions, the raw id is shown. A null
     * id gives empty text, since no permission id equals null.
     */
    private static String getAccountName(List<AccountPermissions> permissions, String accountId) {
        if (permissions != null) {
            for (AccountPermissions permission : permissions) {
                if (permission.getAccountId() != null && permission.getAccountId().equals(accountId)) {
                    return permission.getAccountName() != null ? permission.getAccountName() : permission.getAccount();
                }
            }
        }
        return accountId == null ? "" : accountId;
    }
}
