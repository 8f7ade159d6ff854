/*
 * Carries a client's permission flags and settings, which Simple XML fills from the attributes of
 * one element and which are read through getters. Nearly every attribute is optional, so a missing
 * one leaves its field at the Java default (false or null), unless the field has its own
 * initializer. Most values are booleans. A few arrive as raw strings and are returned unparsed:
 * two dates, a card limit and one notification flag. Of these, only the notification flag is
 * interpreted here.
 */
package com.albedor.android.mbanking.base.service.model;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Holds general permissions for a client.
 */
@Element
public class GeneralPermissions implements Serializable {
    private static final long serialVersionUID = 8714601037328076423L;

    /**
     * No attribute name is given, so Simple XML uses the field name. Fields such as isEmailAllowed
     * therefore read an attribute whose name includes the is prefix.
     */
    @Attribute(required = false)
    private String applicationIdPushNotifications;
    @Attribute(required = false)
    private String providerPushNotifications;
    @Attribute(required = false)
    private boolean readOnly;
    @Attribute(required = false)
    private boolean cardAllowed;
    @Attribute(required = false)
    private boolean allowedPaymentsVisa;
    @Attribute(required = false)
    private boolean paymentInternationalAllowed;
    /**
     * Kept as a string rather than a boolean; its getter further down turns it into a flag.
     */
    @Attribute(required = false)
    private String paymentVisaNotificationAllowed;
    @Attribute(required = false)
    private boolean isEmailAllowed;
    @Attribute(required = false)
    private boolean isSmsAllowed;
    @Attribute(required = false)
    private boolean isPushNotificationsAllowed;
    @Attribute(required = false)
    private boolean isVoucherToolAllowed;
    @Attribute(required = false)
    private boolean isWirPaymentSlipAllowed;
    @Attribute(required = false)
    private boolean isWirAccountTransferAllowed;
    @Attribute(required = false)
    private boolean isNotificationChannelSettingAllowed;
    /**
     * The only attribute here without required = false. If it is absent, Simple XML fails to read
     * the element instead of defaulting the field to false.
     */
    @Attribute
    private boolean transactionAllowed;
    @Attribute(required = false)
    private boolean transactionSigningOff;
    /**
     * Starts as true, and an absent optional attribute leaves the field untouched, so signing
     * later stays allowed unless the attribute says otherwise.
     */
    @Attribute(required = false)
    private boolean transactionSignLaterAllowed = true;
    @Attribute(required = false)
    private boolean standingOrdersAllowed;
    @Attribute(required = false)
    private boolean standingOrdersApprovalAllowed;
    /**
     * Both dates stay as the raw attribute text; this class neither checks nor parses their
     * format.
     */
    @Attribute(required = false)
    private String esrShutdownInfoDate;
    @Attribute(required = false)
    private String esrShutdownFinalDate;
    /**
     * Also a string, so reading it as a number is left to the caller.
     */
    @Attribute(required = false)
    private String maxMonthlyCardLimit;
    @Attribute(required = false)
    private boolean fidlegWarning;

    public String getApplicationIdPushNotifications() {
        return applicationIdPushNotifications;
    }

    public String getEsrShutdownFinalDate() {
        return esrShutdownFinalDate;
    }

    public String getEsrShutdownInfoDate() {
        return esrShutdownInfoDate;
    }

    public boolean getFidlegWarning() {
        return fidlegWarning;
    }

    public String getMaxMonthlyCardLimit() {
        return maxMonthlyCardLimit;
    }

    public String getProviderPushNotifications() {
        return providerPushNotifications;
    }

    public boolean isAllowedPaymentsVisa() {
        return allowedPaymentsVisa;
    }

    public boolean isCardAllowed() {
        return cardAllowed;
    }

    public boolean isEmailAllowed() {
        return isEmailAllowed;
    }

    public boolean isNotificationChannelSettingAllowed() {
        return isNotificationChannelSettingAllowed;
    }

    public boolean isPaymentInternationalAllowed() {
        return paymentInternationalAllowed;
    }

    /**
     * Only the exact text "1" yields true; null, empty, "0", "true" and " 1" all give false.
     */
    public boolean isPaymentVisaNotificationAllowed() {
        return StringUtils.isNotEmpty(paymentVisaNotificationAllowed) && paymentVisaNotificationAllowed.equals("1");
    }

    public boolean isPushNotificationsAllowed() {
        return isPushNotificationsAllowed;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isSmsAllowed() {
        return isSmsAllowed;
    }

    public boolean isStandingOrdersAllowed() {
        return standingOrdersAllowed;
    }

    public boolean isStandingOrdersApprovalAllowed() {
        return standingOrdersApprovalAllowed;
    }

    public boolean isTransactionAllowed() {
        return transactionAllowed;
    }

    public boolean isTransactionSignLaterAllowed() {
        return transactionSignLaterAllowed;
    }

    public boolean isTransactionSigningOff() {
        return transactionSigningOff;
    }

    public boolean isVoucherToolAllowed() {
        return isVoucherToolAllowed;
    }

    public boolean isWirAccountTransferAllowed() {
        return isWirAccountTransferAllowed;
    }

    public boolean isWirPaymentSlipAllowed() {
        return isWirPaymentSlipAllowed;
    }

    /**
     * Only some fields have setters. The email, SMS and push flags, for example, change only when
     * the object is read from XML.
     */
    public void setCardAllowed(boolean cardAllowed) {
        this.cardAllowed = cardAllowed;
    }

    public void setEsrShutdownFinalDate(String esrShutdownFinalDate) {
        this.esrShutdownFinalDate = esrShutdownFinalDate;
    }

    public void setEsrShutdownInfoDate(String esrShutdownInfoDate) {
        this.esrShutdownInfoDate = esrShutdownInfoDate;
    }

    public void setFidlegWarning(boolean fidlegWarning) {
        this.fidlegWarning = fidlegWarning;
    }

    public void setPaymentInternationalAllowed(boolean paymentInternationalAllowed) {
        this.paymentInternationalAllowed = paymentInternationalAllowed;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setStandingOrdersAllowed(boolean standingOrdersAllowed) {
        this.standingOrdersAllowed = standingOrdersAllowed;
    }

    public void setTransactionAllowed(boolean transactionAllowed) {
        this.transactionAllowed = transactionAllowed;
    }

    public void setTransactionSignLaterAllowed(boolean transactionSignLaterAllowed) {
        this.transactionSignLaterAllowed = transactionSignLaterAllowed;
    }

    public void setTransactionSigningOff(boolean transactionSigningOff) {
        this.transactionSigningOff = transactionSigningOff;
    }

    /**
     * The parameter drops the is prefix, but it writes the isVoucherToolAllowed field that
     * isVoucherToolAllowed() returns.
     */
    public void setVoucherToolAllowed(boolean voucherToolAllowed) {
        this.isVoucherToolAllowed = voucherToolAllowed;
    }
}
