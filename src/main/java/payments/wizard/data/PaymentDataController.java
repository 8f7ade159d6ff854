/*
 * Holds the working state of one payment wizard: the debit account, the recipient, amount and
 * currencies, additional details such as execution date, notes and wage payment flags, the charge
 * options, and whether the recipient's bank takes part in SEPA. Callers fill it from a
 * PaymentDataModel through applyPaymentData, applyRecipientData and applyPaymentDefaults, then
 * derive the currency list with applyCurrencies, which reads the debit account and recipient set
 * earlier. The form reads the held models through getters and getTransferSummary. The debit and
 * recipient holders are final, while the amount, additional-content and charge holders can be
 * replaced, so references fetched earlier can go stale after a replacement or reset.
 */
package payments.wizard.data;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.service.model.ChargeOptions;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.feature.payments.model.PaymentDefaultsResponse;
import com.albedor.android.mbanking.feature.payments.recipient_form.model.ReferenceNumber;
import com.albedor.android.mbanking.feature.payments.viewmodel.AdditionalContentModel;
import com.albedor.android.mbanking.feature.payments.viewmodel.AmountAndCurrenciesModel;
import com.albedor.android.mbanking.feature.payments.wizard.PaymentAdditionalDataModel;
import com.albedor.android.mbanking.feature.payments.wizard.PaymentDataModel;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.PaymentAccountTransferSummaryModel;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.PaymentRecipientModel;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.Recipient;

import app.charges.ChargeOptionsHolder;
import app.config.DateUtils;
import app.selection.AccountPermissionsHolder;
import app.selection.CreditAccountModel;
import app.banking.mobile.shared.common.date.DateConverter;
import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * Controller class for initialising and updating the data model for a given payment wizard.
 */
public class PaymentDataController {

    /**
     * Final, so applyCurrencies and the getters always see the same holders; only their contents
     * change.
     */
    public final AccountPermissionsHolder debitAccountState = new AccountPermissionsHolder();
    public final CreditAccountModel recipientState = new CreditAccountModel();
    public AmountAndCurrenciesModel amountAndCurrencies = new AmountAndCurrenciesModel();
    public AdditionalContentModel additionalContent = new AdditionalContentModel();
    public ChargeOptionsHolder chargeState = new ChargeOptionsHolder();

    /**
     * Updated only when the payment data carries a recipient data model; otherwise it keeps its
     * earlier value, false at first.
     */
    public boolean sepaParticipant;

    public void setDebitAccount(AccountPermissions permissions) {
        debitAccountState.setAccount(permissions);
    }

    public final void setExecutionDate(String executionDate) {
        // A null date leaves any earlier execution date in place.
        if (executionDate != null) {
            additionalContent.setExecutionDate(executionDate);
        }
    }

    /**
     * Applies the type-specific values to the data model
     * @param data payment related data to load to the view model
     */
    public void applyPaymentData(final PaymentDataModel data, final PermissionAndDefaultResponse defaultValues){
        setDebitAccount(data.getDebitAccount());
        setExecutionDate(data.getExecutionDate());
        if (data.getAmountAndCurrency() != null) {
            amountAndCurrencies.updateAmountAndCurrency(data.getAmountAndCurrency());
        }
        applyAdditionalDetails(data);
        // Available options come from the defaults response while the chosen code comes from the
        // payment data, so defaultValues must be non-null whenever data has charge options.
        if (data.getChargeOptions() != null) {
            chargeState.setAvailableOptions(defaultValues.getChargeOptions());
            chargeState.selectChargeCode(data.getChargeOptions().getChargeCode());
        }

        if (data.getRecipientDataModel() != null) {
            sepaParticipant = data.getRecipientDataModel().getBankSectionData().isBankSepaParticipant();
        }
    }

    /**
     * Applies the values related to the recipient {@link PaymentRecipientModel}
     * @param data recipient related data to load to the view model
     */
    public void applyRecipientData(final PaymentDataModel data, final PermissionAndDefaultResponse defaults) {
        // A beneficiary account takes precedence over recipient data; only the second branch
        // updates sepaParticipant, and only the first updates the retirement savings flag.
        if(data.getBeneficiaryAccount() != null) {
            PaymentRecipientModel recipient = new PaymentRecipientModel(data.getBeneficiaryAccount());
            recipientState.setRecipient(recipient);
            amountAndCurrencies.setDebitRetirementSavingsAccount(data.getBeneficiaryAccount().isRetirementSavingsAccount());
        } else if(data.getRecipientDataModel() != null) {
            Recipient paymentRecipient = new Recipient(data.getRecipientDataModel());
            PaymentRecipientModel recipient = new PaymentRecipientModel(paymentRecipient);
            recipientState.setRecipient(recipient);
            sepaParticipant = data.getRecipientDataModel().getBankSectionData().isBankSepaParticipant();
        }
        // Runs even when neither recipient source is present.
        additionalContent.updateForPaymentType(data.getPaymentType(), defaults);
    }

    /**
     * Resets the chargeState variable
     */
    public void resetChargeState(){
        // Replaces the holder rather than clearing it, so a holder fetched earlier through
        // getChargeState keeps its old options.
        chargeState = new ChargeOptionsHolder();
    }

    /**
     * Resets the express payment and the bank instructions variable
     */
    public void resetAdditionalDetails(){
        additionalContent.setExpressPayment(false);
        // Bank instructions are reset to an empty string, not null.
        additionalContent.setBankInstructions("");
    }

    public PaymentAccountTransferSummaryModel getTransferSummary() {
        // Built from whichever holders are current at call time.
        return new PaymentAccountTransferSummaryModel(
                recipientState,
                amountAndCurrencies,
                debitAccountState,
                additionalContent);
    }

    public AmountAndCurrenciesModel getAmountAndCurrencies() {
        return amountAndCurrencies;
    }

    public ChargeOptionsHolder getChargeState() {
        return chargeState;
    }

    public PaymentRecipientModel getRecipient2() {
        return recipientState.getRecipient();
    }

    /**
     * Returns an empty string instead of null when no recipient is chosen.
     */
    public String getRecipientAccountId() {
        PaymentRecipientModel recipient = getRecipientState().getRecipient();
        if (recipient != null) {
            return recipient.getAccountId();
        } else {
            return "";
        }
    }

    public CreditAccountModel getRecipientState() {
        return recipientState;
    }

    public AccountPermissions getDebitAccount() {
        return getDebitAccountState().getAccount();
    }

    /**
     * Returns an empty string instead of null when no debit account is chosen.
     */
    public String getDebitAccountId() {
        AccountPermissions debitAccount = getDebitAccountState().getAccount();
        if (debitAccount != null) {
            return debitAccount.getAccountId();
        } else {
            return "";
        }
    }

    public AccountPermissionsHolder getDebitAccountState() {
        return debitAccountState;
    }

    public AdditionalContentModel getAdditionalContent() {
        return additionalContent;
    }

    public ReferenceNumber getReferenceNumber2() {
        // Null when there is no recipient model or it wraps no recipient.
        if (getRecipient2() != null && getRecipient2().getRecipient() != null) {
            return getRecipient2().getRecipient().getReferenceNumber();
        }
        return null;
    }

    public boolean isSepaParticipant() {
        return sepaParticipant;
    }

    public void setAdditionalContent(AdditionalContentModel additionalContent) {
        this.additionalContent = additionalContent;
    }

    /**
     * Sets the amountAndCurrencies to the value provided
     * @param amountAndCurrencies to be set
     */
    public void setAmountAndCurrencies(AmountAndCurrenciesModel amountAndCurrencies) {
        this.amountAndCurrencies = amountAndCurrencies;
    }

    public void setWagePaymentAllowed(boolean wagePaymentAllowed) {
        additionalContent.setWagePaymentAllowed(wagePaymentAllowed);
    }

    public void setRecipientNote(String recipientNote) {
        additionalContent.setNotification(recipientNote);
    }

    public void setWagePayment(boolean wagePayment) {
        additionalContent.setWagePayment(wagePayment);
    }


    /**
     * Applies the default values to the data model
     */
    public void applyPaymentDefaults(PaymentDataModel data, final PermissionAndDefaultResponse defaultsResponse,
                                     final PaymentDefaultsResponse defaultsInfoResponse){
        // The SEPA flag follows the same rule as in applyPaymentData; the minimum date is only
        // filled in if none is stored yet.
        applyMinExecutionDate(defaultsResponse, defaultsInfoResponse, data.getPaymentType());
        applyWagePaymentState();
        if (data.getRecipientDataModel() != null){
            sepaParticipant = data.getRecipientDataModel().getBankSectionData().isBankSepaParticipant();
        }
    }

    /**
     * Fills the list of currencies from the debit and recipient accounts, or with the default currency
     * if neither account is set
     * @param defaultCurrency value
     */
    public void applyCurrencies(final String defaultCurrency){
        // The list is rebuilt on each call, so currencies of a previously chosen account do not
        // remain.
        amountAndCurrencies.clearCurrenciesList();

        // The default currency is used only when neither a debit account nor a recipient is set.
        if ((debitAccountState == null || debitAccountState.getAccount() == null)
                && (recipientState == null || recipientState.getRecipient() == null)) {
            amountAndCurrencies.addCurencyToList(defaultCurrency);
        } else {
            String debtorCurrency = null;
            String recipientCurrency = null;
            if (debitAccountState.getAccount() != null &&
                    debitAccountState.getAccount().getBalance() != null) {
                debtorCurrency = debitAccountState.getAccount().getBalance().getCurrency();
            }
            if (recipientState.getRecipient() != null){
                recipientCurrency = recipientState.getRecipient().getCurrency();
            }

            // The debit currency is always added first, even when it stayed null because the debit
            // account or its balance is missing; the recipient currency follows only if it
            // differs. E.g. debit EUR and recipient USD give [EUR, USD], while both EUR give
            // [EUR].
            amountAndCurrencies.addCurencyToList(debtorCurrency);
            if ((recipientCurrency != null) && (!recipientCurrency.equals(debtorCurrency))) {
                amountAndCurrencies.addCurencyToList(recipientCurrency);
            }
        }
        // Entry 0 is selected only when no currency is selected yet or the selected one is no
        // longer in the list.
        if (amountAndCurrencies.getSelectedCurrency() == null
                || !amountAndCurrencies.getCurrenciesList().contains(amountAndCurrencies.getSelectedCurrency())){
            // Each branch adds at least one entry, so index 0 exists. E.g. a selected USD kept in
            // [EUR, USD] stays selected; after switching to accounts that give only [EUR], USD is
            // gone and EUR becomes selected.
            amountAndCurrencies.setSelectedCurrency(amountAndCurrencies.getCurrenciesList().get(0));
        }
    }

    /**
     * Applies the minimal execution date if none is set yet.
     * @param defaultsResponse containing the default values
     * @param defaultsInfoResponse containing full details of the payment defaults.
     * @param paymentType type of the payment
     */
    public void applyMinExecutionDate(final PermissionAndDefaultResponse defaultsResponse,
                                      final PaymentDefaultsResponse defaultsInfoResponse,
                                      final int paymentType){
        // Payment type 1 always takes the next possible date from defaultsResponse, skipping the
        // minimum from defaultsInfoResponse.
        boolean useNextPossibleDate = (paymentType == 1);
        //sets the min execution date
        if (StringUtils.isBlank(additionalContent.getMinExecutionDate())) {
            String minExecDate = defaultsInfoResponse != null ? defaultsInfoResponse.getMinPossibleExecutionDateSic() : null;
            if ( useNextPossibleDate || minExecDate == null ){
                // Also the fallback when defaultsInfoResponse or its date is missing;
                // defaultsResponse and its defaults must then be non-null.
                minExecDate = defaultsResponse.getDefaults().getNextPossibleExecutionDate();
            }
            if (StringUtils.isBlank(minExecDate)) {
                // A blank date falls back to the current time as ISO text without conversion; a
                // non-blank one goes through DateConverter.
                minExecDate = DateUtils.getNowIso();
            } else {
                minExecDate = DateConverter.convertDate(minExecDate, (byte) 11, (byte) 41);
            }
            additionalContent.setMinExecutionDate(minExecDate);
        }
    }

    /**
     * Sets the wage payment state to the state of the wage payment data value.
     */
    public void applyWagePaymentState(){
        // Without a debit account, wage payment is not allowed.
        boolean wagePaymentAllowed = false;
        if (getDebitAccount() != null) {
            wagePaymentAllowed = getDebitAccount().isAllowedWagePayment();
        }
        boolean wagePaymentFlag = false;
        if (additionalContent != null){
            wagePaymentFlag = additionalContent.isWagePayment();
        }
        // When additionalContent is set, the wage flag is written back exactly as read, so only
        // the allowed flag takes a new value here.
        setWagePayment(wagePaymentFlag);
        setWagePaymentAllowed(wagePaymentAllowed);

    }

    /**
     * Applies the wage payment allowance of the given debit account.
     * @param debit debit account to take the wage payment settings from.
     */
    public void applyWagePaymentAllowed(AccountPermissions debit){
        // debit must be non-null.
        additionalContent.setWagePaymentAllowed(debit.isAllowedWagePayment());
    }

    /**
     * Applies the values of the provided PaymentAdditionalDataModel to the additional content.
     * @param data containing the additional payment details
     */
    public void applyAdditionalDetails(PaymentDataModel data) {
        PaymentAdditionalDataModel details = data.getAdditionalPaymentDetails();

        if (data.getExecutionDate() != null){
            setExecutionDate(data.getExecutionDate());
        }
        // Without additional details nothing beyond the execution date is applied, not even the
        // recipient note, which is read from data rather than from details.
        if (details != null){
            additionalContent.setNotification(data.getRecipientNote());
            additionalContent.setIndividualReference(
                    details.getIndividualReference() == null ? "" : details.getIndividualReference());
            additionalContent.setDebitAdvice(details.getDebitAdvice());
            // Credit advice and bank instructions keep their earlier values when null, while debit
            // advice, the wage flags and express payment are always overwritten.
            if (details.getCreditAdvice() != null) {
                additionalContent.setCreditAdvice(details.getCreditAdvice());
            }
            additionalContent.setWagePayment(details.isWagePayment());
            additionalContent.setWagePaymentAllowed(details.isWagePaymentAllowed());
            if (details.getBankInstructions() != null) {
                additionalContent.setBankInstructions(details.getBankInstructions());
            }
            additionalContent.setExpressPayment(details.isExpressPayment());
        }
    }

    /**
     * Updates the set of selectable charge options.
     *
     * @param chargeOptions The full set of charge options.
     * @param defaultChargeCode The charge code to select.
     */
    public void setChargeOptions(List<ChargeOptions> chargeOptions, int defaultChargeCode) {
        // Unlike applyPaymentData, which sets the options and then selects a code, this passes
        // both to the holder in one call.
        chargeState.updateOptions(chargeOptions, defaultChargeCode);
    }
}
