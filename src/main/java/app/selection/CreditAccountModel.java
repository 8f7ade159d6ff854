package app.selection;

import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.PaymentRecipientModel;

/**
 * Holds the recipient (credit side) chosen in the payment wizard.
 */
public class CreditAccountModel {

    private PaymentRecipientModel recipient;

    public PaymentRecipientModel getRecipient() {
        return recipient;
    }

    public void setRecipient(PaymentRecipientModel recipient) {
        this.recipient = recipient;
    }
}
