/*
 * Builds the key/value maps that fill a mustache payment template from a recipient, its account, a
 * bank number and standing order settings. createAttributes chooses between the regular payment
 * builder and the red payment slip builder by payment type, then adds amount and currency for
 * single payments. buildStandingOrderAttributes returns a separate map holding only standing order
 * fields. Both payment builders start from a fresh HashMap and fill it through the shared put
 * helpers; for account and reference numbers these write a raw key plus a matching key ending in
 * Ui. A later put with the same key replaces the earlier value.
 */
package payment.template.attributes;

import android.text.TextUtils;

import com.albedor.android.mbanking.base.service.model.MustacheReplacementStringValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementValue;
import com.albedor.android.mbanking.feature.payments.model.BankNumber;
import com.albedor.android.mbanking.feature.payments.standing_orders.viewmodel.StandingOrderUIModel;
import com.albedor.android.mbanking.feature.payments.standing_orders.viewmodel.SuspendStandingOrderDate;
import com.albedor.android.mbanking.feature.payments.viewmodel.AmountAndCurrenciesModel;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.Recipient;

import app.config.DateUtils;

import app.bank.mobile.core.feature.payments.wizard.mapping.type.PaymentTypeMapper;
import app.banking.mobile.core.feature.payments.wizard.data.converter.AccountNumberConverter;

import lib.common.text.util.StringUtils;

import payments.wizard.data.PaymentDataController;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper class for creating the attributes which are needed for the mustache template engine.
 */

public class MustacheAttributes {


    /**
     * Returns a complete list of attributes for invoking the mustache template.
     *
     * @param dataProvider     - provides the recipient and the amount and currencies.
     * @param bankNumber       - bank number of the selected account.
     * @param paymentType      - payment type.
     * @param isStandingOrder  - whether the payment is a standing order.
     * @return the attribute for the mustache template.
     */
    public static Map<String, MustacheReplacementValue> createAttributes(PaymentDataController dataProvider,
                                                                         BankNumber bankNumber, int paymentType,
                                                                         boolean isStandingOrder) {
        // The recipient is read through getRecipient2(). Both the recipient and the amount model
        // are read before branching, so the amount model is fetched even for standing orders,
        // which never use it.
        Recipient recipient = dataProvider.getRecipient2().getRecipient();
        AmountAndCurrenciesModel amountAndCurrenciesModel = dataProvider.getAmountAndCurrencies();
        Map<String, MustacheReplacementValue> attrsMap;

        // Types 2, 4 and 5 all go to buildPaymentAttributes with the same arguments. Every other
        // type, e.g. 1 or 6, is built as a red payment slip, which ignores the passed bank number
        // and takes one from the recipient's account instead.
        switch (paymentType) {
            case 2:
            case 4:
                attrsMap = buildPaymentAttributes(recipient, paymentType, bankNumber);
                break;
            case 5:
                attrsMap = buildPaymentAttributes(recipient, paymentType, bankNumber);
                break;
            default:
                attrsMap = buildRedPaymentSlipAttributes( recipient);
                break;
        }

        if (!isStandingOrder) { // amount and currency only for single payments
            attrsMap.put("amount", new MustacheReplacementStringValue(amountAndCurrenciesModel.getAmount()));
            attrsMap.put("currency", new MustacheReplacementStringValue(amountAndCurrenciesModel.getSelectedCurrency()));

        }

        return attrsMap;
    }

    /**
     * Returns a complete list of attributes for invoking the mustache template.
     *
     * @param recipient         - {@link Recipient Recipient} object with information about the
     *                          recipient.
     * @param paymentType       - payment type.
     * @param bankNumber        - bank number of the selected account
     *
     * @return the attribute for the mustache template.
     */
    public static Map<String, MustacheReplacementValue> buildPaymentAttributes( Recipient recipient,
                                                                                int paymentType, BankNumber bankNumber) {
        // A new map is made on each call, so nothing is shared between invocations.
        Map<String, MustacheReplacementValue> attrsMap = new HashMap<>();

        String paymentKind;
        // PaymentTypeMapper turns the numeric type into the textual kind that is stored under
        // paymentKind.
        paymentKind = PaymentTypeMapper.toPaymentKind(paymentType);

        //the selected bank account
        putBankNumber(bankNumber, attrsMap);
        putPaymentKind(paymentKind, attrsMap);

        // The first matching account branch runs. A post account gets post keys plus its reference
        // number. A bank account gets bank keys. An IBAN gets bank keys only for types 4, 5 and 6.
        // Any other account with a non-null value falls back to post keys, so an IBAN under type 2
        // that matches none of the earlier tests ends up in the post keys.
        if (recipient.getAccount().isPostAccount()) {
            putPostAccount(recipient, attrsMap);
            putReferenceNumber(recipient, attrsMap);
        } else if (recipient.getAccount().isBankAccount()) {
            putBankAccount(recipient, attrsMap);
        } else if (recipient.getAccount().isIban() && (paymentType == 4 || paymentType == 5 || paymentType == 6)) {
            // The IBAN should be inserted in bankAccountNrValue
            putBankAccount(recipient, attrsMap);
        } else if (recipient.getAccount().getValue() != null){
            putPostAccount(recipient, attrsMap);

        }

        // add the reference number if it has not been set yet
        if (paymentType == 2) {
            // The test relies on the key being present. Once putReferenceNumber has run, the key
            // holds a wrapper object even if its text is null, so a post account's reference
            // number is never written twice. Other account kinds get it here only when the
            // recipient has a non-null reference number value.
            if (attrsMap.get("referenceNrValueUi") == null && recipient.getReferenceNumberValue() != null) {
                putReferenceNumber(recipient, attrsMap);
            }
        }

        return attrsMap;
    }

    /**
     * Returns a complete list of attributes for the red payment slips.
     * Leaves the values of the Bank account number blank if the red payment slip is only half.
     *
     *
     * @param recipient  - {@link Recipient Recipient} object with information about the recipient.
     *
     * @return the attribute for the mustache template.
     */
    public static Map<String, MustacheReplacementValue> buildRedPaymentSlipAttributes( Recipient recipient) {
        // Both numbers start empty. When neither account source below applies, the non-empty check
        // therefore skips the bank account keys.
        Map<String, MustacheReplacementValue> attrsMap = new HashMap<>();
        String fullAccountNr = "";
        String accountNr = "";


            // The kind is a fixed string rather than one derived from a numeric type.
            putPaymentKind("RED_PAYMENT_SLIP", attrsMap);

        // Only post accounts supply a bank number here, so for any other account kind no bankNr
        // keys are written.
        BankNumber bankNumber = recipient.getAccount().isPostAccount() ? recipient.getAccount().getBankNumber() : null; // Take the bank number from the account
        if (bankNumber != null) {
            putBankNumber(bankNumber, attrsMap);
        }

            // Post account keys are written for every account kind on a red slip. In
            // buildPaymentAttributes they depend on the account branch instead.
            putPostAccount(recipient, attrsMap);

            // A bank account uses its raw value for both numbers. Otherwise a non-null beneficiary
            // account number is kept as given for the Ui key and converted to the full form for
            // the stored key.
            if (recipient.getAccount().isBankAccount()) {
                fullAccountNr = recipient.getAccount().getValue();
                accountNr = recipient.getAccount().getValue();
            } else if (recipient.getBeneficiaryAccountNumber() != null) {
                accountNr = recipient.getBeneficiaryAccountNumber();
                fullAccountNr = AccountNumberConverter.toFullAccountNumber(accountNr);
            }

        //red payment slips have bankAccountNrValue as well
        if (StringUtils.isNotEmpty(fullAccountNr) && StringUtils.isNotEmpty(accountNr)) {
                // These keys are written only when both numbers are non-empty. For example, a bank
                // account whose value is empty leaves both bank account keys out.
                attrsMap.put("bankAccountNrValue", new MustacheReplacementStringValue(fullAccountNr));
                attrsMap.put("bankAccountNrValueUi", new MustacheReplacementStringValue(accountNr));
            }

        return attrsMap;
    }

    public static void putPaymentKind(String paymentKind, Map<String, MustacheReplacementValue> attrsMap) {
        attrsMap.put("paymentKind", new MustacheReplacementStringValue(paymentKind));
    }

    public static void putBankAccount(Recipient recipient, Map<String, MustacheReplacementValue> attrsMap) {
        // The raw value goes to the key without a suffix and getValueUi to the Ui key.
        // putPostAccount and putReferenceNumber use the same pairing.
        attrsMap.put("bankAccountNrValue", new MustacheReplacementStringValue(recipient.getAccount().getValue()));
        attrsMap.put("bankAccountNrValueUi", new MustacheReplacementStringValue(recipient.getAccount().getValueUi()));
    }

    public static void putPostAccount(Recipient recipient, Map<String, MustacheReplacementValue> attrsMap) {
        attrsMap.put("postAccountNrValue", new MustacheReplacementStringValue(recipient.getAccount().getValue()));
        attrsMap.put("postAccountNrValueUi", new MustacheReplacementStringValue(recipient.getAccount().getValueUi()));
    }

    public static void putReferenceNumber(Recipient recipient, Map<String, MustacheReplacementValue> attrsMap) {
        attrsMap.put("referenceNrValue", new MustacheReplacementStringValue(recipient.getReferenceNumberValue()));
        attrsMap.put("referenceNrValueUi", new MustacheReplacementStringValue(recipient.getReferenceNumberValueUi()));
    }

    public static void putBankNumber(BankNumber bankNumber, Map<String, MustacheReplacementValue> attrsMap) {

        // A null bank number writes nothing. Otherwise bankNrKind is always written, followed by
        // at most one of SIC or BIC. SIC wins when it is non-empty, so with both set only
        // bankNrSic appears, and with both empty only the kind is written.
        if (bankNumber != null) {
            String bankNrBic = bankNumber.getBankNrBic();
            String bankNrSic = bankNumber.getBankNrSic();
            String bankNrKind = bankNumber.getBankNrKind();
            attrsMap.put("bankNrKind", new MustacheReplacementStringValue(bankNrKind));
            if (StringUtils.isNotEmpty(bankNrSic)) {
                attrsMap.put("bankNrSic", new MustacheReplacementStringValue(bankNrSic));
            } else if (StringUtils.isNotEmpty(bankNrBic)) {
                attrsMap.put("bankNrBic", new MustacheReplacementStringValue(bankNrBic));
            }
        }
    }

    public static Map<String, MustacheReplacementValue> buildStandingOrderAttributes(StandingOrderUIModel standingOrder) {
        Map<String, MustacheReplacementValue> attrsMap = new HashMap<>();

        // The flag is stored as the string true, because every value here is wrapped as a
        // MustacheReplacementStringValue.
        attrsMap.put("standingOrder", new MustacheReplacementStringValue(Boolean.toString(true)));
        // Start date, periodicity and holiday rule sub-objects are read without null checks, so
        // the model must carry all three.
        attrsMap.put("nextExecutionDate", new MustacheReplacementStringValue(DateUtils.formatDateWithColon(standingOrder.getStandingOrderDate().getStartDate())));
        attrsMap.put("periodId", new MustacheReplacementStringValue(Integer.toString(standingOrder.getPeriodicityAndExecuteOn().getPeriodId())));
        attrsMap.put("holidayRule", new MustacheReplacementStringValue(Integer.toString(standingOrder.getHolidayRules().getHolidayRuleId())));

        if (standingOrder.getPeriodicityAndExecuteOn().getPeriodicity() != null) {
            attrsMap.put("periodicity", new MustacheReplacementStringValue(standingOrder.getPeriodicityAndExecuteOn().getPeriodicity()));
        }

        // amountKind is sent only for payment type 1 with a non-empty kind. autoAdjust is checked
        // only inside that case, so it never appears without amountKind.
        if (standingOrder.getPaymentType() == 1 && !TextUtils.isEmpty(standingOrder.getAmountKind())) {
            attrsMap.put("amountKind", new MustacheReplacementStringValue(standingOrder.getAmountKind()));
            if(!TextUtils.isEmpty(standingOrder.getAutoAdjust())){
                attrsMap.put("autoAdjust", new MustacheReplacementStringValue(standingOrder.getAutoAdjust()));
            }
        }

        // One end condition is chosen. Type 2 sends the execution count and type 1 the end date,
        // both with untilRevocation set to 0. Otherwise an until-canceled date sends
        // untilRevocation 1. If none of these match, untilRevocation is left out.
        if (standingOrder.getStandingOrderDate().getType() == 2) {
            attrsMap.put("numberOfExecution", new MustacheReplacementStringValue(Integer.toString(standingOrder.getStandingOrderDate().getNumberOfTimesToBeExecuted())));
            attrsMap.put("untilRevocation", new MustacheReplacementStringValue("0"));
        } else if (standingOrder.getStandingOrderDate().getType() == 1) {
            attrsMap.put("validUntil", new MustacheReplacementStringValue(DateUtils.formatDateWithColon(standingOrder.getStandingOrderDate().getToSpecificDate())));
            attrsMap.put("untilRevocation", new MustacheReplacementStringValue("0"));
        } else if (standingOrder.getStandingOrderDate().isUntilCanceled()) {
            attrsMap.put("untilRevocation", new MustacheReplacementStringValue("1"));
        }

        // The suspension object is used without a null check, so the model must always provide
        // one.
        SuspendStandingOrderDate suspendStandingOrderDate = standingOrder.getSuspendStandingOrderDate();

        if (StringUtils.isNotEmpty(suspendStandingOrderDate.getStartDate())) {

            String startDate = suspendStandingOrderDate.getStartDate();
            String correctedStartDate = suspendStandingOrderDate.getCorrectedStartDate();

            // A non-null corrected start date replaces the entered one. It is only looked at when
            // the entered start date is non-empty.
            startDate = correctedStartDate != null ? correctedStartDate : startDate;
            attrsMap.put("interruptionStartDate", new MustacheReplacementStringValue(DateUtils.formatDateWithColon(startDate)));
        }

        if (StringUtils.isNotEmpty(suspendStandingOrderDate.getEndDate())) {
            // The end date is sent only for suspension type 1, even if an end date is present for
            // other types.
            if(suspendStandingOrderDate.getType() == 1){
                attrsMap.put("interruptionEndDate", new MustacheReplacementStringValue(DateUtils.formatDateWithColon(suspendStandingOrderDate.getEndDate())));
            }
        }

        return attrsMap;
    }

}
