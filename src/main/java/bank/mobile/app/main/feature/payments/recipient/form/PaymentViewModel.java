/*
 * Holds the state of the payment recipient form. Its inputs are LiveData grouped into an account
 * section, a bank section and one FormState per section. One-shot LiveData events are observed by
 * the screen, and there are separate error and warning channels. The form is seeded from the
 * recipient passed in the screen extras. onSubmit validates the account, builds a new account
 * section from the cleaned inputs and emits the whole recipient on returnResultEvent. The loading
 * state comes straight from the repository.
 */
package bank.mobile.app.main.feature.payments.recipient.form;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.albedor.android.mbanking.feature.payments.recipient_form.model.ReferenceNumber;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.PaymentRecipientFormDataModel;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.account.PaymentsAccountSectionDataModel;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.RecipientAccount;

import org.apache.commons.lang3.StringUtils;

import app.R;
import app.bank.mobile.core.feature.payments.wizard.mapping.type.PaymentTypeMapper;
import app.config.BackendResponseUtils;
import app.mobile.android.banking.features.payments.address.PaymentRepository;
import app.payments.validation.PaymentValidator;

/**
 * State of the recipient form: the account and reference, bank and recipient inputs, the
 * messages shown and the events to the screen. Submitting returns the form's recipient to the
 * wizard.
 */
public class PaymentViewModel extends ViewModel {

    /**
     * The account and reference inputs; each is marked edited once the user changed it.
     */
    public static class AccountSection {
        /**
         * Both inputs start as empty strings, so getValue returns "" until the screen writes a
         * value.
         */
        public final MutableLiveData<String> account = new MutableLiveData<>("");
        public final MutableLiveData<String> reference = new MutableLiveData<>("");
        private boolean accountEdited;
        private boolean referenceEdited;

        /**
         * The account as entered, without spaces.
         */
        public String getAccountNumber() {
            // deleteWhitespace removes every whitespace character, not only those at the ends, so
            // "CH93 0076 2011" becomes "CH9300762011". It returns null for a null value.
            return StringUtils.deleteWhitespace(account.getValue());
        }

        public String getReferenceNumber() {
            return StringUtils.deleteWhitespace(reference.getValue());
        }

        public void setAccountEdited(boolean accountEdited) {
            this.accountEdited = accountEdited;
        }

        public void setReferenceEdited(boolean referenceEdited) {
            this.referenceEdited = referenceEdited;
        }

        public boolean isAccountEdited() {
            return accountEdited;
        }

        public boolean isReferenceEdited() {
            return referenceEdited;
        }
    }

    /**
     * The bank number input.
     */
    public static class BankSection {
        public final MutableLiveData<String> bankNumber = new MutableLiveData<>("");
        private boolean bankNumberEdited;

        public void onBankNumberEdited(int paymentType, boolean edited) {
            bankNumberEdited = edited;
        }

        public boolean isBankNumberEdited() {
            return bankNumberEdited;
        }
    }

    /**
     * The country of a section and the section's reset event.
     */
    public static class FormState {
        /**
         * Each section gets its own FormState, so its country and reset event are kept apart from
         * the other sections.
         */
        public final MutableLiveData<String> country = new MutableLiveData<>("");
        public final MutableLiveData<Boolean> resetAccountEvent = new MutableLiveData<>();
    }

    /**
     * These fields act as signals that the screen observes. Note that an observer that attaches
     * later still receives the last value set.
     */
    public final MutableLiveData<Boolean> hideNotificationEvent = new MutableLiveData<>();
    public final MutableLiveData<String> toastMessage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> clearFocusEvent = new MutableLiveData<>();
    public final MutableLiveData<PaymentRecipientFormDataModel> returnResultEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hideProgressEvent = new MutableLiveData<>();

    private final PaymentRepository repository;
    private final BackendResponseUtils backendResponseUtils;
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<Integer> errorResId = new MutableLiveData<>();
    private final MutableLiveData<String> warningMessage = new MutableLiveData<>();
    private final MutableLiveData<Integer> warningResId = new MutableLiveData<>();
    private final AccountSection accountSection = new AccountSection();
    private final BankSection bankSection = new BankSection();
    private final FormState accountFormState = new FormState();
    private final FormState bankFormState = new FormState();
    private final FormState recipientFormState = new FormState();
    /**
     * Starts as an empty model and is replaced only when the extras carry a recipient.
     */
    private PaymentRecipientFormDataModel formData = new PaymentRecipientFormDataModel();

    public PaymentViewModel(PaymentRepository repository, BackendResponseUtils backendResponseUtils) {
        this.repository = repository;
        this.backendResponseUtils = backendResponseUtils;
    }

    /**
     * Fills the form from the recipient the screen was opened with ("xtr_rcpnt"), if any.
     */
    public void setNavigationExtras(Bundle extras) {
        // Without a recipient in the extras, the form keeps its empty model and empty inputs.
        if (extras != null && extras.getSerializable("xtr_rcpnt") != null) {
            formData = (PaymentRecipientFormDataModel) extras.getSerializable("xtr_rcpnt");
            RecipientAccount account = formData.getRecipientAccount();
            // A missing account or a missing display value becomes "", which keeps the input
            // non-null.
            accountSection.account.setValue(account == null ? "" : StringUtils.defaultString(account.getValueUi()));
            ReferenceNumber reference = formData.getAccountSectionData().getReference();
            accountSection.reference.setValue(reference == null ? "" : StringUtils.defaultString(reference.getValueUi()));
        }
    }

    /**
     * Returns the entered recipient to the wizard, or shows why it cannot be taken.
     */
    public void onSubmit() {
        // Notifications are hidden and focus is cleared on every submit, before validation runs,
        // so this also happens when an error follows.
        hideNotificationEvent.setValue(true);
        clearFocusEvent.setValue(true);
        String account = accountSection.getAccountNumber();
        // Blank covers null and an input that is empty once its whitespace is removed.
        if (StringUtils.isBlank(account)) {
            errorResId.setValue(R.string.recipient_account_missing);
            return;
        }
        // An account that starts like an IBAN (country code and check digits) must be one.
        if (account.matches("[A-Za-z]{2}[0-9]{2}.*") && !PaymentValidator.isValidIban(account)) {
            // matches needs the whole string to fit, hence the trailing .*. So
            // "CH9300762011623852957" goes through the IBAN check, while "1234567" skips the check
            // and is accepted as entered.
            errorResId.setValue(R.string.recipient_account_invalid);
            return;
        }
        // A missing reference is sent as "" instead of null.
        String reference = StringUtils.defaultString(accountSection.getReferenceNumber());
        // The account section is rebuilt from the cleaned inputs, and PaymentTypeMapper derives
        // the payment type from the account and the reference.
        PaymentsAccountSectionDataModel accountData = new PaymentsAccountSectionDataModel(account, reference,
                PaymentTypeMapper.fromAccount(account, reference));
        // The bank and recipient sections are taken over unchanged from formData, that is, from
        // the extras or from the empty default model.
        returnResultEvent.setValue(new PaymentRecipientFormDataModel(accountData, formData.getBankSectionData(),
                formData.getRecipientSectionData()));
    }

    /**
     * Returns the account section of the model the form was opened with, not the one that onSubmit
     * builds.
     */
    public PaymentsAccountSectionDataModel getAccountData() {
        return formData.getAccountSectionData();
    }

    public AccountSection getAccountSection() {
        return accountSection;
    }

    public BankSection getBankSection() {
        return bankSection;
    }

    public FormState getAccountFormState() {
        return accountFormState;
    }

    public FormState getBankFormState() {
        return bankFormState;
    }

    public FormState getRecipientFormState() {
        return recipientFormState;
    }

    public LiveData<Boolean> isLoading() {
        // Hands on the repository's LiveData; the loading state itself is not tracked in this
        // class.
        return repository.isLoading();
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<Integer> getErrorResId() {
        return errorResId;
    }

    public LiveData<String> getWarningMessage() {
        return warningMessage;
    }

    public LiveData<Integer> getWarningResId() {
        return warningResId;
    }
}
