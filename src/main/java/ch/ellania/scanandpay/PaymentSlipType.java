/*
 * Names two payment slip kinds, ISR and QRBILL, with no attached data.
 */
package ch.ellania.scanandpay;

public enum PaymentSlipType
{
    ISR,
    QRBILL
}
