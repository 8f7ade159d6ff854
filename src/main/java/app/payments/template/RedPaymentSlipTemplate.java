/*
 * Builds the placeholder values for a red payment slip from the recipient and the additional
 * content, then submits them through submitRedPayment. fillTemplateValues adds nothing when the
 * data provider has no recipient holder. When the recipient itself is null, putRecipientDetails
 * writes four empty keys and returns before the notification and wage entries. Otherwise it writes
 * the intermediary bank, the beneficiary account element, the beneficiary name or address, a
 * post-or-bank account element, the escaped notification and a wage flag that needs both
 * permission and request.
 */
package app.payments.template;

import android.app.Activity;

import com.albedor.android.mbanking.base.service.model.MustacheReplacementStringValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementXmlElementValue;
import com.albedor.android.mbanking.feature.payments.model.Address;
import com.albedor.android.mbanking.feature.payments.model.SubmitPaymentResponse;
import com.albedor.android.mbanking.feature.payments.viewmodel.AdditionalContentModel;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.Recipient;

import app.core.ServiceLocator;
import app.network.request.ServiceCallback;
import app.config.HtmlUtils;
import payment.template.attributes.StandingOrderSection;
import payments.wizard.data.PaymentDataController;
import org.apache.commons.lang3.StringUtils;

public class RedPaymentSlipTemplate extends PaymentTemplate {

    public RedPaymentSlipTemplate(PaymentDataController dataController, StandingOrderSection standingOrdersChooser, String paymentId, String external_ID) {
        super(dataController, standingOrdersChooser, paymentId, external_ID);
    }

    @Override
    public void addPaymentKind() {
        replacements.put("paymentKind", new MustacheReplacementStringValue("RED_PAYMENT_SLIP"));
    }

    @Override
    public void fillTemplateValues() {
        if (dataProvider.getRecipient2() != null) {
            Recipient recipient = dataProvider.getRecipient2().getRecipient();
            // The additional content must be non-null whenever the recipient is, because
            // putRecipientDetails dereferences it after the recipient keys.
            AdditionalContentModel additionalContentModel = dataProvider.getAdditionalContent();

            putRecipientDetails(recipient, additionalContentModel);
        }
    }

    public void submit(Activity activity, boolean confirmed, ServiceCallback<SubmitPaymentResponse> callback, final boolean removeWageFlag) {
        // Sends the current map with confirmed and removeWageFlag and registers the callback on
        // the returned request.
        ServiceLocator.getInstance().getRequests().getBankRequestService()
                .submitRedPayment(confirmed, replacements, activity, removeWageFlag)
                .addCallback(callback);
    }

    public final void putRecipientDetails(Recipient recipient, AdditionalContentModel additionalContentModel) {
        // With no recipient, the method returns before notification and wagePayment, so those keys
        // are not written.
        if (recipient == null) {
            replacements.put("beneficiary", new MustacheReplacementStringValue(""));
            replacements.put("beneficiaryAccountString", new MustacheReplacementStringValue(""));
            replacements.put("intermediaryBank", new MustacheReplacementStringValue(""));
            replacements.put("intermediaryBankAccountString", new MustacheReplacementStringValue(""));
            return;
        }

        // The intermediary bank element carries the recipient's own account value and UI form.
        if (StringUtils.isNotBlank(recipient.getIntermediaryBankData(true))) {
            replacements.put("intermediaryBankAccountString", new MustacheReplacementXmlElementValue("<fmb:intermediaryBankAccount value=\"%s\" valueUi=\"%s\" />", recipient.getAccount().getValue(), recipient.getAccount().getValueUi()));
            replacements.put("intermediaryBank", new MustacheReplacementStringValue(recipient.getIntermediaryBankData(true)));
        } else {
            replacements.put("intermediaryBankAccountString", new MustacheReplacementStringValue(""));
            replacements.put("intermediaryBank", new MustacheReplacementStringValue(""));
        }

        replacements.put("beneficiaryAccountString", new MustacheReplacementXmlElementValue("<fmb:beneficiaryAccount value=\"%s\" valueUi=\"%s\" />", recipient.getAccount().getValue(), recipient.getAccount().getValueUi()));


        // A non-empty name selects the address. Otherwise beneficiary data is written even when
        // blank, unlike the orange slip, which checks it first.
        if (recipient.getBeneficiaryAddress() != null && recipient.getBeneficiaryAddress().getName() != null && !recipient.getBeneficiaryAddress().getName().isEmpty()) {
            final Address address = recipient.getBeneficiaryAddress();
            replacements.put("beneficiaryAddress", addressValue(address, "beneficiaryAddress"));
        } else {
            replacements.put("beneficiary", new MustacheReplacementStringValue(recipient.getBeneficiaryData()));
        }

        // Bank account when an intermediary bank is set, otherwise the post account
        MustacheReplacementXmlElementValue xmlElementValue;
        // Uses the same test as the intermediary bank branch above, so the two choices always
        // agree. The bank variant takes getBeneficiaryAccountNumber(), while the post variant
        // takes the account's UI form.
        if (StringUtils.isNotBlank(recipient.getIntermediaryBankData(true))) {
            xmlElementValue = new MustacheReplacementXmlElementValue("<fmb:beneficiaryBankAccount valueUi=\"%s\"/>", recipient.getBeneficiaryAccountNumber());
        } else {
            xmlElementValue = new MustacheReplacementXmlElementValue("<fmb:beneficiaryPostAccount valueUi=\"%s\"/>", recipient.getAccount().getValueUi());
        }
        replacements.put("beneficaryPostOrBankAccountString", xmlElementValue);

        // A notification that is absent or rejected by StringUtils.isNotBlank becomes an empty string.
        String notification = HtmlUtils.escape(StringUtils.isNotBlank(additionalContentModel.getNotification()) ? additionalContentModel.getNotification() : "");
        replacements.put("notification", new MustacheReplacementStringValue(notification));

        // Example: allowed false and requested true gives "false". Only when both are true is
        // "true" stored.
        boolean wagePayment = additionalContentModel.isWagePaymentAllowed() && additionalContentModel.isWagePayment();
        replacements.put("wagePayment", new MustacheReplacementStringValue(String.valueOf(wagePayment)));
    }
}
