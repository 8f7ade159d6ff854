/*
 * Carries the whole state of one payment through the wizard: type, amount, debit and beneficiary
 * accounts, execution date, recipient data, additional details and edit or delete flags. Each
 * constructor matches one entry route (plain navigation, scanned slip, QR bill, recipient form,
 * stored payment order, or standing order with its order) and records a navigation type that later
 * decides editability. Loaded orders go through setupEditability, then fillDataWithPaymentOrder
 * and fillDataWithPayment, which copy the Payment and resolve accounts through the
 * PermissionAndDefaultResponse from BackendResponseUtils. For new payments the type arrives later
 * through the setters, which call initDefaultValues to store it and, while it is still 0, to set a
 * default execution date.
 */
package com.albedor.android.mbanking.feature.payments.wizard;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;
import com.albedor.android.mbanking.base.service.model.ChargeOptions;
import com.albedor.android.mbanking.feature.payments.model.Payment;
import com.albedor.android.mbanking.feature.payments.model.PaymentOrder;
import com.albedor.android.mbanking.feature.payments.model.Status;
import com.albedor.android.mbanking.feature.payments.model.account_transfer.AccountTransfer;
import com.albedor.android.mbanking.feature.payments.model.international_transfer.InternationalPayment;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.PaymentRecipientFormDataModel;
import com.albedor.android.mbanking.feature.payments.scanner.model.SlipData;
import com.albedor.android.mbanking.feature.payments.standing_orders.model.StandingOrderModel;
import com.albedor.android.mbanking.feature.payments.standing_orders.model.StandingOrderWithPayment;
import com.albedor.slipscanner.model.QrBill;

import app.config.BackendResponseUtils;
import app.config.DateUtils;
import app.banking.mobile.shared.common.date.DateConverter;
import app.core.ServiceLocator;
import lib.common.text.util.StringUtils;

import java.io.Serializable;
import java.util.Date;

public class PaymentDataModel implements Serializable {

    /**
     * Status ids at or above this value count as in processing; see shouldShowInProcessing.
     */
    private static final int IN_PROCESSING_PAYMENT_STATUS_ID = 33;
    /**
     * setupEditability switches on this value, so every constructor that calls it sets this field
     * first; a null value there would throw.
     */
    private String navigationType;
    /**
     * 0 means not chosen yet, which initDefaultValues relies on; 1 is handled as account transfer
     * and 5 as international payment throughout.
     */
    private int paymentType;
    private AmountAndCurrency amountAndCurrency;
    private PaymentAdditionalDataModel additionalPaymentDetails;
    private AccountPermissions debitAccount;
    private AccountPermissions beneficiaryAccount;
    private String executionDate;
    private String recipientNote;
    private ChargeOptions chargeOptions; //only for international payments
    private String paymentId;
    private String orderId;
    private String paymentMessage;
    private Status paymentStatus;
    /**
     * Set when a scanned slip or QR bill supplied an amount, so the currency came from that
     * source.
     */
    private boolean currencyFromPaymentSlip = false;
    /**
     * Only the two order-loading constructors clear isNewPayment. The other flags start permissive
     * for new payments and are recomputed by setupEditability for loaded ones.
     */
    private boolean isNewPayment = true;
    private boolean isEditable = true;
    private boolean isPartiallyEditable = false;
    private boolean isDeletable = false;
    private boolean isVisaPayment = false;

    private PaymentRecipientFormDataModel recipientDataModel;
    private StandingOrderModel standingOrder;

    /**
     * Sets only the route and the default debit account; type, amount and details stay unset until
     * the setters run.
     */
    public PaymentDataModel(String navigationType, BackendResponseUtils backendResponseUtils) {
        this.navigationType = navigationType;

        this.debitAccount = backendResponseUtils.getPermissionAndDefault().getDefaultDebitAccount();
    }

    /**
     * A null slip still gives the scanner route, the default debit account and today's date, but
     * no recipient, type or additional details. The date is today in dotted form, not the next
     * possible execution date.
     */
    public PaymentDataModel(SlipData slipData, BackendResponseUtils backendResponseUtils) {
        if (slipData != null) {
            recipientDataModel = new PaymentRecipientFormDataModel(slipData);
            paymentType = recipientDataModel.getPaymentType();
            if (StringUtils.isNotEmpty(slipData.getAmount())) {
                amountAndCurrency = new AmountAndCurrency(slipData.getAmount(), slipData.getCurrency());
                currencyFromPaymentSlip = true;
            }
            additionalPaymentDetails = new PaymentAdditionalDataModel(paymentType, backendResponseUtils.getPermissionAndDefault());
        }
        navigationType = "pmnt_entry_slip_scanner";

        this.debitAccount = backendResponseUtils.getPermissionAndDefault().getDefaultDebitAccount();

        this.executionDate = DateUtils.formatDottedDate(new Date());
    }

    /**
     * Unlike the slip constructor, this one dereferences qrBill without a null check. When the
     * bill has an amount but no currency, the debit account's balance currency is used, so a
     * default debit account must exist in that case.
     */
    public PaymentDataModel(QrBill qrBill, BackendResponseUtils backendResponseUtils) {
        this.recipientDataModel = new PaymentRecipientFormDataModel(qrBill, backendResponseUtils.getPaymentCountries());
        this.debitAccount = backendResponseUtils.getPermissionAndDefault().getDefaultDebitAccount();

        if (StringUtils.isNotEmpty(qrBill.getAmount())) {
            amountAndCurrency = new AmountAndCurrency(qrBill.getAmount(), qrBill.getCurrency());

            if(StringUtils.isEmpty(amountAndCurrency.getCurrency())){
                amountAndCurrency.setCurrency(debitAccount.getBalance().getCurrency());
            }

            currencyFromPaymentSlip = true;
        }

        // A null unstructured message becomes an empty string.
        this.recipientNote = qrBill.getUnstructuredMessage() != null ? qrBill.getUnstructuredMessage() : "";
        this.navigationType = "pmnt_entry_qr_bill";

        this.paymentType = this.recipientDataModel.getPaymentType();
        this.additionalPaymentDetails = new PaymentAdditionalDataModel(this.paymentType, backendResponseUtils.getPermissionAndDefault());
    }

    /**
     * Leaves executionDate unset here.
     */
    public PaymentDataModel(PaymentRecipientFormDataModel dataModel, String navigationType, BackendResponseUtils backendResponseUtils) {
        this.recipientDataModel = dataModel;
        this.navigationType = navigationType;
        this.paymentType = recipientDataModel.getPaymentType();

        this.additionalPaymentDetails = new PaymentAdditionalDataModel(paymentType, backendResponseUtils.getPermissionAndDefault());
        this.debitAccount = backendResponseUtils.getPermissionAndDefault().getDefaultDebitAccount();
    }

    /**
     * Order matters: navigationType is set before setupEditability reads it, and
     * fillDataWithStandingOrder runs last, so a non-empty standing-order message replaces the
     * payment order's message.
     */
    public PaymentDataModel(StandingOrderWithPayment standingOrderWithPayment, String navigationType, BackendResponseUtils backendResponseUtils) {
        this.navigationType = navigationType;
        this.isNewPayment = false;

        setupEditability(standingOrderWithPayment.getPaymentOrder(), standingOrderWithPayment.getStandingOrder());
        fillDataWithPaymentOrder(standingOrderWithPayment.getPaymentOrder(), backendResponseUtils);

        fillDataWithStandingOrder(standingOrderWithPayment.getStandingOrder());
    }

    public PaymentDataModel(PaymentOrder paymentOrder, String navigationType, BackendResponseUtils backendResponseUtils) {
        this.navigationType = navigationType;
        this.isNewPayment = false;

        // Passing null makes editability fall back to the order's own isEditableOrEmpty.
        setupEditability(paymentOrder, null);

        fillDataWithPaymentOrder(paymentOrder, backendResponseUtils);
    }

    private void fillDataWithStandingOrder(StandingOrderModel standingOrder) {
        this.standingOrder = standingOrder;
        if(StringUtils.isNotEmpty(standingOrder.getMessage())){

            this.paymentMessage = standingOrder.getMessage();
        }
    }

    /**
     * Checks whether the type was still 0 before overwriting it, so a next-possible date is set
     * only on the first type assignment and a later type change leaves the date alone.
     */
    private void initDefaultValues(int paymentType, BackendResponseUtils backendResponseUtils) {
        boolean shouldCheckForExecutionDate = (this.paymentType == 0);
        this.paymentType = paymentType;
        if (shouldCheckForExecutionDate) {
            setupExecutionDateForNewPayment(backendResponseUtils);
        }
    }

    /**
     * paymentStatus is read from the nested payment, so getPayment() must not return null.
     */
    private void fillDataWithPaymentOrder(PaymentOrder paymentOrder, BackendResponseUtils backendResponseUtils) {
        this.paymentId = paymentOrder.getPaymentId();
        this.orderId = paymentOrder.getOrderId();
        this.paymentMessage = paymentOrder.getMessage();
        this.paymentStatus = paymentOrder.getPayment().getStatus();

        fillDataWithPayment(paymentOrder.getPayment(), paymentOrder.getPaymentType(), true, backendResponseUtils);
    }

    /**
     * Public, so callers can refill the model from another Payment. With fillRecipientData false,
     * the current accounts and recipient model are kept. The Boolean is unboxed, so null throws.
     * Additional details are always rebuilt from the payment and replace any earlier ones.
     */
    public void fillDataWithPayment(Payment payment, int type, Boolean fillRecipientData, BackendResponseUtils backendResponseUtils) {
        this.paymentType = type;

        if (fillRecipientData) {
            setupAccounts(payment, type, backendResponseUtils);
        }

        this.amountAndCurrency = payment.getAmount();
        setupExecutionDate(payment);
        additionalPaymentDetails = new PaymentAdditionalDataModel(payment, backendResponseUtils.getPermissionAndDefault());

        // A null notification keeps any recipient note already set.
        if (payment.getNotification() != null) {
            this.recipientNote = payment.getNotification();
        }

        // international payment
        if (type == 5 && payment instanceof InternationalPayment) {
            InternationalPayment internationalPayment = (InternationalPayment) payment;
            this.chargeOptions = backendResponseUtils.getPermissionAndDefault().getChargeOption(internationalPayment.getCharges());
        }
    }

    private void setupAccounts(Payment payment, int paymentType, BackendResponseUtils backendResponseUtils) {
        // account transfer
        if (paymentType == 1) {
            AccountTransfer accountTransfer = (AccountTransfer) payment;
            this.beneficiaryAccount = backendResponseUtils.getPermissionAndDefault().getAccountPermissionsForAccountId(accountTransfer.getBeneficiaryAccountId());
        } else {
            this.recipientDataModel = new PaymentRecipientFormDataModel(payment, backendResponseUtils.getPaymentCountries());
        }

        // Falls back to the default debit account when the lookup by the stored id returns null.
        this.debitAccount = backendResponseUtils.getPermissionAndDefault().getAccountPermissionsForAccountId(payment.getDebitAccountId());
        if (this.debitAccount == null) {
            this.debitAccount = backendResponseUtils.getPermissionAndDefault().getDefaultDebitAccount();
        }
    }

    private void setupExecutionDate(Payment payment) {
        if (payment.getExecutionDate() != null && payment.getExecutionDate().getExecutionDate() != null) {
            // When the payment has no execution date, executionDate keeps its earlier value.
            this.executionDate = DateUtils.formatDateTrimOffset(payment.getExecutionDate().getExecutionDate());
        }
    }

    /**
     * Type 1 reads the date from the PermissionAndDefaultResponse defaults; other types read
     * separate payment defaults, which may be null. The string is converted between two
     * DateConverter formats given by byte codes. If no date is found, or the payment is not new,
     * executionDate is unchanged.
     */
    public void setupExecutionDateForNewPayment(BackendResponseUtils backendResponseUtils) {
        if (isNewPayment) {
            String nextPossibleDate = null;
            if (paymentType == 1) {
                nextPossibleDate = backendResponseUtils.getPermissionAndDefault().getDefaults().getNextPossibleExecutionDate();
            } else {
                if (backendResponseUtils.getPaymentDefaults() != null) {
                    nextPossibleDate = backendResponseUtils.getPaymentDefaults().getNextPossibleExecutionDate();
                }
            }
            if (nextPossibleDate != null) {
                this.executionDate = DateConverter.convertDate(nextPossibleDate, (byte) 11, (byte) 41);
            }
        }
    }

    private void setupEditability(PaymentOrder paymentOrder, StandingOrderModel standingOrderModel) {
        // Unsupported types return early: not editable, and the partial-edit and delete flags keep
        // their false defaults.
        if (!paymentOrder.isPaymentTypeSupported()) {
            this.isEditable = false;
            return;
        }

        boolean defaultEditability = (standingOrderModel != null) ? standingOrderModel.isEditable() : paymentOrder.isEditableOrEmpty();

        // The sign-later and visieren routes are read-only, and visieren also sets isVisaPayment.
        // Pending payments need both the app config flag and the order's own editability. Any
        // other route keeps the default.
        switch (navigationType) {
            case "pmnt_entry_sign_later_payments":
                defaultEditability = false;
                break;
            case "pmnt_entry_pending_payments":
                defaultEditability = ServiceLocator.getInstance().getConfig().getConfig("pendingPayments").getBoolean("editable") && paymentOrder.isEditableOrEmpty();
                break;
            case "pmnt_entry_visieren":
                defaultEditability = false;
                this.isVisaPayment = true;
                break;
        }

        this.isEditable = defaultEditability;
        this.isPartiallyEditable = paymentOrder.isEditableDebitAccountAndExecutionDate();
        // Deletable only when the order is active and editable-or-empty, whatever the route.
        this.isDeletable = paymentOrder.isActive() && paymentOrder.isEditableOrEmpty();
    }

    public void setDebitAccount(AccountPermissions debitAccount) {
        this.debitAccount = debitAccount;
    }

    public void setExecutionDate(String executionDate) {
        this.executionDate = executionDate;
    }

    /**
     * Choosing a beneficiary account sets type 1. With null backendResponseUtils only the account
     * is stored, and the type and defaults stay as they were.
     */
    public void setBeneficiaryAccount(AccountPermissions beneficiaryAccount, BackendResponseUtils backendResponseUtils) {
        if (backendResponseUtils != null) {
            initDefaultValues(1, backendResponseUtils);
            // Existing details are kept; new ones are built only when none exist yet.
            if (additionalPaymentDetails == null) {
                this.additionalPaymentDetails = new PaymentAdditionalDataModel(paymentType, backendResponseUtils.getPermissionAndDefault());
            }
        }

        this.beneficiaryAccount = beneficiaryAccount;
    }

    /**
     * Unlike setBeneficiaryAccount, this method dereferences backendResponseUtils unconditionally.
     */
    public void setRecipientDataModel(PaymentRecipientFormDataModel recipientDataModel, BackendResponseUtils backendResponseUtils) {
        initDefaultValues(recipientDataModel.getPaymentType(), backendResponseUtils);

        if (additionalPaymentDetails == null) {
            additionalPaymentDetails = new PaymentAdditionalDataModel(paymentType, backendResponseUtils.getPermissionAndDefault());
        }

        this.recipientDataModel = recipientDataModel;
    }

    public String getNavigationType() {
        return navigationType;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public AmountAndCurrency getAmountAndCurrency() {
        return amountAndCurrency;
    }

    public boolean isCurrencyFromPaymentSlip() {
        return currencyFromPaymentSlip;
    }

    public PaymentAdditionalDataModel getAdditionalPaymentDetails() {
        return additionalPaymentDetails;
    }

    public AccountPermissions getDebitAccount() {
        return debitAccount;
    }

    public AccountPermissions getBeneficiaryAccount() {
        return beneficiaryAccount;
    }

    public String getExecutionDate() {
        return executionDate;
    }

    public String getRecipientNote() {
        return recipientNote;
    }

    public ChargeOptions getChargeOptions() {
        return chargeOptions;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentMessage() {
        return paymentMessage;
    }

    public Status getPaymentStatus() {
        return paymentStatus;
    }

    public PaymentRecipientFormDataModel getRecipientDataModel() {
        return recipientDataModel;
    }

    public StandingOrderModel getStandingOrder() {
        return standingOrder;
    }

    public boolean isDeletable() {
        return isDeletable;
    }

    /**
     * New payments are always editable. Loaded ones are blocked while in processing or when
     * partially editable; otherwise the value computed in setupEditability applies.
     */
    public boolean isEditable() {
        if(isNewPayment){
            return true;
        }

        if(shouldShowInProcessing() || isPartiallyEditable){
              return false;
        }

        return isEditable;
    }

    public boolean isNewPayment() {
        return isNewPayment;
    }

    public boolean isPartiallyEditable() {
        return isPartiallyEditable;
    }

    /**
     * Loaded plain payment orders hide the switch; new payments and loaded standing orders show
     * it.
     */
    public boolean shouldHideStandingOrderSwitch() {
        return !isNewPayment && standingOrder == null;
    }

    /**
     * Example: a loaded type 3 payment returns true and a new one false; type 1 always returns
     * false; type 5 skips the call when the recipient already has a bank address, and it needs
     * recipientDataModel to be set.
     */
    public boolean shouldMakeGetAddressCall() {
        if (paymentType == 5 && recipientDataModel.getBankSectionData().getBankAddress() != null) {
            return false;
        }

        if(paymentType == 1){
            return false;
        }

        return !isNewPayment;
    }

    public boolean shouldSetupChargeOptions() {
        return paymentType == 5;
    }

    /**
     * Standing orders never show as in processing. Example: status id "33" or "40" returns true,
     * "20" returns false, and a non-numeric id throws NumberFormatException.
     */
    public boolean shouldShowInProcessing() {
        if(standingOrder == null && paymentStatus != null && paymentStatus.getStatusId() != null){
            int statusId = Integer.parseInt(paymentStatus.getStatusId());
            if(statusId >= IN_PROCESSING_PAYMENT_STATUS_ID){
                return true;
            }
        }

        return false;
    }
}
