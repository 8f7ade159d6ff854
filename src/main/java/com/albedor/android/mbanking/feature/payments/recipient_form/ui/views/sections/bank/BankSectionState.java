package com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.bank;

/**
 * Modes that the bank data model moves between; HIDDEN is that model's default.
 */
public enum BankSectionState {
    BIC_EDITABLE_TOGGLE,
    BIC_EDITABLE_ADDRESS_UNEDITABLE,
    BIC_SIC_UNEDITABLE_ADDRESS_UNEDITABLE,
    UNEDITABLE_ADDRESS,
    ADDRESS_TOGGLE,
    EDITABLE_ADDRESS,
    HIDDEN;
}
