package bank.mobile.app.main.feature.payments.recipient.form.views.sections.bank;

import com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.bank.BankSectionState;

/**
 * Questions about the states of the bank section.
 */
public final class BankSectionStateChecks {

    private BankSectionStateChecks() {
    }

    /**
     * Whether the BIC can be edited in the state.
     */
    public static boolean isBicEditable(BankSectionState state) {
        return state == BankSectionState.BIC_EDITABLE_TOGGLE || state == BankSectionState.BIC_EDITABLE_ADDRESS_UNEDITABLE;
    }
}
