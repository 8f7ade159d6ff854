/*
 * Maps each recipient to one list row and keeps their order: the beneficiary text is the first
 * line and the account's display value is the second.
 */
package app.mobile.banking.base.features.modules.payments.recipients.mapper;

import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.Recipient;

import java.util.ArrayList;
import java.util.List;

import app.listitems.BaseListItem;

/**
 * Turns recipients into list rows: the beneficiary over the account, in the recipients' order.
 */
public final class RecipientItemMapper {

    private RecipientItemMapper() {
    }

    public static List<BaseListItem> toListItems(List<Recipient> recipients) {
        List<BaseListItem> items = new ArrayList<>();
        for (Recipient recipient : recipients) {
            // A recipient without an account gets an empty second line instead of failing.
            String account = recipient.getAccount() == null ? "" : recipient.getAccount().getValueUi();
            items.add(new BaseListItem(recipient.getBeneficiaryDataForUI(), account, "", "", false));
        }
        return items;
    }
}
