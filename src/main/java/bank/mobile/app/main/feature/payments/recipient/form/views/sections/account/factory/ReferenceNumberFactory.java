package bank.mobile.app.main.feature.payments.recipient.form.views.sections.account.factory;

import com.albedor.android.mbanking.feature.payments.recipient_form.model.ReferenceNumber;

import org.apache.commons.lang3.StringUtils;

import app.banking.mobile.core.feature.payments.wizard.data.converter.AccountNumberConverter;

/**
 * Builds the reference number of a payment: sent without spaces, shown in blocks of five digits
 * when it is numeric (a creditor reference "RF..." is shown as entered). Null without a reference.
 */
public final class ReferenceNumberFactory {

    private ReferenceNumberFactory() {
    }

    public static ReferenceNumber create(String reference, String account) {
        if (reference == null) {
            return null;
        }
        String value = AccountNumberConverter.normalize(reference);
        String valueUi = StringUtils.isNumeric(value) ? AccountNumberConverter.format(value) : reference;
        return new ReferenceNumber(value, valueUi);
    }
}
