/*
 * Static checks that decide whether a payment form may be submitted. isValidForPaymentType picks a
 * rule by payment type, and each rule ANDs the same building blocks: the recipient differs from
 * the debit account, the amount is positive, StandingOrderValidator allows the standing-order
 * settings, and the WIR (CHW) currencies are combined consistently, plus a type-specific field
 * check for some types. The format helpers for account numbers and references use a recursive
 * modulo-10 check digit, and IBANs use mod 97. No state is kept; every input comes from the
 * PaymentDataController or the models passed in.
 */
package app.payments.validation;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;
import com.albedor.android.mbanking.feature.payments.recipient_form.model.ReferenceNumber;
import com.albedor.android.mbanking.feature.payments.viewmodel.AmountAndCurrenciesModel;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.PaymentRecipientModel;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.Recipient;

import app.selection.AccountPermissionsHolder;
import app.selection.CreditAccountModel;
import payments.wizard.data.PaymentDataController;
import app.banking.mobile.core.feature.payments.wizard.data.converter.AccountNumberConverter;
import payment.template.attributes.StandingOrderSection;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import java.math.BigInteger;
import java.util.Locale;

public class PaymentValidator {
    /**
     * Divisor for the IBAN check in isValidIban, where the remainder of the converted digit string
     * must be 1.
     */
    public static final BigInteger MODULUS_97 = new BigInteger("97");

    /**
     * Either id being null gives false, meaning not the same account; the comparison is exact and
     * case-sensitive, with no trimming.
     */
    public static boolean isSameAccount(String recipientAccountId, String debitAccountId) {
        return recipientAccountId != null && debitAccountId != null && recipientAccountId.equals(debitAccountId);
    }

    /**
     * Compares the recipient currency with the currency of the debit account's balance; a missing
     * account or balance, or a blank currency on either side, yields false instead of an
     * exception.
     */
    public static boolean hasSameCurrency(String recipientCurrency, AccountPermissions debitAccount) {
        if (debitAccount == null) {
            return false;
        }

        AmountAndCurrency balance = debitAccount.getBalance();
        if (balance == null) {
            return false;
        }

        String debitCurrency = balance.getCurrency();

        if (StringUtils.isBlank(recipientCurrency) || StringUtils.isBlank(debitCurrency)) {
            return false;
        }

        return recipientCurrency.equals(debitCurrency);
    }

    /**
     * Checks only that the normalized reference has at most 25 characters and starts with RF in
     * any letter case; no checksum is computed here.
     */
    public static boolean isValidRfReference(String referenceNumber) {
        if (StringUtils.isBlank(referenceNumber)) {
            return false;
        }
        referenceNumber = AccountNumberConverter.normalize(referenceNumber);

        return (referenceNumber.length() <= 25) && referenceNumber.toUpperCase().startsWith("RF");
    }

    /**
     * The account must be non-null; the result is the account's own debit-payment permission flag.
     */
    public static boolean canPayFromAccount(AccountPermissions account) {
        return account.isAllowedDebitAccountPayment();
    }

    /**
     * Accepts a normalized purpose of at most 27 characters made only of digits;
     * StringUtils.isNumeric rejects signs, decimal points and an empty result.
     */
    public static boolean isValidCreditorReference(String paymentPurpose) {
        if (StringUtils.isBlank(paymentPurpose)) {
            return false;
        }

        paymentPurpose = AccountNumberConverter.normalize(paymentPurpose);

        return paymentPurpose.length() <= 27 && StringUtils.isNumeric(paymentPurpose);
    }

    /**
     * The whole string must be 0 plus a non-zero digit, then one to six digits, then one final
     * digit, joined by hyphens, e.g. 01-23456-7; the check-digit test runs only when this pattern
     * matches.
     */
    public static boolean isValidZeroPrefixedAccount(String accountNumberAsString) {
        return StringUtils.isNotBlank(accountNumberAsString)
            && accountNumberAsString.matches("0[1-9]-[0-9]{1,6}-[0-9]")
            && hasValidCheckDigit(AccountNumberConverter.digitsOnly(accountNumberAsString));
    }

    /**
     * Same layout as isValidZeroPrefixedAccount, but the first group is a two-digit number from 10
     * to 99, e.g. 80-2-5; String.matches needs the whole input to match, so surrounding spaces
     * fail.
     */
    public static boolean isValidAccountNumber(String accountNumberAsString) {
        return StringUtils.isNotBlank(accountNumberAsString)
            && accountNumberAsString.matches("[1-9][0-9]-[0-9]{1,6}-[0-9]")
            && hasValidCheckDigit(AccountNumberConverter.digitsOnly(accountNumberAsString));
    }

    /**
     * Apostrophes used as thousands separators are removed before parsing, so 1'250.50 becomes
     * 1250.50 and passes; 0, negative values, blank text or a null model give false.
     */
    public static boolean hasPositiveAmount(AmountAndCurrenciesModel adapter) {
        boolean isValid = false;

        if (adapter != null) {
            String amountText = adapter.getAmount();
            if (StringUtils.isNotBlank(amountText)) {
                amountText = amountText.replaceAll("'", "");
            }

            if (NumberUtils.isCreatable(amountText) && StringUtils.isNotBlank(amountText)) {
                double amountAsNumber = Double.parseDouble(amountText);
                isValid = amountAsNumber > 0;
            }
        }

        return isValid;
    }

    /**
     * Checks the last digit of the given number against the recursive modulo-10 check digit
     * calculated over all preceding digits.
     */
    public static boolean hasValidCheckDigit(String accountNumberStrippedOfHyphens) {

        // Only one kind of separator is removed: spaces if any are present, otherwise hyphens.
        String number = accountNumberStrippedOfHyphens;
        if (number.contains(" ")) {
            number = number.replace(" ", "");
        } else if (number.contains("-")) {
            number = number.replace("-", "");
        }

        // The expected check digit is the last character of the argument as passed, parsed as an
        // int; an empty argument throws from charAt and a non-digit last character throws from
        // parseInt.
        int checkDigit = Integer.parseInt(accountNumberStrippedOfHyphens.valueOf(accountNumberStrippedOfHyphens.charAt(accountNumberStrippedOfHyphens.length() - 1)));
        // Every character of the stripped number except the last forms the payload folded into the
        // check digit.
        char[] digits = number.substring(0, number.length() - 1).toCharArray();

        int accumulated = 0;
        int[] lookUpTable = new int[]{0, 9, 4, 6, 8, 2, 7, 1, 3, 5};

        // Each step replaces the running value with the table entry at (running value + next
        // digit) mod 10, starting from 0. Example for payload 12: first table[(0+1)%10] = 9, then
        // table[(9+2)%10] = table[1] = 9; 10 - 9 = 1, so the check digit must be 1.
        for (int j = 0; j < digits.length; j += 1) {
            int single = digits[j] - '0';
            accumulated = lookUpTable[(accumulated + single) % 10];
        }

        int carryOver = 10 - accumulated;
        // The mod 10 turns a final running value of 0 into check digit 0 instead of 10.
        int modulus = carryOver % 10;

        return (modulus == checkDigit);
    }

    /**
     * Validates an IBAN by its length and its mod-97 check digits.
     *
     * @param iban The IBAN to be validated.
     * @return <code>true</code> if and only if the IBAN, without spaces, has 15 to 34 characters,
     *         all of them can be converted to numbers and the mod-97 check gives 1.
     */
    public static boolean isValidIban(String iban) {
        if (StringUtils.isBlank(iban)) {
            return false;
        }

        // Outer whitespace is trimmed and inner spaces removed before the 15 to 34 length limit is
        // applied; letter case is kept, and Character.getNumericValue gives lowercase letters the
        // same values as uppercase ones.
        iban = iban.trim().replace(" ", "");
        if (iban.length() < 15 || iban.length() > 34) {
            return false;
        }

        // Moves the country code and check digits to the end, as the mod-97 scheme requires; the
        // length check above guarantees at least 15 characters, so substring(4) stays in range.
        String swappedIban = iban.substring(4) + iban.substring(0, 4);
        StringBuilder numericIban = new StringBuilder();

        for (int i = 0; i < swappedIban.length(); i += 1) {
            // Digits map to themselves and letters A to Z to 10 to 35, so CH becomes 1217;
            // punctuation and other characters without a numeric value return -1 and reject the
            // IBAN.
            int numericForChar = Character.getNumericValue(swappedIban.charAt(i));
            if (-1 == numericForChar) {
                return false;
            }
            numericIban.append(numericForChar);
        }

        // BigInteger is needed because the converted string runs to dozens of digits, far beyond
        // the range of long.
        int modulus = new BigInteger(numericIban.toString()).mod(MODULUS_97).intValue();

        return modulus == 1;
    }

    public static boolean isValidSwissIban(String iban) {
        // The generic IBAN check runs first; only then is the country prefix tested, after
        // uppercasing with a fixed locale so the result does not depend on the device language.
        if (!StringUtils.isNotBlank(iban) || !isValidIban(iban)) {
            return false;
        }

        iban = iban.toUpperCase(Locale.US).replace(" ", "");

        // Requires CH or LI followed by at least 15 letters or digits, so 17 characters or more;
        // the upper limit of 34 comes from isValidIban.
        return iban.matches("^(CH|LI)[A-Z0-9]{15,}$");
    }

    /**
     * The UI value only has to be non-blank; the check digit is computed from getValue(), not from
     * getValueUi().
     */
    public static boolean hasValidReferenceNumber(ReferenceNumber referenceNumber) {
        return referenceNumber != null && StringUtils.isNotBlank(referenceNumber.getValueUi()) && hasValidCheckDigit(AccountNumberConverter.digitsOnly(referenceNumber.getValue()));
    }

    public static boolean isValidForPaymentType(
        PaymentDataController dataController,
        StandingOrderSection standingOrdersDelegate,
        int paymentType,
        boolean isLoadingData
    ) {
        // While data is still loading the form is never valid, whatever it holds.
        if (isLoadingData) {
            return false;
        }

        // Types 0, 5 and 6 share the recipient rule, 1 to 4 each have their own, and any other
        // code is rejected.
        switch (paymentType) {
            case 0:
            case 5:
            case 6:
                return isValidRecipientPayment(dataController, standingOrdersDelegate);
            case 1:
                return isValidRegularPayment(dataController, standingOrdersDelegate);
            case 2:
                return isValidReferencePayment(dataController, standingOrdersDelegate);
            case 3:
                return isValidAccountNumberPayment(dataController, standingOrdersDelegate);
            case 4:
                return isValidWirCurrencyTransfer(dataController, standingOrdersDelegate);
            default:
                return false;
        }
    }

    /**
     * Reports whether WIR (currency CHW) takes part. For type 1 with a debit account, any of the
     * debit balance, the recipient's own account balance or the chosen currency being CHW counts,
     * so the recipient's account permissions must be set; for other types a recipient with details
     * must exist and the debit balance or chosen currency must be CHW. Example: type 3, debit in
     * CHF, amount in CHW gives true.
     */
    public static boolean involvesWirAccount(
        AccountPermissions debitAccount,
        PaymentRecipientModel paymentRecipientModel,
        AmountAndCurrenciesModel amountSelection,
        int paymentType
    ) {
        if (paymentType == 1 && debitAccount != null) {
            return (
                debitAccount.getBalance().getCurrency().equals("CHW")
                    || paymentRecipientModel.getAccountPermissions().getBalance().getCurrency().equals("CHW")
                    || amountSelection.getSelectedCurrency().equals("CHW")
            );
        }

        return (
            paymentRecipientModel != null
                && paymentRecipientModel.getRecipient() != null
                && (debitAccount.getBalance().getCurrency().equals("CHW") || amountSelection.getSelectedCurrency().equals("CHW"))
        );
    }

    /**
     * Rule for type 1; the && chain stops at the first failure, so the WIR check, which reads the
     * recipient's own account balance, runs only after the account, amount and standing-order
     * checks pass.
     */
    public static boolean isValidRegularPayment(PaymentDataController dataController, StandingOrderSection standingOrdersDelegate) {
        return isRecipientDifferentFromDebit(dataController.getRecipientState(), dataController.getDebitAccountState())
            && hasPositiveAmount(dataController.getAmountAndCurrencies())
            && StandingOrderValidator.isStandingOrderAllowed(dataController, standingOrdersDelegate)
            && isAllWirTransfer(
                dataController.getDebitAccount(),
                dataController.getRecipient2(),
                dataController.getAmountAndCurrencies()
            );
    }

    /**
     * True only when both sides are known and differ. A recipient with its own account permissions
     * is compared by account id; otherwise the recipient's account value is compared with the
     * debit account id. Any missing piece yields false, so callers treat incomplete data as an
     * invalid form.
     */
    public static boolean isRecipientDifferentFromDebit(CreditAccountModel recipientState, AccountPermissionsHolder debitAccountState) {
        if (recipientState == null || recipientState.getRecipient() == null || debitAccountState == null) {
            return false;
        }

        AccountPermissions debitPermissions = debitAccountState.getAccount();
        PaymentRecipientModel recipientModel = recipientState.getRecipient();

        if (recipientModel.getAccountPermissions() != null && debitPermissions != null) {
            return !isSameAccount(recipientModel.getAccountPermissions().getAccountId(), debitPermissions.getAccountId());
        } else if (recipientModel.getRecipient() != null) {
            Recipient recipient = recipientModel.getRecipient();

            if (debitPermissions == null || recipient == null) {
                return false;
            }

            return !isSameAccount(recipient.getAccount().getValue(), debitPermissions.getAccountId());
        }

        return false;
    }

    /**
     * Rule for type 4: differing accounts, positive amount, allowed standing order and a
     * consistent mixed WIR combination, checked in that order.
     */
    public static boolean isValidWirCurrencyTransfer(PaymentDataController dataController, StandingOrderSection standingOrdersDelegate) {
        return isRecipientDifferentFromDebit(dataController.getRecipientState(), dataController.getDebitAccountState())
            && hasPositiveAmount(dataController.getAmountAndCurrencies())
            && StandingOrderValidator.isStandingOrderAllowed(dataController, standingOrdersDelegate)
            && isValidMixedWirTransfer(dataController.getDebitAccount(), dataController.getRecipient2(), dataController.getAmountAndCurrencies());
    }

    /**
     * Rule for type 3, adding the displayed recipient account number check;
     * getRecipient2().getRecipient().getAccount() must be non-null once the earlier checks pass.
     */
    public static boolean isValidAccountNumberPayment(PaymentDataController dataController, StandingOrderSection standingOrdersDelegate) {
        return isRecipientDifferentFromDebit(dataController.getRecipientState(), dataController.getDebitAccountState())
            && hasPositiveAmount(dataController.getAmountAndCurrencies())
            && PaymentValidator.isValidAccountNumber(dataController.getRecipient2().getRecipient().getAccount().getValueUi())
            && StandingOrderValidator.isStandingOrderAllowed(dataController, standingOrdersDelegate)
            && isValidMixedWirTransfer(dataController.getDebitAccount(), dataController.getRecipient2(), dataController.getAmountAndCurrencies());
    }

    /**
     * Rule for types 0, 5 and 6; the recipient state is read before any check, so it must be
     * non-null, and the explicit checks on the recipient model come before the other steps.
     */
    public static boolean isValidRecipientPayment(PaymentDataController dataController, StandingOrderSection standingOrdersDelegate) {
        PaymentRecipientModel recipientModel = dataController.getRecipientState().getRecipient();
        return recipientModel != null
            && recipientModel.getRecipient() != null
            && isRecipientDifferentFromDebit(dataController.getRecipientState(), dataController.getDebitAccountState())
            && hasPositiveAmount(dataController.getAmountAndCurrencies())
            && StandingOrderValidator.isStandingOrderAllowed(dataController, standingOrdersDelegate)
            && isValidMixedWirTransfer(dataController.getDebitAccount(), dataController.getRecipient2(), dataController.getAmountAndCurrencies());
    }

    /**
     * Rule for type 2, adding the check-digit test on the reference number from
     * getReferenceNumber2().
     */
    public static boolean isValidReferencePayment(PaymentDataController dataController, StandingOrderSection standingOrdersDelegate) {
        return isRecipientDifferentFromDebit(dataController.getRecipientState(), dataController.getDebitAccountState())
            && hasPositiveAmount(dataController.getAmountAndCurrencies())
            && PaymentValidator.hasValidReferenceNumber(dataController.getReferenceNumber2())
            && StandingOrderValidator.isStandingOrderAllowed(dataController, standingOrdersDelegate)
            && isValidMixedWirTransfer(dataController.getDebitAccount(), dataController.getRecipient2(), dataController.getAmountAndCurrencies());
    }

    /**
     * Used for account transfers: once WIR is involved, evaluated as type 1, the debit balance,
     * the recipient account balance and the chosen currency must all be CHW. Example: debit CHW,
     * recipient account CHF, amount CHW gives false; no CHW anywhere gives true.
     */
    public static boolean isAllWirTransfer(
        AccountPermissions debitAccount,
        PaymentRecipientModel paymentRecipientModel,
        AmountAndCurrenciesModel amountSelection
    ) {
        boolean valid = true;

        if (involvesWirAccount(debitAccount, paymentRecipientModel, amountSelection, 1)) {
            // all three currencies are always evaluated
            boolean isEverythingWir = debitAccount.getBalance().getCurrency().equals("CHW")
                & paymentRecipientModel.getAccountPermissions().getBalance().getCurrency().equals("CHW")
                & amountSelection.getSelectedCurrency().equals("CHW");

            if (!isEverythingWir) {
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Passing 7 selects the non-type-1 branch of involvesWirAccount. Examples: recipient WIR
     * account, debit CHW, amount CHW gives true; recipient WIR account, debit CHW, amount CHF
     * gives false; nothing in CHW gives true without further checks.
     */
    public static boolean isValidMixedWirTransfer(
        AccountPermissions debitAccount,
        PaymentRecipientModel paymentRecipientModel,
        AmountAndCurrenciesModel amountSelection
    ) {
        boolean valid = true;

        if (involvesWirAccount(debitAccount, paymentRecipientModel, amountSelection, 7)) {
            boolean isRecipientOfWirType = paymentRecipientModel.getRecipient().getAccount().isWirAccount();
            boolean isSourceOfWirType = debitAccount.getBalance().getCurrency().equals("CHW");
            boolean isAmountOfWirType = amountSelection.getSelectedCurrency().equals("CHW");

            if ((isRecipientOfWirType && isSourceOfWirType && isAmountOfWirType) || (isRecipientOfWirType && !isSourceOfWirType && !isAmountOfWirType)) {
                valid = true;
            } else {
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Whether the form holds what a payment needs before its amount is checked: a debit account,
     * a recipient and an amount.
     */
    public static boolean hasRequiredData(AccountPermissions debitAccount, PaymentRecipientModel recipientModel,
                                          AmountAndCurrenciesModel amountSelection, int paymentType) {
        // Only presence is checked: the amount text must be non-blank but is not parsed, which
        // hasPositiveAmount does.
        return debitAccount != null && recipientModel != null && amountSelection != null
            && StringUtils.isNotBlank(amountSelection.getAmount());
    }

    /**
     * The amount of a payment must be positive.
     */
    public static boolean isPaymentAmountValid(AccountPermissions debitAccount, PaymentRecipientModel recipientModel,
                                               AmountAndCurrenciesModel amountSelection) {
        // Delegates to hasPositiveAmount, so 0.00 fails and 0.05 passes.
        return hasPositiveAmount(amountSelection);
    }

    /**
     * The amount of an account transfer must be positive, and a WIR transfer must be in WIR (CHW)
     * on both sides.
     */
    public static boolean isAccountTransferAmountValid(AccountPermissions debitAccount, PaymentRecipientModel recipientModel,
                                                       AmountAndCurrenciesModel amountSelection) {
        // The positive amount is checked first, so the WIR check is skipped when the amount
        // already fails.
        return hasPositiveAmount(amountSelection) && isAllWirTransfer(debitAccount, recipientModel, amountSelection);
    }

    /**
     * WIR (CHW) can only be paid from a WIR account; other currencies from any account.
     */
    public static boolean isCurrencyAllowed(String currency, AccountPermissions debitAccount) {
        // Any currency other than CHW, including null, passes; for CHW the debit account and its
        // balance must be non-null. Example: CHW from a CHF account gives false.
        return !"CHW".equals(currency) || "CHW".equals(debitAccount.getBalance().getCurrency());
    }
}
