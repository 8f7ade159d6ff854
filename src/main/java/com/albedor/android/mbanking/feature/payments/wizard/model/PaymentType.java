package com.albedor.android.mbanking.feature.payments.wizard.model;

/**
 * Provides the constants about payment types
 */
public final class PaymentType {

    /**
     * Payment Undefined / None
     */
    public static final int PAYMENT_NONE = 0;
    /**
     * Account Transfer Payment
     */
    public static final int PAYMENT_ACCOUNT_TRANSFER = 1;
    /**
     * Orange payment
     */
    public static final int PAYMENT_ORANGE_PAYMENT = 2;
    /**
     * Red payment
     */
    public static final int PAYMENT_RED_PAYMENT = 3;
    /**
     * Domestic payment
     */
    public static final int PAYMENT_DOMESTIC = 4;
    /**
     * International payment
     */
    public static final int PAYMENT_INTERNATIONAL = 5;

    /**
     * International payment via IPI
     */
    public static final int PAYMENT_IPI = 6;

    /**
     * Payment type is unknown
     */
    public static final int PAYMENT_UNKNOWN = 7;
}
