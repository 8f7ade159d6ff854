package app.mobile.banking.client.feature.accounts.mapper;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.utils.model.AccessibilityText;

import app.config.AccessibilityTextHelper;
import app.listitems.BaseListItem;

/**
 * Rows of account selection lists: type, account number, balance, selectable with a radio
 * button.
 */
public final class PermissionItemMapper {

    private PermissionItemMapper() {
    }

    /**
     * @param defaultCurrency         the currency shown when the balance names none
     * @param showCurrencyAfterAmount shows the currency after the amount
     */
    public static BaseListItem map(AccountPermissions permission, String defaultCurrency, boolean showCurrencyAfterAmount) {
        String balance = permission.getBalance().getFormattedAmountAndCurrency(defaultCurrency, showCurrencyAfterAmount);
        return new BaseListItem(new AccessibilityText(permission.getType()),
                new AccessibilityText(permission.getAccount(), AccessibilityTextHelper.spellAccountNumber(permission.getAccount())),
                new AccessibilityText(balance, AccessibilityTextHelper.replaceDashes(balance)),
                new AccessibilityText((String) null), true);
    }
}
