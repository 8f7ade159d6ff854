/*
 * Lists three address roles, with no data attached to any constant.
 */
package ch.ellania.scanandpay;

public enum AddressKind {
    CREDITOR,
    ULTIMATE_CREDITOR,
    ULTIMATE_DEBTOR
}
