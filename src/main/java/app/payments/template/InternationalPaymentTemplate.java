/*
 * Builds the placeholder values for an international payment and submits them through the bank
 * request service. fillTemplateValues splits the work into public final put methods, each reading
 * from the recipient, the additional content or the data provider and writing its own keys. No two
 * put methods write the same key, so their order inside fillTemplateValues does not change the
 * result. Beyond the domestic keys, this template adds the charge code, bank instructions and the
 * express flag, and it takes bank details from an intermediary bank address or else from the bank
 * number.
 */
package app.payments.template;

import android.app.Activity;

import com.albedor.android.mbanking.base.service.model.MustacheReplacementStringValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementXmlElementValue;
import com.albedor.android.mbanking.feature.payments.model.BankNumber;
import com.albedor.android.mbanking.feature.payments.model.SubmitPaymentResponse;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.recipient.PaymentFormAddress;
import com.albedor.android.mbanking.feature.payments.viewmodel.AdditionalContentModel;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.Recipient;

import app.core.ServiceLocator;
import app.network.request.ServiceCallback;
import app.config.HtmlUtils;
import payment.template.attributes.StandingOrderSection;
import payments.wizard.data.PaymentDataController;
import org.apache.commons.lang3.StringUtils;

public class InternationalPaymentTemplate extends PaymentTemplate {
    public InternationalPaymentTemplate(final PaymentDataController dataController, final StandingOrderSection standingOrdersChooser, final String paymentId, final String statusId) {
        super(dataController, standingOrdersChooser, paymentId, statusId);
    }

    @Override
    public void addPaymentKind() {
        replacements.put("paymentKind", new MustacheReplacementStringValue("INTERNATIONAL"));
    }

    @Override
    public void fillTemplateValues() {
        // Expects a recipient holder with a recipient and non-null additional content, because
        // neither is null-checked before the put methods use them.
        final Recipient recipient = dataProvider.getRecipient2().getRecipient();
        final AdditionalContentModel additionalContentModel = dataProvider.getAdditionalContent();

        // Unlike the domestic template, the beneficiary is always the plain beneficiary data with
        // no address branch, and no intermediaryBank key is written.
        putBeneficiary(recipient);
        putUltimateDebitAddress(recipient);
        putReferenceNumber(recipient);
        putNotification(additionalContentModel);
        putWagePayment(additionalContentModel);
        putBeneficiaryAccount(recipient);
        putBankDetails(recipient);
        putCharges();
        putBankInstructions();
        putExpressPayment();
    }

    /**
     * Sends the current map with confirmed and removeWageFlag to submitInternationalPayment, so
     * addPaymentKind and fillTemplateValues must have run for their keys to be included.
     */
    public void submit(final Activity activity, final boolean confirmed, final ServiceCallback<SubmitPaymentResponse> callback, final boolean removeWageFlag) {
        ServiceLocator.getInstance().getRequests().getBankRequestService()
                .submitInternationalPayment(confirmed, replacements, activity, removeWageFlag)
                .addCallback(callback);
    }

    /**
     * The charge state's integer code is sent as text, so a code of 2 becomes "2".
     * getChargeState() must be non-null.
     */
    public final void putCharges() {
        replacements.put("charges", new MustacheReplacementStringValue(Integer.toString(dataProvider.getChargeState().getCode())));
    }

    /**
     * Bank instructions are stored as returned, with no escaping and no blank check, unlike the
     * notification.
     */
    public final void putBankInstructions() {
        replacements.put("bankInstructions", new MustacheReplacementStringValue(dataProvider.getAdditionalContent().getBankInstructions()));
    }

    /**
     * Writes either the intermediary bank pair (bankName, isoCodeCountry) or the bank-number pair
     * (bankNrKind, bankNrSicOrBic), never both. The address counts only if its name is non-blank.
     */
    public final void putBankDetails(final Recipient recipient) {
        final PaymentFormAddress address = recipient.getIntermediaryBank();
        if (address != null && StringUtils.isNotBlank(address.getName())) {
            replacements.put("bankName", new MustacheReplacementStringValue(address.getAddressString(true, false)));
            // The address must have a country, since its ISO code is read without a null check.
            replacements.put("isoCodeCountry", new MustacheReplacementStringValue(address.getCountry().getIsoCodeCountry()));
        } else {
            BankNumber bankNumber = recipient.getAccount().getBankNumber();
            if (bankNumber != null) {
                String bankNumberKind = bankNumber.getBankNrKind();
                replacements.put("bankNrKind", new MustacheReplacementStringValue(bankNumberKind));

                // A clearing number takes precedence over the bank number's own SIC or BIC
                MustacheReplacementXmlElementValue xmlElementValue = null;
                // Example: a clearing number of "1234" with a bank number of kind BIC yields
                // <fmb:bankNrSic>1234</fmb:bankNrSic>.
                if (StringUtils.isNotBlank(recipient.getClearingNumber())) {
                    String from = recipient.getClearingNumber();
                    xmlElementValue = new MustacheReplacementXmlElementValue("<fmb:bankNrSic>%s</fmb:bankNrSic>", from);
                } else {
                    // bankNumberKind must be non-null. A kind other than SIC or BIC stores a null
                    // element under bankNrSicOrBic.
                    if (bankNumberKind.equals("SIC")) {
                        xmlElementValue = new MustacheReplacementXmlElementValue("<fmb:bankNrSic>%s</fmb:bankNrSic>", bankNumber.getBankNrSic());
                    } else if (bankNumberKind.equals("BIC")) {
                        xmlElementValue = new MustacheReplacementXmlElementValue("<fmb:bankNrBic>%s</fmb:bankNrBic>", bankNumber.getBankNrBic());
                    }
                }
                replacements.put("bankNrSicOrBic", xmlElementValue);
            } else {
                // Without a bank number the kind defaults to SIC, with the clearing number used as
                // is, even when StringUtils.isNotBlank would reject it.
                replacements.put("bankNrKind", new MustacheReplacementStringValue("SIC"));
                MustacheReplacementXmlElementValue bankNumberBic = new MustacheReplacementXmlElementValue("<fmb:bankNrSic>%s</fmb:bankNrSic>", recipient.getClearingNumber());
                replacements.put("bankNrSicOrBic", bankNumberBic);
            }
        }
    }

    /**
     * getAccount() must be non-null. Both the raw value and its UI form are sent.
     */
    public final void putBeneficiaryAccount(final Recipient recipient) {
        replacements.put("beneficiaryAccountValue", new MustacheReplacementStringValue(recipient.getAccount().getValue()));
        replacements.put("beneficiaryAccountValueUi", new MustacheReplacementStringValue(recipient.getAccount().getValueUi()));
    }

    /**
     * The beneficiary data is stored even when it is blank.
     */
    public final void putBeneficiary(final Recipient recipient) {
        replacements.put("beneficiary", new MustacheReplacementStringValue(recipient.getBeneficiaryData()));
    }

    /**
     * Reads the additional content again from the data provider instead of taking it as a
     * parameter like putNotification, and turns the flag into "true" or "false".
     */
    public final void putExpressPayment() {
        replacements.put("expressPayment", new MustacheReplacementStringValue(Boolean.toString(dataProvider.getAdditionalContent().getExpressPayment())));
    }

    /**
     * The chosen text is HTML-escaped before storing, so a notification of only spaces ends up as
     * an empty value.
     */
    public final void putNotification(final AdditionalContentModel additionalContentModel) {
        // A notification that is absent or rejected by StringUtils.isNotBlank becomes an empty string, so the key
        // is always present.
        String notification = HtmlUtils.escape(StringUtils.isNotBlank(additionalContentModel.getNotification()) ? additionalContentModel.getNotification() : "");

        replacements.put("notification", new MustacheReplacementStringValue(notification));
    }

    /**
     * Both reference strings must be non-blank. If either one is blank, neither key is written,
     * and any earlier value under those keys stays.
     */
    public final void putReferenceNumber(final Recipient recipient) {
        if (StringUtils.isNotBlank(recipient.getReferenceNumberValue()) && StringUtils.isNotBlank(recipient.getReferenceNumberValueUi())) {
            replacements.put("referenceValue", new MustacheReplacementStringValue(recipient.getReferenceNumberValue()));
            replacements.put("referenceValueUi", new MustacheReplacementStringValue(recipient.getReferenceNumberValueUi()));
        }
    }

    /**
     * Only a non-empty debtor name qualifies. isEmpty is used, so a name of spaces still passes.
     */
    public final void putUltimateDebitAddress(final Recipient recipient) {
        if (recipient.getQrBill() != null && recipient.getQrBill().getUltimateDebtor() != null &&
                recipient.getQrBill().getUltimateDebtor().getName() != null && !recipient.getQrBill().getUltimateDebtor().getName().isEmpty()) {
            replacements.put("ultimateDebitAddress", debtorAddressValue(recipient.getQrBill().getUltimateDebtor(), "ultimateDebitAddress"));
        }
    }

    /**
     * The wage flag is taken as requested, without the isWagePaymentAllowed check that the red
     * slip template applies.
     */
    public final void putWagePayment(final AdditionalContentModel additionalContentModel) {
        replacements.put("wagePayment", new MustacheReplacementStringValue(String.valueOf(additionalContentModel.isWagePayment())));
    }
}
