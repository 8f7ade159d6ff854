package com.albedor.android.mbanking.feature.payments.wizard.model;

/**
 * Provides the constants about the entry points of a payment
 */
public final class PaymentNavigationType {

    /**
     * Each entry-point value is a plain string key and must differ from every other constant here,
     * so that entry points stay distinguishable.
     */
    public static final String PAYMENT_ENTRY_VISIEREN = "pmnt_entry_visieren";

    /**
     * The still open payments have been clicked
     */
    public static final String PAYMENT_ENTRY_PENDING_PAYMENT = "pmnt_entry_pending_payments";

    /**
     * The sign later payments have been clicked.
     */
    public static final String PAYMENT_ENTRY_SIGN_LATER = "pmnt_entry_sign_later_payments";

    /**
     * The standing orders have been clicked
     */
    public static final String PAYMENT_ENTRY_STANDING_ORDER = "pmnt_entry_standing_orders";
    /**
     * The qr code payment has been clicked.
     */
    public static final String PAYMENT_ENTRY_QR_BILL = "pmnt_entry_qr_bill";

    /**
     * The payment has been initiated from payment overview.
     */
    public static final String PAYMENT_ENTRY_OVERVIEW = "pmnt_entry_overview";

    /**
     * The payment has been initiated from payment account transfers.
     */
    public static final String PAYMENT_ENTRY_OVERVIEW_ACCOUNT_TRANSFER = "pmnt_entry_overview_ccnt_trnsfr";
    /**
     * The payment has been edited from payment recipients
     */
    public static final String PAYMENT_ENTRY_RECIPIENT_EDIT = "pmnt_entry_recipient_edit";

    /**
     * The payment has been initiated from payment slip scanner
     */
    public static final String PAYMENT_ENTRY_SLIP_SCANNER = "pmnt_entry_slip_scanner";

    /**
     * The payment has been initiated from any other entry point
     */
    public static final String PAYMENT_ENTRY_OTHER = "pmnt_entry_other";

    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private PaymentNavigationType() {
    }
}
