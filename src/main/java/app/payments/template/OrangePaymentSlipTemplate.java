/*
 * Builds the placeholder values for an orange payment slip and submits them through
 * submitOrangePayment. fillTemplateValues does nothing when the data provider has no recipient
 * holder. If the holder has a null recipient, empty values are written for the reference and
 * recipient keys. Otherwise the recipient's reference pair, intermediary bank, account element and
 * beneficiary name or address are added. The reference keys here are referenceNumberValue and
 * referenceNumberValueUi, and the accounts are wrapped in XML elements instead of being sent as
 * plain values.
 */
package app.payments.template;

import android.app.Activity;

import com.albedor.android.mbanking.base.service.model.MustacheReplacementStringValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementXmlElementValue;
import com.albedor.android.mbanking.feature.payments.model.Address;
import com.albedor.android.mbanking.feature.payments.model.SubmitPaymentResponse;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.Recipient;

import app.core.ServiceLocator;
import app.network.request.ServiceCallback;
import payment.template.attributes.StandingOrderSection;
import payments.wizard.data.PaymentDataController;
import org.apache.commons.lang3.StringUtils;

public class OrangePaymentSlipTemplate extends PaymentTemplate {

    public OrangePaymentSlipTemplate(PaymentDataController paymentDataController, StandingOrderSection standingOrdersChooser, String paymentId, String statusId) {
        super(paymentDataController, standingOrdersChooser, paymentId, statusId);
    }

    @Override
    public void addPaymentKind() {
        replacements.put("paymentKind", new MustacheReplacementStringValue("ORANGE_PAYMENT_SLIP"));
    }

    @Override
    public void fillTemplateValues() {
        // Only the holder is null-checked here. A null recipient inside it is handled by the
        // empty-value branches of both put methods.
        if (dataProvider.getRecipient2() != null) {
            final Recipient recipient = dataProvider.getRecipient2().getRecipient();
            putReferenceNumber(recipient);
            putRecipientDetails(recipient);
        }
    }

    public void submit(Activity activity, boolean confirmed, ServiceCallback<SubmitPaymentResponse> callback, final boolean removeWageFlag) {
        // Passes the current map, confirmed and the activity, and registers the callback on the
        // returned request.
        ServiceLocator.getInstance().getRequests().getBankRequestService()
                .submitOrangePayment(confirmed, replacements, activity)
                .addCallback(callback);
    }

    public final void putRecipientDetails(Recipient recipient) {
        // Writes empty values for the four keys and returns. beneficiaryAddress is not written in
        // this case.
        if (recipient == null) {
            replacements.put("beneficiary", new MustacheReplacementStringValue(""));
            replacements.put("beneficiaryAccountString", new MustacheReplacementStringValue(""));
            replacements.put("intermediaryBank", new MustacheReplacementStringValue(""));
            replacements.put("intermediaryBankAccountString", new MustacheReplacementStringValue(""));
            return;
        }

        // The intermediary bank element is filled from the recipient's own account value and UI
        // form, the same pair used for beneficiaryAccountString below.
        if (StringUtils.isNotBlank(recipient.getIntermediaryBankData(true))) {
            replacements.put("intermediaryBankAccountString", new MustacheReplacementXmlElementValue("<fmb:intermediaryBankAccount value=\"%s\" valueUi=\"%s\" />", recipient.getAccount().getValue(), recipient.getAccount().getValueUi()));
            replacements.put("intermediaryBank", new MustacheReplacementStringValue(recipient.getIntermediaryBankData(true)));
        } else {
            replacements.put("intermediaryBankAccountString", new MustacheReplacementStringValue(""));
            replacements.put("intermediaryBank", new MustacheReplacementStringValue(""));
        }

        // Always written for a non-null recipient, though the last else branch below replaces it
        // with an empty value.
        replacements.put("beneficiaryAccountString", new MustacheReplacementXmlElementValue("<fmb:beneficiaryAccount value=\"%s\" valueUi=\"%s\" />", recipient.getAccount().getValue(), recipient.getAccount().getValueUi()));

        // The address is chosen when its name is non-empty. A name of spaces still selects it,
        // because the check is isEmpty rather than a blank test.
        if (recipient.getBeneficiaryAddress() != null && recipient.getBeneficiaryAddress().getName() != null && !recipient.getBeneficiaryAddress().getName().isEmpty()) {
            final Address address = recipient.getBeneficiaryAddress();
            replacements.put("beneficiaryAddress", addressValue(address, "beneficiaryAddress"));
        } else if (StringUtils.isNotBlank(recipient.getBeneficiaryData())) {
            replacements.put("beneficiary", new MustacheReplacementStringValue(recipient.getBeneficiaryData()));
        } else {
            // With neither an address name nor beneficiary data, both keys are emptied, which
            // overrides the account element written above.
            replacements.put("beneficiaryAccountString", new MustacheReplacementStringValue(""));
            replacements.put("beneficiary", new MustacheReplacementStringValue(""));
        }
    }

    /**
     * Reference values are stored without blank checks, so blank or null values from the recipient
     * go into MustacheReplacementStringValue as they are.
     */
    public final void putReferenceNumber(Recipient recipient) {
        if (recipient != null) {
            String referenceNumberValue = recipient.getReferenceNumberValue();
            String referenceNumberValueUi = recipient.getReferenceNumberValueUi();

            replacements.put("referenceNumberValue", new MustacheReplacementStringValue(referenceNumberValue));
            replacements.put("referenceNumberValueUi", new MustacheReplacementStringValue(referenceNumberValueUi));
        } else {
            replacements.put("referenceNumberValue", new MustacheReplacementStringValue(""));
            replacements.put("referenceNumberValueUi", new MustacheReplacementStringValue(""));
        }
    }
}
