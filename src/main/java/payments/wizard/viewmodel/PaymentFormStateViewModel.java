/*
 * Computes whether the payment form can be submitted from a set of Boolean flags, each kept in its
 * own LiveData. applyDefaults sets whether express international payment is allowed and then
 * applyDataProvider derives the other flags from a PaymentDataController; setCurrency and
 * setChargeCode update single flags as the form changes. canSubmit is a MediatorLiveData that
 * watches five of the flags and recomputes the combined result whenever one of them changes.
 */
package payments.wizard.viewmodel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.albedor.android.mbanking.feature.payments.model.PaymentDefaultsResponse;
import com.albedor.android.mbanking.feature.payments.viewmodel.AdditionalContentModel;

import org.apache.commons.lang3.StringUtils;
import payments.wizard.data.PaymentDataController;
import app.payments.validation.PaymentValidator;

public class PaymentFormStateViewModel {

    /**
     * Every flag starts non-null because updateSubmitEnabled unboxes each value read with
     * getValue().
     */
    public MutableLiveData<Boolean> recipientValid = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> currencyIsEur = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> bankInstructionsBlank = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> chargeCodeIsShared = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> notExpressPayment = new MutableLiveData<>(false);
    /**
     * As a MediatorLiveData it reacts to its sources only while it has an active observer.
     */
    public MediatorLiveData<Boolean> canSubmit = new MediatorLiveData<>();

    /**
     * Not a source of canSubmit: changing it alone does not recompute canSubmit; its value is read
     * at the next change of a source.
     */
    public MutableLiveData<Boolean> expressInternationalAllowed = new MutableLiveData<>(true);
    public MutableLiveData<Boolean> expanded = new MutableLiveData<>(false);

    public PaymentFormStateViewModel() {
        addValidationSources();
        // Starts false until a source change computes the combined value.
        canSubmit.setValue(false);
    }


    private void updateSubmitEnabled(Boolean value) {
        // Every flag must hold, and express payment is acceptable only when express international
        // payment is not allowed. E.g. all flags true but notExpressPayment false and
        // expressInternationalAllowed true gives false.
        boolean canSubmitValue = recipientValid.getValue() &&
                currencyIsEur.getValue() &&
                bankInstructionsBlank.getValue() &&
                chargeCodeIsShared.getValue() &&
                (notExpressPayment.getValue()|| !expressInternationalAllowed.getValue());
        canSubmit.setValue(canSubmitValue);
    }

    public final Observer<Boolean> createValidityObserver() {
        // The received value is ignored; each call reads all flags again.
        return this::updateSubmitEnabled;
    }

    public final void addValidationSources() {
        canSubmit.addSource(recipientValid, createValidityObserver());
        canSubmit.addSource(currencyIsEur, createValidityObserver());
        canSubmit.addSource(bankInstructionsBlank, createValidityObserver());
        canSubmit.addSource(chargeCodeIsShared, createValidityObserver());
        canSubmit.addSource(notExpressPayment, createValidityObserver());
    }

    public void setChargeCode(String charges) {
        if ( charges != null ){
            // Throws NumberFormatException for text that is not an integer. Only code 2 counts as
            // shared: "2" gives true, "1" gives false, and null leaves the flag unchanged.
            int chargeCodeParsed = Integer.parseInt(charges);
            chargeCodeIsShared.setValue(2 == chargeCodeParsed);
        }
    }

    public void setExpanded(boolean expandedValue){
        expanded.setValue(expandedValue);
    }
    public void applyDefaults(PaymentDefaultsResponse defaultsResponse,
                              PaymentDataController dataProvider,
                              boolean isStandingOrder) {
        // Standing orders never allow express international payment, whatever the defaults say.
        if (defaultsResponse.isExpressInternationalPaymentAllowed() && !isStandingOrder) {
            expressInternationalAllowed.setValue(true);
        } else {
            expressInternationalAllowed.setValue(false);
        }

        applyDataProvider(dataProvider);
    }

    public void applyDataProvider( final PaymentDataController dataProvider) {
        // Recipient validity and the currency flag keep their previous values when the controller
        // has no recipient or no selected currency.
        if ( dataProvider.getRecipient2() != null && dataProvider.getRecipient2().getRecipient() != null ) {
            recipientValid.setValue( PaymentValidator.isValidIban( dataProvider.getRecipient2().getRecipient().getAccount().getValue() ) );
        }

        if ( dataProvider.getAmountAndCurrencies().getSelectedCurrency() != null ) {
            currencyIsEur.setValue( dataProvider.getAmountAndCurrencies().getSelectedCurrency().equals("EUR") );
        }

        AdditionalContentModel additionalDetails = dataProvider.getAdditionalContent();
        bankInstructionsBlank.setValue( StringUtils.isBlank(additionalDetails.getBankInstructions()) );
        notExpressPayment.setValue( !additionalDetails.getExpressPayment() );

        // The code is turned into text so that setChargeCode's parsing applies.
        setChargeCode( String.valueOf(dataProvider.getChargeState().getCode()) );

    }

    public void setCurrency( String currency ) {
        // The comparison is case-sensitive, and a null currency throws NullPointerException.
        currencyIsEur.setValue( currency.equals("EUR") );
    }
}
