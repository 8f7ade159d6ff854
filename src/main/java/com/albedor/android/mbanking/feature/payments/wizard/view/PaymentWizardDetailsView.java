/*
 * Builds the details section of a payment wizard from an inflated layout: advice rows, salary and
 * express switches, bank instructions, last payment and a personal reference input are shown,
 * hidden or filled depending on a numeric payment type. setupAdviceSelection stores the header
 * caps, length limit, charset, editability and standing-order flags that configureForPaymentType
 * and the setup methods read, so it is meant to run first; otherwise those fields keep their
 * defaults of false, null and 0. It also wires both advice rows to one shared picker dialog. User
 * edits leave through PaymentWizardDetailsListener, which is null-checked on every notification,
 * so events that occur before setListener are dropped.
 */
package com.albedor.android.mbanking.feature.payments.wizard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albedor.android.mbanking.base.service.model.AdvicePermissions;
import com.albedor.android.mbanking.base.service.model.Defaults;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.feature.payments.viewmodel.AdditionalContentModel;
import com.albedor.android.mbanking.feature.payments.wizard.view.elements.EditTextWithHeaderView;
import com.albedor.android.mbanking.feature.payments.wizard.view.elements.TextViewWithSwitchView;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.config.BackendResponseUtils;
import app.banking.mobile.base.shared.widget.dialog.PickerDialog;
import app.banking.mobile.common.analytics.events.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class PaymentWizardDetailsView extends FrameLayout {

    public EditTextWithHeaderView lastPaymentInput;
    public TextViewWithSwitchView salaryPaymentSwitch;
    public TextViewWithSwitchView expressPaymentSwitch;
    public EditTextWithHeaderView bankInstructionsInput;
    public EditTextWithHeaderView personalReferenceInput;
    public PaymentWizardDetailsListener listener;
    public TextView creditAdviceText;
    public TextView debitAdviceText;
    public View creditAdviceRow;
    public View debitAdviceRow;
    public View dropDownPanel;
    public View creditAdviceSeparator;

    /**
     * Settings copied in by setupAdviceSelection and read later by configureForPaymentType and the
     * individual setup methods, rather than being passed along each time.
     */
    public boolean useAllCapsHeaders;
    public String charset;
    public int maxCharacters;
    public boolean detailsEditable;
    public View adviceDivider;
    public View switchesDivider;
    public boolean standingOrder;

    public PaymentWizardDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    /**
     * Inflates the layout into this FrameLayout itself and caches each child. The other methods
     * dereference these fields without checks, so the layout has to contain every id looked up
     * here.
     */
    public final void bindViews() {
        inflate(getContext(), LayoutIds.l_payment_wizard_details, this);
        debitAdviceRow = findViewById(ViewIds.debitAdviceRow);
        creditAdviceRow = findViewById(ViewIds.creditAdviceRow);
        salaryPaymentSwitch = findViewById(ViewIds.salaryPayment);
        expressPaymentSwitch = findViewById(ViewIds.expressPayment);
        adviceDivider = findViewById(ViewIds.divider);
        creditAdviceSeparator = findViewById(ViewIds.creditAdviceSeparator);
        switchesDivider = findViewById(ViewIds.paymentSwitchesDivider);
        bankInstructionsInput = findViewById(ViewIds.bankInstructions);
        personalReferenceInput = findViewById(ViewIds.personalReference);
        lastPaymentInput = findViewById(ViewIds.lastPayment);
        debitAdviceText = findViewById(ViewIds.debitAdviceText);
        creditAdviceText = findViewById(ViewIds.creditAdviceText);
        dropDownPanel = findViewById(ViewIds.dropDownPanel);
    }

    /**
     * Every branch shows the debit advice row and the personal reference input. Only type 1 shows
     * the credit advice row. Types 2 and default force the salary switch hidden by passing false
     * as isAllowed. Only types 5 and 6 set up the express switch and hide last payment, and only
     * type 5 shows bank instructions. Views that a branch does not touch keep whatever state an
     * earlier call left them in.
     */
    public void configureForPaymentType(AdditionalContentModel additionalContentViewModel, int paymentType) {
        // Read from the backend defaults on every call, whatever the type, although only types 5
        // and 6 use it.
        boolean expressInternationalPaymentAllowed = BackendResponseUtils.getPaymentDefaults().isExpressInternationalPaymentAllowed();
        switch (paymentType) {
            case 1:
                setDebitAdvice(additionalContentViewModel.getDebitAdviceName(), true, detailsEditable);
                setCreditAdvice(additionalContentViewModel.getCreditAdviceName(), true, detailsEditable);
                setupSalaryPayment(additionalContentViewModel.isWagePaymentAllowed(),
                        additionalContentViewModel.isWagePayment(), detailsEditable, additionalContentViewModel.hasReference());
                setupPersonalReference(getContext().getString(StringIds.paymentDetailsIndividualReferencePlaceholder),
                        additionalContentViewModel.getIndividualReference(), maxCharacters, charset, detailsEditable);
                break;
            case 2:
                setDebitAdvice(additionalContentViewModel.getDebitAdviceName(), true, detailsEditable);
                setCreditAdvice(null, false, detailsEditable);
                setupSalaryPayment(false, false, detailsEditable, additionalContentViewModel.hasReference());
                setupPersonalReference(getContext().getString(StringIds.paymentDetailsIndividualReferencePlaceholder),
                        additionalContentViewModel.getIndividualReference(), maxCharacters, charset, detailsEditable);
                break;
            case 3:
            case 4:
                setDebitAdvice(additionalContentViewModel.getDebitAdviceName(), true, detailsEditable);
                setCreditAdvice(null, false, detailsEditable);
                setupSalaryPayment(additionalContentViewModel.isWagePaymentAllowed(), additionalContentViewModel.isWagePayment(), detailsEditable, additionalContentViewModel.hasReference());
                setupPersonalReference(getContext().getString(StringIds.paymentDetailsIndividualReferencePlaceholder),
                        additionalContentViewModel.getIndividualReference(), maxCharacters, charset, detailsEditable);
                break;
            case 5:
                // Bank instructions are set up first here, using the stored charset field, so
                // setupAdviceSelection must already have run for the charset to apply.
                setupBankInstructions(additionalContentViewModel.getBankInstructions(), maxCharacters, detailsEditable);
                setDebitAdvice(additionalContentViewModel.getDebitAdviceName(), true, detailsEditable);
                setCreditAdvice(null, false, detailsEditable);
                setupSalaryPayment(additionalContentViewModel.isWagePaymentAllowed(), additionalContentViewModel.isWagePayment(), detailsEditable, additionalContentViewModel.hasReference());
                setupExpressPayment(expressInternationalPaymentAllowed, additionalContentViewModel.getExpressPayment(), detailsEditable, standingOrder);
                // Last payment is always hidden for these types: visible is false and content
                // null.
                setupLastPayment(false, null, detailsEditable);
                setupPersonalReference(getContext().getString(StringIds.paymentDetailsIndividualReferencePlaceholder),
                        additionalContentViewModel.getIndividualReference(), maxCharacters, charset, detailsEditable);
                break;

            case 6:
                setDebitAdvice(additionalContentViewModel.getDebitAdviceName(), true, detailsEditable);
                setCreditAdvice(null, false, detailsEditable);
                setupSalaryPayment(additionalContentViewModel.isWagePaymentAllowed(), additionalContentViewModel.isWagePayment(), detailsEditable, additionalContentViewModel.hasReference());
                setupExpressPayment(expressInternationalPaymentAllowed, additionalContentViewModel.getExpressPayment(), detailsEditable, standingOrder);
                setupLastPayment(false, null, detailsEditable);
                // Same as type 5 except there are no bank instructions, and the header is the
                // own-reference placeholder instead of the individual-reference one.
                setupPersonalReference(getContext().getString(StringIds.paymentDetailsOwnReferencePlaceholder),
                        additionalContentViewModel.getIndividualReference(), maxCharacters, charset, detailsEditable);
                break;

            default:
                // Unknown types clear the debit advice text with null and give the personal
                // reference no content, while still using the model's hasReference to decide the
                // salary switch.
                setDebitAdvice(null, true, detailsEditable);
                setCreditAdvice(null, false, detailsEditable);
                setupSalaryPayment(false, false, detailsEditable, additionalContentViewModel.hasReference());
                setupPersonalReference(getContext().getString(StringIds.paymentDetailsIndividualReferencePlaceholder),
                        null, maxCharacters, charset, detailsEditable);
                break;
        }
    }

    /**
     * Hiding the row also hides its separator. adviceDivider is only ever switched on, here or in
     * setDebitAdvice, and nothing in this class hides it again, so once one advice row has been
     * visible the divider stays.
     */
    public void setCreditAdvice(String creditAdviceName, boolean visible, boolean enabled) {
        creditAdviceText.setText(creditAdviceName);
        creditAdviceRow.setVisibility(visible ? VISIBLE : GONE);
        creditAdviceSeparator.setVisibility(visible ? VISIBLE : GONE);
        creditAdviceText.setEnabled(enabled);
        creditAdviceRow.setEnabled(enabled);
        if (visible) {
            adviceDivider.setVisibility(VISIBLE);
        }
    }

    /**
     * Mirrors setCreditAdvice but has no separator view. The text is set even when the row is
     * hidden, so a null name clears any earlier text.
     */
    public void setDebitAdvice(String debitAdviceName, boolean visible, boolean enabled) {
        debitAdviceText.setText(debitAdviceName);
        debitAdviceRow.setVisibility(visible ? VISIBLE : GONE);
        debitAdviceText.setEnabled(enabled);
        debitAdviceRow.setEnabled(enabled);
        if (visible) {
            adviceDivider.setVisibility(VISIBLE);
        }

    }

    /**
     * Keeps only permissions flagged as allowed and preserves their order, always returning a
     * fresh ArrayList. For example, [A allowed, B not, C allowed] gives [A, C].
     * setupAdviceSelection relies on the concrete ArrayList type for its cast.
     */
    public final List<String> getAllowedAdviceNames(List<AdvicePermissions> permissionsAndDefaultResponse) {
        List<String> adviceNames = new ArrayList<>();
        for (AdvicePermissions adviceName : permissionsAndDefaultResponse) {
            if (adviceName.isAllowedAdvice()) {
                adviceNames.add(adviceName.getName());
            }
        }
        return adviceNames;
    }

    /**
     * The backend defaults are strings parsed as indices into the allowed-name list, not into the
     * full permission list: "2" with [A, B, C] selects C. Any exception (null defaults,
     * non-numeric text, index out of range) sets both rows to the first name, or leaves them
     * untouched if the list is empty. Both strings are parsed before either row is set. If only
     * the debit index is out of range, the credit text is set first, then overwritten with the
     * first name in the catch.
     */
    public final void applyDefaultAdvices(PermissionAndDefaultResponse permissionAndDefaultResponse, ArrayList adviceNames) {
        try {
            Defaults permissions = permissionAndDefaultResponse.getDefaults();
            int debitDefault = Integer.parseInt(permissions.getDefaultAdviceForDebitAccount());
            int creditDefault = Integer.parseInt(permissions.getDefaultAdviceForBeneficiaryAccount());
            creditAdviceText.setText((String) adviceNames.get(creditDefault));
            debitAdviceText.setText((String) adviceNames.get(debitDefault));
        } catch (Exception e) {
            if (!adviceNames.isEmpty()) {
                creditAdviceText.setText((String) adviceNames.get(0));
                debitAdviceText.setText((String) adviceNames.get(0));
            }

        }
    }

    /**
     * Always makes the input visible. The content goes in twice, once through setHeaderAndContent
     * and once through setTextWithLimit with maxLength. The charset parameter shadows the field of
     * the same name.
     */
    public final void setupPersonalReference(String header, String personalReference, int maxLength, String charset, final boolean isEditable) {

        personalReferenceInput.setVisibility(VISIBLE);
        personalReferenceInput.setHeaderAndContent(header, personalReference, isEditable, useAllCapsHeaders);
        personalReferenceInput.setTextWithLimit(personalReference, maxLength);
        personalReferenceInput.setCharset(charset);
        personalReferenceInput.setupListeners(maxLength);
        personalReferenceInput.setListener(text -> notifyPersonalReferenceChanged(text));
    }

    private void notifyPersonalReferenceChanged(String text) {
        if (listener != null) {
            listener.onPersonalReferenceChanged(text);
        }
    }

    public void setListener(PaymentWizardDetailsListener listener) {
        this.listener = listener;
    }

    /**
     * Must be given the flags before configureForPaymentType reads them. The single PickerDialog
     * is shared by both advice rows. Each click resets the dialog's items, selected index and
     * selection callback, so a choice is applied to the row that opened it.
     */
    public void setupAdviceSelection(PermissionAndDefaultResponse adviceData, boolean useAllCapsHeaders, boolean detailsEditable, int maxCharacters, String charset, boolean standingOrder) {
        this.useAllCapsHeaders = useAllCapsHeaders;
        this.maxCharacters = maxCharacters;
        this.charset = charset;
        this.detailsEditable = detailsEditable;
        this.standingOrder = standingOrder;
        PickerDialog<String> adviceDialog = new PickerDialog<>(
                this.getContext());

        List<AdvicePermissions> allPermissions = adviceData.getAdvicePermissions();
        ArrayAdapter adviceListSpinnerAdapter = new ArrayAdapter(
                this.getContext(), LayoutIds.l_spinner_text_left,
                getAllowedAdviceNames(allPermissions));
        adviceListSpinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Builds the allowed list a second time. The cast holds because getAllowedAdviceNames
        // always returns an ArrayList. The list is captured by both click handlers, so later
        // permission changes need another call to this method.
        ArrayList<String> adviceNames = (ArrayList<String>) getAllowedAdviceNames(allPermissions);
        applyDefaultAdvices(adviceData, adviceNames);
        this.debitAdviceRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                adviceDialog.setItems(adviceNames);
                adviceDialog.setCyclic(false);
                // An empty row starts the picker at the first name. Otherwise it starts at indexOf
                // the shown text, which is -1 when that text, for example a name set from the
                // model, is not among the allowed names.
                if (debitAdviceText.getText().toString().isEmpty()) {
                    adviceDialog.setSelectedIndex(0);
                } else {
                    adviceDialog.setSelectedIndex(adviceNames.indexOf(debitAdviceText.getText().toString()));
                }
                // Only the first index is used. The row text is updated and dropDownPanel hidden
                // before the listener is told. The listener is fetched at selection time, so one
                // set after this setup still receives the choice.
                adviceDialog.setOnItemSelectedListener((selectedIndex, secondIndex, thirdIndex) -> {
                    debitAdviceText.setText(adviceNames.get(selectedIndex));
                    dropDownPanel.setVisibility(GONE);
                    if (getListener() != null) {
                        getListener().onDebitAdviceSelected(adviceNames.get(selectedIndex));
                    }
                });
                adviceDialog.show();
            }
        });
        // Same flow as the debit row, but it writes to creditAdviceText and reports through
        // onCreditAdviceSelected.
        this.creditAdviceRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                adviceDialog.setItems(adviceNames);
                adviceDialog.setCyclic(false);
                if (creditAdviceText.getText().toString().isEmpty()) {
                    adviceDialog.setSelectedIndex(0);
                } else {
                    adviceDialog.setSelectedIndex(adviceNames.indexOf(creditAdviceText.getText().toString()));
                }
                adviceDialog.setOnItemSelectedListener((selectedIndex, secondIndex, thirdIndex) -> {
                    creditAdviceText.setText(adviceNames.get(selectedIndex));
                    dropDownPanel.setVisibility(GONE);
                    if (getListener() != null) {
                        getListener().onCreditAdviceSelected(adviceNames.get(selectedIndex));
                    }
                });
                adviceDialog.show();
            }
        });
    }

    /**
     * Unlike the personal reference, the content is not passed through setTextWithLimit. The
     * maxCharacters parameter shadows the field, while the charset comes from the field.
     */
    public final void setupBankInstructions(String instructions, int maxCharacters, boolean isEditable) {
        bankInstructionsInput.setVisibility(VISIBLE);
        bankInstructionsInput.setHeaderResAndContent(StringIds.bankInstructionsPlaceholder, instructions, isEditable, useAllCapsHeaders);
        bankInstructionsInput.setCharset(charset);
        bankInstructionsInput.setupListeners(maxCharacters);
        bankInstructionsInput.setListener(text -> notifyBankInstructionsChanged(text));
    }

    private void notifyBankInstructionsChanged(String text) {
        if (listener != null) {
            listener.onBankInstructionsChanged(text);
        }

    }

    /**
     * Shown only when the backend allows it and this is not a standing order. For example, allowed
     * true with standingOrder true hides the switch. switchesDivider is turned on here but never
     * off, so hiding the switch leaves the divider as it was.
     */
    public final void setupExpressPayment(boolean expressPaymentAllowed, boolean expressPayment, boolean isEditable, boolean standingOrder) {
        if (expressPaymentAllowed && !standingOrder) {
            expressPaymentSwitch.setVisibility(VISIBLE);
            expressPaymentSwitch.setContentRes(StringIds.paymentDetailsExpressPayment, expressPayment, false, isEditable);
            expressPaymentSwitch.setListener(isChecked -> notifyExpressPaymentChanged(isChecked));
            switchesDivider.setVisibility(VISIBLE);
        } else {
            expressPaymentSwitch.setVisibility(GONE);
        }
    }

    private void notifyExpressPaymentChanged(boolean isChecked) {
        if (listener != null) {
            listener.onExpressPaymentChanged(isChecked);
        }
    }

    /**
     * The content and header are only applied when visible. A hidden input keeps its previous
     * text.
     */
    public final void setupLastPayment(boolean isVisible, String lastPayment, boolean isEnabled) {
        if (isVisible) {
            lastPaymentInput.setVisibility(VISIBLE);
            lastPaymentInput.setHeaderResAndContent(StringIds.payment_last_payment, lastPayment, isEnabled, useAllCapsHeaders);
        } else {
            lastPaymentInput.setVisibility(GONE);
        }
    }

    /**
     * An existing reference number takes priority: the switch is hidden even when a salary payment
     * is allowed and checked. When shown, content and listener are set before the switch becomes
     * visible, and switchesDivider is turned on.
     */
    public void setupSalaryPayment(boolean isAllowed, boolean isPayment, boolean isEditable, boolean hasReferenceNumber) {
        if (hasReferenceNumber) {
            salaryPaymentSwitch.setVisibility(GONE);
            return;
        }
        if (isAllowed) {
            salaryPaymentSwitch.setContentRes(StringIds.paymentDetailsSalaryPayment, isPayment, true, isEditable);
            salaryPaymentSwitch.setListener(isChecked -> notifySalaryPaymentChanged(isChecked));
            switchesDivider.setVisibility(VISIBLE);
            salaryPaymentSwitch.setVisibility(VISIBLE);
        } else {
            salaryPaymentSwitch.setVisibility(GONE);
        }
    }

    private void notifySalaryPaymentChanged(boolean isChecked) {
        if (listener != null) {
            listener.onSalaryPaymentChanged(isChecked);
        }
    }

    private PaymentWizardDetailsListener getListener() {
        return this.listener;
    }

    /**
     * Callbacks raised by the advice pickers, switches and text inputs above. Each one fires only
     * while a listener is set.
     */
    public interface PaymentWizardDetailsListener {
        void onDebitAdviceSelected(String debitAdviceName);

        void onCreditAdviceSelected(String creditAdviceName);

        void onSalaryPaymentChanged(boolean salaryPayment);

        void onExpressPaymentChanged(boolean areChecked);

        void onBankInstructionsChanged(String bankInstructions);

        void onPersonalReferenceChanged(String individualReference);
    }
}
