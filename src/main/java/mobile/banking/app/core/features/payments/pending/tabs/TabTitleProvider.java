/*
 * Turns pending payment orders and standing orders into the list rows of the two tabs, and reads
 * the tab titles from string resources. Both row builders map each order to an account order item
 * through PaymentOrderMapper and then pass the whole list to ItemGrouper, which may add section
 * rows. A null input list returns an empty list and skips both the mapping and the grouping.
 * Standing orders are mapped through the payment order each one carries, so both tabs build their
 * rows with the same mapper.
 */
package mobile.banking.app.core.features.payments.pending.tabs;

import android.content.Context;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.feature.payments.model.PaymentOrder;
import com.albedor.android.mbanking.feature.payments.standing_orders.model.StandingOrderWithPayment;

import app.R;
import app.listitems.ListItem2;
import app.platform.grouping.ItemGrouper;
import app.platform.items.AccountOrderItem;
import mobile.banking.app.core.features.payments.pending.mapping.PaymentOrderMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Titles and rows of the two tabs of the sign-later screen: payments and standing orders.
 */
public final class TabTitleProvider {

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private TabTitleProvider() {
    }

    public static String getPaymentsTabTitle(Context context) {
        return context.getString(R.string.sign_later_tab_payments);
    }

    public static String getStandingOrdersTabTitle(Context context) {
        return context.getString(R.string.sign_later_tab_standing_orders);
    }

    public static List<ListItem2> toPaymentItems(Context context, List<PaymentOrder> orders, String baseCurrency,
                                                 boolean currencyAsPostfix) {
        if (orders == null) {
            return Collections.emptyList();
        }
        // The mapper's second argument is null on this path, and the grouper gets null and false
        // here just as it does for standing orders.
        return ItemGrouper.group(PaymentOrderMapper.toAccountOrderItems(context, null, orders, baseCurrency,
                currencyAsPostfix), null, false);
    }

    public static List<ListItem2> toStandingOrderItems(List<StandingOrderWithPayment> standingOrders,
                                                       PermissionAndDefaultResponse permissions, String baseCurrency,
                                                       boolean currencyAsPostfix) {
        if (standingOrders == null) {
            return Collections.emptyList();
        }
        // A missing permission response does not stop the rows from being built; the mapper then
        // receives null account permissions.
        List<AccountPermissions> accountPermissions = permissions == null ? null : permissions.getAccountPermissions();
        List<AccountOrderItem> items = new ArrayList<>();
        for (StandingOrderWithPayment standingOrder : standingOrders) {
            // Each standing order gives exactly one item, so the item count before grouping equals
            // the standing-order count; for example, three standing orders give three items, which
            // the grouper may place under section rows.
            items.add(PaymentOrderMapper.toAccountOrderItem(accountPermissions, standingOrder.getPaymentOrder(),
                    baseCurrency, currencyAsPostfix));
        }
        return ItemGrouper.group(items, null, false);
    }
}
