/*
 * Builds the name-to-value replacements that fill a payment's request template. fill reads the
 * wizard's data controller and the standing order section into the shared replacements map, then
 * calls the subclass's addPaymentKind and fillTemplateValues in that order. Because a later put
 * replaces an earlier value, each step can override keys put before it. The address helpers turn
 * an address into a single XML element value for a given key, and submit is left to each kind,
 * with a callback for the SubmitPaymentResponse.
 */
package app.payments.template;

import android.app.Activity;

import com.albedor.android.mbanking.base.service.model.MustacheReplacementStringValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementXmlElementValue;
import com.albedor.android.mbanking.feature.payments.model.Address;
import com.albedor.android.mbanking.feature.payments.model.PostalAddress;
import com.albedor.android.mbanking.feature.payments.model.SubmitPaymentResponse;
import com.albedor.android.mbanking.feature.payments.viewmodel.AdditionalContentModel;
import com.albedor.android.mbanking.feature.payments.viewmodel.AmountAndCurrenciesModel;
import com.albedor.slipscanner.model.QrBillAddress;

import java.util.HashMap;
import java.util.Map;

import app.network.request.ServiceCallback;
import payment.template.attributes.MustacheAttributes;
import payment.template.attributes.StandingOrderSection;
import payments.wizard.data.PaymentDataController;

/**
 * The replacements of a payment's request template. {@link #fill()} puts the values that every
 * kind of payment sends (debit account, amount, execution date, ids, standing order flag), then
 * the kind and the kind's own values.
 */
public abstract class PaymentTemplate {

    /**
     * Positional placeholders: %1$s names the element and is used for both its opening and closing
     * tag, %2$s is the name, and %3$s to %7$s are street, building number, post code, town and
     * country, in the order both address helpers pass them.
     */
    private static final String ADDRESS_ELEMENT = "<fmb:%1$s><fmb:Nm>%2$s</fmb:Nm><fmb:PstlAdr><fmb:StrtNm>%3$s</fmb:StrtNm>"
            + "<fmb:BldgNb>%4$s</fmb:BldgNb><fmb:PstCd>%5$s</fmb:PstCd><fmb:TwnNm>%6$s</fmb:TwnNm>"
            + "<fmb:Ctry>%7$s</fmb:Ctry></fmb:PstlAdr></fmb:%1$s>";

    /**
     * A value put later under the same key, by the standing order attributes or a subclass,
     * replaces the one put earlier.
     */
    public final Map<String, MustacheReplacementValue> replacements = new HashMap<>();
    public final PaymentDataController dataProvider;
    public final StandingOrderSection standingOrdersChooser;
    public final String paymentId;
    public final String statusId;

    public PaymentTemplate(PaymentDataController dataProvider, StandingOrderSection standingOrdersChooser, String paymentId, String statusId) {
        this.dataProvider = dataProvider;
        this.standingOrdersChooser = standingOrdersChooser;
        this.paymentId = paymentId;
        this.statusId = statusId;
    }

    public abstract void addPaymentKind();

    public abstract void fillTemplateValues();

    public abstract void submit(Activity activity, boolean confirmed, ServiceCallback<SubmitPaymentResponse> callback, boolean removeWageFlag);

    public void fill() {
        final AmountAndCurrenciesModel amount = dataProvider.getAmountAndCurrencies();
        final AdditionalContentModel additionalContent = dataProvider.getAdditionalContent();
        replacements.put("debitAccountId", new MustacheReplacementStringValue(dataProvider.getDebitAccountId()));
        replacements.put("amount", new MustacheReplacementStringValue(amount.getAmount()));
        replacements.put("currency", new MustacheReplacementStringValue(amount.getSelectedCurrency()));
        replacements.put("executionDate", new MustacheReplacementStringValue(additionalContent.getExecutionDate()));
        replacements.put("individualReference", new MustacheReplacementStringValue(additionalContent.getIndividualReference()));
        replacements.put("debitAdviceName", new MustacheReplacementStringValue(additionalContent.getDebitAdviceName()));
        replacements.put("creditAdviceName", new MustacheReplacementStringValue(additionalContent.getCreditAdviceName()));
        replacements.put("paymentId", new MustacheReplacementStringValue(paymentId));
        replacements.put("orderId", new MustacheReplacementStringValue(statusId));
        // Standing order attributes are added only while the section's standing order is active,
        // and after the common values, so any key they share with those wins.
        if (standingOrdersChooser.isStandingOrderActive()) {
            replacements.putAll(MustacheAttributes.buildStandingOrderAttributes(standingOrdersChooser.getStandingOrderModel()));
        }
        // The kind is put before the kind's own values, and both after the common ones, so
        // fillTemplateValues can override anything put earlier.
        addPaymentKind();
        fillTemplateValues();
    }

    /**
     * An address element named key, e.g. fmb:beneficiaryAddress.
     */
    public MustacheReplacementValue addressValue(Address address, String key) {
        // The address must carry a postal address, since its parts are read without a check.
        final PostalAddress postalAddress = address.getPostalAddress();
        return new MustacheReplacementXmlElementValue(ADDRESS_ELEMENT, key, address.getName(), postalAddress.getStreet(),
                postalAddress.getHouseNumber(), postalAddress.getPostCode(), postalAddress.getCity(), postalAddress.getCountryCode());
    }

    /**
     * The address element of a QR bill's ultimate debtor.
     */
    public MustacheReplacementValue debtorAddressValue(QrBillAddress address, String key) {
        // Same element as addressValue, but a QR bill address holds its parts itself rather than
        // in a separate postal address.
        return new MustacheReplacementXmlElementValue(ADDRESS_ELEMENT, key, address.getName(), address.getStreet(),
                address.getBuildingNumber(), address.getPostalCode(), address.getTown(), address.getCountry());
    }
}
