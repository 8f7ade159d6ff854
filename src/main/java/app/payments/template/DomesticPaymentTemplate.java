/*
 * Builds the placeholder values for a domestic payment in the inherited replacements map and sends
 * that map through the bank request service. addPaymentKind sets the kind. fillTemplateValues
 * reads the recipient and the additional content from the data provider and adds the beneficiary,
 * reference, notification, wage, account and bank-number entries. submit sends the map as it
 * stands at that moment, so both fill methods must run first for their keys to go out. Several
 * keys are written only when a condition holds, so the map may lack them.
 */
package app.payments.template;

import android.app.Activity;

import com.albedor.android.mbanking.base.service.model.MustacheReplacementStringValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementXmlElementValue;
import com.albedor.android.mbanking.feature.payments.model.Address;
import com.albedor.android.mbanking.feature.payments.model.BankNumber;
import com.albedor.android.mbanking.feature.payments.model.SubmitPaymentResponse;
import com.albedor.android.mbanking.feature.payments.viewmodel.AdditionalContentModel;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.Recipient;

import app.core.ServiceLocator;
import app.network.request.ServiceCallback;
import app.config.HtmlUtils;
import payment.template.attributes.StandingOrderSection;
import payments.wizard.data.PaymentDataController;
import org.apache.commons.lang3.StringUtils;

public class DomesticPaymentTemplate extends PaymentTemplate {
    public DomesticPaymentTemplate(PaymentDataController dataProvider, StandingOrderSection standingOrdersChooser, String paymentId, String statusId) {
        super(dataProvider, standingOrdersChooser, paymentId, statusId);
    }

    @Override
    public void addPaymentKind() {
        // DOMESTIC sits under the same paymentKind key that the other templates fill with their
        // own literal.
        replacements.put("paymentKind", new MustacheReplacementStringValue("DOMESTIC"));
    }

    @Override
    public void fillTemplateValues() {
        // Expects getRecipient2() to return a holder with a recipient, and the additional content
        // to be present, because both are dereferenced below without null checks.
        final Recipient recipient = dataProvider.getRecipient2().getRecipient();
        final AdditionalContentModel additionalContentModel = dataProvider.getAdditionalContent();

        // Written on every call, whatever getIntermediaryBankData(true) returns, including a blank
        // string.
        replacements.put("intermediaryBank", new MustacheReplacementStringValue(recipient.getIntermediaryBankData(true)));
        // Only one of beneficiaryAddress and beneficiary is written. An address wins only if its
        // name is non-blank, so a name of three spaces falls back to the plain beneficiary data.
        if (recipient.getBeneficiaryAddress() != null && StringUtils.isNotBlank(recipient.getBeneficiaryAddress().getName())) {
            final Address address = recipient.getBeneficiaryAddress();
            replacements.put("beneficiaryAddress", addressValue(address, "beneficiaryAddress"));
        } else {
            replacements.put("beneficiary", new MustacheReplacementStringValue(recipient.getBeneficiaryData()));
        }

        // The ultimate debtor needs the QR bill, its debtor and a non-empty name. The check is
        // isEmpty, not a blank test, so a name of a single space still passes.
        if (recipient.getQrBill() != null && recipient.getQrBill().getUltimateDebtor() != null &&
                recipient.getQrBill().getUltimateDebtor().getName() != null && !recipient.getQrBill().getUltimateDebtor().getName().isEmpty()) {
            replacements.put("ultimateDebitAddress", debtorAddressValue(recipient.getQrBill().getUltimateDebtor(), "ultimateDebitAddress"));
        }
        // Both reference strings must be non-blank. If either one is blank, neither key is
        // written.
        if (StringUtils.isNotBlank(recipient.getReferenceNumberValue()) && StringUtils.isNotBlank(recipient.getReferenceNumberValueUi())) {
            replacements.put("referenceValue", new MustacheReplacementStringValue(recipient.getReferenceNumberValue()));
            replacements.put("referenceValueUi", new MustacheReplacementStringValue(recipient.getReferenceNumberValueUi()));
        }

        // A notification rejected by StringUtils.isNotBlank becomes an empty string, so the notification key is
        // always present.
        String notification = HtmlUtils.escape(StringUtils.isNotBlank(additionalContentModel.getNotification()) ? additionalContentModel.getNotification() : "");

        replacements.put("notification", new MustacheReplacementStringValue(notification));
        // The boolean is stored as the text "true" or "false".
        replacements.put("wagePayment", new MustacheReplacementStringValue(String.valueOf(additionalContentModel.isWagePayment())));

        // recipient.getAccount() must be non-null, since its value and UI form are read directly.
        replacements.put("beneficiaryAccountValue", new MustacheReplacementStringValue(recipient.getAccount().getValue()));
        replacements.put("beneficiaryAccountValueUi", new MustacheReplacementStringValue(recipient.getAccount().getValueUi()));

        // The bank number, if present, decides the bankNrKind value and which XML element carries
        // the identifier.
        BankNumber bankNumber = recipient.getAccount().getBankNumber();
        if (bankNumber != null) {
            String bankNumberKind = bankNumber.getBankNrKind();
            replacements.put("bankNrKind", new MustacheReplacementStringValue(bankNumberKind));

            // A clearing number takes precedence over the bank number's own SIC or BIC
            MustacheReplacementXmlElementValue xmlElementValue = null;
            // Example: a clearing number of "1234" with kind BIC still yields
            // <fmb:bankNrSic>1234</fmb:bankNrSic>, and the BIC is ignored.
            if (StringUtils.isNotBlank(recipient.getClearingNumber())) {
                String from = recipient.getClearingNumber();
                xmlElementValue = new MustacheReplacementXmlElementValue("<fmb:bankNrSic>%s</fmb:bankNrSic>", from);
            } else {
                // bankNumberKind must be non-null here, because equals is called on it. A kind
                // other than SIC or BIC leaves the element null, and that null is still stored
                // under bankNrSicOrBic.
                if (bankNumberKind.equals("SIC")) {
                    xmlElementValue = new MustacheReplacementXmlElementValue("<fmb:bankNrSic>%s</fmb:bankNrSic>", bankNumber.getBankNrSic());
                } else if (bankNumberKind.equals("BIC")) {
                    xmlElementValue = new MustacheReplacementXmlElementValue("<fmb:bankNrBic>%s</fmb:bankNrBic>", bankNumber.getBankNrBic());
                }
            }
            replacements.put("bankNrSicOrBic", xmlElementValue);
        } else {
            // Without a bank number the kind defaults to SIC, and the clearing number is used as
            // is, even when StringUtils.isNotBlank would reject it.
            replacements.put("bankNrKind", new MustacheReplacementStringValue("SIC"));
            MustacheReplacementXmlElementValue bankNumberBic = new MustacheReplacementXmlElementValue("<fmb:bankNrSic>%s</fmb:bankNrSic>", recipient.getClearingNumber());
            replacements.put("bankNrSicOrBic", bankNumberBic);
        }
    }

    /**
     * Sends the current map with confirmed and removeWageFlag to submitDomesticPayment and
     * registers the callback on the returned request.
     */
    public void submit(Activity activity, boolean confirmed, ServiceCallback<SubmitPaymentResponse> callback, final boolean removeWageFlag) {
        ServiceLocator.getInstance().getRequests().getBankRequestService()
                .submitDomesticPayment(confirmed, replacements, activity, removeWageFlag)
                .addCallback(callback);
    }
}
