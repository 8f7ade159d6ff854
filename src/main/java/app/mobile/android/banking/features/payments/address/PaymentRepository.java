package app.mobile.android.banking.features.payments.address;

import androidx.lifecycle.LiveData;

import com.albedor.android.mbanking.feature.payments.recipient_form.ui.PaymentRecipientFormDataModel;
import com.albedor.android.mbanking.feature.payments.repository.response_model.AddressForBankAccountResponse;
import com.albedor.android.mbanking.feature.payments.repository.response_model.AddressForPostAccountResponse;

/**
 * Looks up the beneficiary address of a recipient's bank or post account; the answers and the
 * loading state are published as live data.
 */
public interface PaymentRepository {

    void loadBankAccountAddress(PaymentRecipientFormDataModel recipient);

    void loadPostAccountAddress(PaymentRecipientFormDataModel recipient);

    LiveData<AddressForBankAccountResponse> getBankAccountAddress();

    LiveData<AddressForPostAccountResponse> getPostAccountAddress();

    LiveData<Boolean> isLoading();
}
