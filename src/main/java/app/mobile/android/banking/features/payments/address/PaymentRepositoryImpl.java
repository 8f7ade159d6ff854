/*
 * Fetches the beneficiary address for a recipient's bank or post account and publishes it as live
 * data. Each load raises the shared loading flag, builds request attributes from the recipient
 * form through attributes, and registers a callback. On success the callback lowers the flag and
 * posts the answer to the matching live data. On failure it lowers the flag and posts nothing, so
 * observers keep the last address they saw.
 */
package app.mobile.android.banking.features.payments.address;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.albedor.android.mbanking.base.service.model.MustacheReplacementValue;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.PaymentRecipientFormDataModel;
import com.albedor.android.mbanking.feature.payments.repository.response_model.AddressForBankAccountResponse;
import com.albedor.android.mbanking.feature.payments.repository.response_model.AddressForPostAccountResponse;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.Recipient;

import java.util.Map;

import app.network.request.BankRequestService;
import app.network.request.ServiceCallback;
import payment.template.attributes.MustacheAttributes;

/**
 * Address lookups through the bank's request service.
 */
public class PaymentRepositoryImpl implements PaymentRepository {

    private final Activity activity;
    private final BankRequestService requestService;
    /**
     * Holds the latest bank-account lookup answer and stays empty until the first successful
     * lookup.
     */
    private final MutableLiveData<AddressForBankAccountResponse> bankAccountAddress = new MutableLiveData<>();
    private final MutableLiveData<AddressForPostAccountResponse> postAccountAddress = new MutableLiveData<>();
    /**
     * Starts at false so observers see no lookup running before the first load; both kinds of
     * lookup share this one flag.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public PaymentRepositoryImpl(Activity activity, BankRequestService requestService) {
        this.activity = activity;
        this.requestService = requestService;
    }

    @Override
    public void loadBankAccountAddress(PaymentRecipientFormDataModel recipient) {
        // MutableLiveData.setValue may only be called on the main thread, so a load has to be
        // started from there.
        loading.setValue(true);
        requestService.getAddressForBankAccount(attributes(recipient), activity)
                .addCallback(new ServiceCallback<AddressForBankAccountResponse>(activity) {
                    @Override
                    public void onSuccess(AddressForBankAccountResponse result) {
                        // The flag drops before the address is posted, so a loading observer
                        // reacts ahead of the address observer.
                        loading.setValue(false);
                        bankAccountAddress.setValue(result);
                    }

                    @Override
                    public void onFailure(Throwable throwable, String message) {
                        // The base callback's failure handling runs first; then the flag is
                        // lowered and no address is posted.
                        super.onFailure(throwable, message);
                        loading.setValue(false);
                    }
                });
    }

    @Override
    public void loadPostAccountAddress(PaymentRecipientFormDataModel recipient) {
        loading.setValue(true);
        requestService.getAddressForPostAccount(attributes(recipient), activity)
                .addCallback(new ServiceCallback<AddressForPostAccountResponse>(activity) {
                    @Override
                    public void onSuccess(AddressForPostAccountResponse result) {
                        loading.setValue(false);
                        postAccountAddress.setValue(result);
                    }

                    @Override
                    public void onFailure(Throwable throwable, String message) {
                        super.onFailure(throwable, message);
                        loading.setValue(false);
                    }
                });
    }

    /**
     * The account (and for slips the payment kind) of the recipient, as the lookups send them.
     */
    private static Map<String, MustacheReplacementValue> attributes(PaymentRecipientFormDataModel recipientForm) {
        Recipient recipient = new Recipient(recipientForm);
        // The bank number comes from the recipient's account, so the form must yield a Recipient
        // that has an account; the payment type is passed through unchanged.
        return MustacheAttributes.buildPaymentAttributes(recipient, recipientForm.getPaymentType(), recipient.getAccount().getBankNumber());
    }

    @Override
    public LiveData<AddressForBankAccountResponse> getBankAccountAddress() {
        return bankAccountAddress;
    }

    @Override
    public LiveData<AddressForPostAccountResponse> getPostAccountAddress() {
        return postAccountAddress;
    }

    @Override
    public LiveData<Boolean> isLoading() {
        return loading;
    }
}
