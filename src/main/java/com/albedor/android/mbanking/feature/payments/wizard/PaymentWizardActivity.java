/*
 * Runs the form for creating, checking, signing and cancelling payments and standing orders, and
 * moves the user between the recipient, account, additional-content and conclusion screens.
 * onCreateActivity builds the helpers and reads the PaymentDataModel and entry key from the
 * extras. initViews then binds the views, creates the submitter and updater, loads the model and
 * refreshes. paymentData holds the payment itself and paymentDataController holds the form's
 * working values. refreshAll copies the working values into the views, and sub-screen results come
 * back through onActivityResult by request code. A submission runs checkBeneficiaryAndSubmit,
 * dispatchPaymentType, PaymentSubmitter, then handlePaymentSubmitted or handlePaymentResponse, and
 * ends on the conclusion screen.
 */
package com.albedor.android.mbanking.feature.payments.wizard;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.util.concurrent.FutureCallback;
import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.notification.view.NotificationCellView;
import com.albedor.android.mbanking.base.notification.view.NotificationLineView;
import com.albedor.android.mbanking.base.notification.view.NotificationPageView;
import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementValue;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.base.session.model.Session;
import com.albedor.android.mbanking.base.utils.model.Tuple;
import com.albedor.android.mbanking.base.views.buttons.BottomActionsView;
import com.albedor.android.mbanking.base.views.drilldownitem.RadioOptionsActivity;
import com.albedor.android.mbanking.base.views.drilldownitem.view.DrillDownItemView;
import com.albedor.android.mbanking.feature.payments.CancelPaymentResponse;
import com.albedor.android.mbanking.feature.payments.model.BankNumber;
import com.albedor.android.mbanking.feature.payments.model.Payment;
import com.albedor.android.mbanking.feature.payments.model.PaymentDefaultsResponse;
import com.albedor.android.mbanking.feature.payments.model.Status;
import com.albedor.android.mbanking.feature.payments.model.SubmitPaymentResponse;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.PaymentRecipientFormDataModel;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.PaymentUnsupportedHandler;
import com.albedor.android.mbanking.feature.payments.repository.response_model.AddressForBankAccountResponse;
import com.albedor.android.mbanking.feature.payments.repository.response_model.AddressForPostAccountResponse;
import com.albedor.android.mbanking.feature.payments.repository.response_model.CheckBeneficiaryResponse;
import com.albedor.android.mbanking.feature.payments.standing_orders.model.CancelStandingOrderResponse;
import com.albedor.android.mbanking.feature.payments.standing_orders.view.StandingOrderSuspendView;
import com.albedor.android.mbanking.feature.payments.viewmodel.AdditionalContentModel;
import com.albedor.android.mbanking.feature.payments.viewmodel.AmountAndCurrenciesModel;
import com.albedor.android.mbanking.feature.payments.visieren.model.ExecutionPeriod;
import com.albedor.android.mbanking.feature.payments.visieren.model.HolidayRules;
import com.albedor.android.mbanking.feature.payments.visieren.model.SightVisaResponse;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.PaymentRecipientModel;
import com.albedor.android.mbanking.feature.payments.wizard.utils.helper.PaymentWizardStateManager;
import com.albedor.android.mbanking.feature.payments.wizard.view.PaymentWizardAccountView;
import com.albedor.android.mbanking.feature.payments.wizard.view.PaymentWizardAmountView;
import com.albedor.android.mbanking.feature.payments.wizard.view.PaymentWizardExecutionDateView;
import com.albedor.android.mbanking.feature.payments.wizard.view.PaymentWizardReferenceNumberView;
import com.albedor.android.mbanking.feature.payments.wizard.view.elements.EditTextWithHeaderView;
import com.albedor.android.mbanking.feature.payments.wizard.view.sepa.view.SepaView;

import app.R;
import app.databinding.WizardLayoutBinding;
import app.mobile.android.banking.features.payments.address.PaymentRepository;
import app.mobile.android.banking.features.payments.address.PaymentRepositoryImpl;
import mobile.banking.app.core.features.payments.pending.banner.NotificationBanners;
import app.iban.IbanChecks;
import app.mobile.android.banking.features.payments.signing.gate.SigningGate;
import app.mobile.android.banking.feature.payments.execution.model.PeriodicityAndExecuteOn;
import app.mobile.banking.core.feature.payments.wizard.PaymentWizardViewModel;
import app.bank.mobile.core.feature.payments.wizard.mapping.type.PaymentTypeMapper;
import payments.wizard.data.PaymentDataController;
import payments.wizard.data.StatusMessageFormatter;
import app.banking.core.main.feature.payments.wizard.decommission.helper.DecommissionHelper;
import payment.template.attributes.MustacheAttributes;
import payment.template.attributes.PaymentIntentFactory;
import app.mobile.android.banking.features.payments.wizard.helper.form.PaymentSubmitter;
import app.mobile.android.banking.features.payments.wizard.helper.form.PaymentSuccessMessages;
import app.mobile.android.banking.features.payments.wizard.helper.form.PaymentViewUpdater;
import payment.template.attributes.StandingOrderSection;
import app.payments.validation.PaymentValidator;
import app.ui.toolbar.CollapsibleToolbarActivity;
import app.banking.mobile.base.shared.widget.dialog.PickerDialog;
import app.network.request.ServiceCallback;
import app.charges.ChargeOptionsHolder;
import app.base.wizard.core.MessageFormatter;
import app.base.wizard.core.ResultCallback;
import app.base.wizard.core.WizardHost;
import app.core.ServiceLocator;
import app.config.AmountFormatter;
import app.config.BackendResponseUtils;
import app.config.DateUtils;
import app.config.DialogHelper;
import app.config.FeatureConfig;
import app.config.LocaleHelper;
import app.banking.mobile.shared.common.date.DateConverter;
import app.mobile.android.core.common.focus.FocusUtils;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Initial form for payment creation.
 */
public class PaymentWizardActivity extends CollapsibleToolbarActivity implements WizardHost {

    /**
     * Created in onCreateActivity. It loads a recipient's address by bank or post account and
     * exposes the results and a loading flag as LiveData, which observeAddressCalls subscribes to.
     */
    public PaymentRepository paymentRepository;

    /**
     * Created with this activity in onCreateActivity, before bindViews asks it to find its views.
     * It owns the standing-order model and view that submission, cancellation, the pickers and the
     * date listeners read and write.
     */
    public StandingOrderSection standingOrderSection;

    /**
     * Host for the banners shown and removed through NotificationBanners. Removal is by text, so
     * each remove call passes the same resource string or formatted string that the matching show
     * call used.
     */
    public NotificationPageView notificationPage;

    public NotificationCellView currencyNotification;

    public NotificationLineView amountNotificationLine;

    public NotificationCellView debitNotification;

    public NotificationCellView recipientNotification;

    public PaymentWizardAccountView recipientAccountView;

    public PaymentWizardAccountView debitAccountView;

    public PaymentWizardReferenceNumberView referenceNumberView;

    public PaymentWizardAmountView amountView;

    public PaymentWizardExecutionDateView executionDateView;

    /**
     * One picker dialog shared by the periodicity, execute-on, holiday-rule and ending-type
     * pickers. Each show method sets the items, the selected index and the listener again before
     * calling show, so none of them relies on what the last picker left behind.
     */
    public PickerDialog optionPicker;

    /**
     * Hidden after a standing-order ending type, suspension ending type or execution period is
     * picked.
     */
    public View pickerContainer;

    public RelativeLayout additionalContentLayout;

    public NestedScrollView scrollView;

    /**
     * Assigned in inflateContent, which setContentLayout triggers from initViews; it is null
     * before the session check in initViews passes.
     */
    public WizardLayoutBinding binding;

    public PaymentViewUpdater paymentViewUpdater;

    public EditTextWithHeaderView messageField;

    public BottomActionsView bottomActions;

    public SigningGate signingGate;

    public PaymentSubmitter paymentSubmitter;

    /**
     * Obtained in initViewModel while the content is inflated. Its analytics and its editable and
     * SEPA setters are used only after that point.
     */
    public PaymentWizardViewModel viewModel;

    /**
     * True while a submission request is in flight. submitWithValidation and onRetryOption start
     * nothing while it is set. showConclusion, finishPaymentWithMessage, the submitter's
     * onCancelled and the non-validation and failure paths of the submit callbacks clear it.
     */
    public boolean processing = false;

    /**
     * Entry key that chooses the bottom actions (updateScreenByNavigation), the first sub-screen
     * (handleOverviewNavigation), read-only mode and the cancel route. handleCancelResult can move
     * it back to "pmnt_entry_other" once an overview has returned.
     */
    public String navigationType;

    public PaymentWizardStateManager stateManager;

    /**
     * Final and created with the activity, so it exists before paymentData. It is shared with
     * PaymentViewUpdater and PaymentSubmitter, and views are refreshed from it rather than from
     * paymentData.
     */
    public final PaymentDataController paymentDataController = new PaymentDataController();

    public SepaView sepaView;

    public DrillDownItemView chargeOptionsItem;

    /**
     * Built from the general permissions in onCreateActivity. It supplies the decommissioning
     * deadline checks and the maximum selectable date.
     */
    public DecommissionHelper esrHelper;

    /**
     * Starts true and is switched off on every activity result and for entry keys that
     * handleOverviewNavigation does not handle. It is passed to
     * PaymentValidator.isValidForPaymentType. While it is false, updateCurrencyNotification also
     * runs validateForm.
     */
    public boolean validationEnabled = true;

    /**
     * Null until the intent extras or the recipient overview supply a model. Most refresh methods
     * dereference it, which is why initViews and handleRecipientResult set it before any of them
     * run.
     */
    public PaymentDataModel paymentData;

    /**
     * Read once, when the class is initialised. Later changes to the backend base currency are not
     * reflected here, unlike updateAllState, which reads it on every call.
     */
    public static final String DEFAULT_CURRENCY = BackendResponseUtils.getBaseCurrency();

    /**
     * Shared by both submitVisa calls in checkBeneficiaryForSigning. It turns the sight-visa state
     * and messages into the conclusion screen.
     */
    public FutureCallback<SightVisaResponse> sightVisaCallback = new ServiceCallback<SightVisaResponse>(this) {
        @Override
        public void onFailure(Throwable t, String errorMessage) {
            // The base class handles the error first, then the spinner is hidden and the
            // conclusion screen opens with the local failure text and "FAILED".
            super.onFailure(t, errorMessage);
            showProgress(false, R.id.progress_container);
            showConclusion(getResources().getString(R.string.sight_visa_failed), "FAILED");
        }

        @Override
        public void onSuccess(SightVisaResponse result) {
            // A response without a state opens no conclusion screen and leaves every indicator as
            // it was.
            if (result == null || result.getState() == null) {
                return;
            }
            String resultCode = "OK";
            // Only the exact state "OK" marks the signing gate completed. Any other state leaves
            // the gate as it was.
            if ("OK".equals(result.getState())) {
                signingGate.markCompleted();
            }

            // Only the exact state "FAILED" gives the result code "FAILED". Any other state, for
            // example "PENDING", keeps the default code "OK" but does not mark the gate.
            boolean wasFailed = result.getState().equals("FAILED");

            String conclusionMessage;
            // The first server message wins over the local texts. With no messages, the local
            // success or failure string is chosen by wasFailed.
            if (result.getMessages() != null && result.getMessages().size() > 0) {
                conclusionMessage = result.getMessages().get(0).getMessage();
            } else {
                conclusionMessage = wasFailed ? getResources().getString(R.string.sight_visa_failed) : getResources().getString(R.string.sight_visa_succeeded);
            }
            boolean beneficiaryTrusted = paymentDataController.getRecipient2().isBeneficiaryTrusted();
            // The free-payment notice is added only when the chosen text equals the local success
            // string, which is the case when the server sent no message and the state was not
            // "FAILED". With a trusted beneficiary and a limit flag of 1, the text becomes the
            // success text, a newline and the below-limit text. With a flag of 0 the above-limit
            // text is used. Any other flag, or an untrusted beneficiary, leaves the text
            // unchanged.
            if (conclusionMessage.equals(getResources().getString(R.string.sight_visa_succeeded))) {
                int freePaymentAmountLimit = paymentDataController.getRecipient2().isFreePaymentBelowAmountLimit();
                if ((beneficiaryTrusted && freePaymentAmountLimit == 0) ||
                        (beneficiaryTrusted && freePaymentAmountLimit == 1)) {
                    conclusionMessage = appendFreePaymentNotice(conclusionMessage, freePaymentAmountLimit == 1);
                }
            }

            if (wasFailed) {
                resultCode = "FAILED";
            }
            showConclusion(conclusionMessage, resultCode);
        }
    };

    /**
     * Positive-button listener of the confirmation dialog opened by showSigningDialog. Both
     * branches show the progress view first and hide it again in their success and failure
     * callbacks.
     */
    public DialogInterface.OnClickListener cancelClickListener = (dialog, which) -> {
        showProgress(true, R.id.progress_container);
        // Standing orders are cancelled by their order and payment id. Everything else is cancelled by order
        // and payment id.
        if (navigationType.equals("pmnt_entry_standing_orders") || standingOrderSection.isStandingOrderActive()) {
            // For the standing-order entry key, or when the standing-order switch is active, the
            // ids come from standingOrderSection. Otherwise they come from paymentData.
            ServiceLocator.getInstance().getRequests().getBankRequestService().cancelStandingOrder(
                    standingOrderSection.getOrderId(),
                    standingOrderSection.getPaymentId(),
                    PaymentWizardActivity.this).addCallback(new ServiceCallback<CancelStandingOrderResponse>(PaymentWizardActivity.this) {
                @Override
                public void onSuccess(final CancelStandingOrderResponse result) {
                    showProgress(false, R.id.progress_container);
                    // Both the content spinner and the toolbar spinner are hidden, because either
                    // may be showing by this point.
                    getToolbarController().setProgressVisible(false);
                    boolean failed = result.getState().equals("FAILED");
                    String message;
                    if(result.getMessages() != null && result.getMessages().size() > 0){
                        message = result.getMessages().get(0).getMessage();
                    } else {
                        message = getResources().getString(failed ? R.string.cancel_failed : R.string.cancel_succeeded);
                    }
                    String status = failed ? "FAILED" : "OK";
                    showConclusion(message, status);
                    // Runs after the conclusion screen is started. It changes the counters only
                    // for sign-later entries.
                    decrementBadgeCounters();
                }

                // As in sightVisaCallback, super.onFailure logs the error, and a banner tells the
                // user. The loading indicators are reset, and no conclusion screen opens.
                @Override
                public void onFailure(Throwable t, String failureMessage) {
                    super.onFailure(t, failureMessage);
                    showProgress(false, R.id.progress_container);
                    getToolbarController().setProgressVisible(false);
                    NotificationBanners.show(notificationPage, getResources().getString(R.string.cancel_failed), 3, false, false);
                }
            });
        } else {
            // Ordinary payments are cancelled with paymentData's ids, so this branch needs a
            // loaded model.
            ServiceLocator.getInstance().getRequests().getBankRequestService()
                    .cancelPayment(paymentData.getOrderId(), paymentData.getPaymentId(), PaymentWizardActivity.this)
                    .addCallback(new ServiceCallback<CancelPaymentResponse>(PaymentWizardActivity.this) {

                        @Override
                        public void onSuccess(final CancelPaymentResponse result) {
                            // Mirrors the standing-order branch: spinners off, first server
                            // message or local text, then "FAILED" or "OK" by the state.
                            showProgress(false, R.id.progress_container);
                            getToolbarController().setProgressVisible(false);
                            boolean failed = result.getState().equals("FAILED");
                            final String message;
                            if(result.getMessages() != null && result.getMessages().size() > 0) {
                                message = result.getMessages().get(0).getMessage();
                            } else {
                                message = getResources().getString(failed ? R.string.cancel_failed : R.string.cancel_succeeded);
                            }

                            String status = failed ? "FAILED" : "OK";
                            showConclusion(message, status);
                            decrementBadgeCounters();
                        }

                        @Override
                        public void onFailure(Throwable t, String failureMessage) {
                            super.onFailure(t, failureMessage);
                            showProgress(false, R.id.progress_container);
                            getToolbarController().setProgressVisible(false);
                            NotificationBanners.show(notificationPage, getResources().getString(R.string.cancel_failed), 3, false, false);
                        }
                    });
        }
    };

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // The base class runs first. The session check below must come before any field is built,
        // because every later step reads backend data.
        super.onCreateActivity(savedInstanceState);
        // Without a session nothing is initialised. initViews and onActivityResult
        // repeat the same check before touching the fields.
        if(BackendResponseUtils.getSession() == null){
            handleMissingSession();
            return;
        }
        // Extras may hold a serialized PaymentDataModel, an entry key, both, or neither.
        Bundle extras = getIntent().getExtras();
        stateManager = new PaymentWizardStateManager();
        // Default entry key for an intent that names none. It also decides that
        // handleOverviewNavigation opens the overview first.
        navigationType = "pmnt_entry_other";

        // Created before initViews, which calls findViews on it through bindViews.
        standingOrderSection = new StandingOrderSection(this);

        paymentRepository = new PaymentRepositoryImpl(this, ServiceLocator.getInstance().getRequests().getBankRequestService());

        // esrHelper must exist before stateManager.initialize, which receives it.
        esrHelper = new DecommissionHelper(BackendResponseUtils.getGeneralPermissions());
        // Without extras, paymentData stays null and the state manager is not initialised until
        // the recipient overview returns (handleRecipientResult).
        if (extras == null) {
            return;
        }

        // The model's own entry key is read first, so a separate "xtr_pmnt_nvgtn" extra, read
        // next, overrides it.
        if (extras.containsKey("xtr_pymnt_mdl")) {
            paymentData = (PaymentDataModel) extras.get("xtr_pymnt_mdl");
            navigationType = paymentData.getNavigationType();
        }

        if (extras.containsKey("xtr_pmnt_nvgtn")) {
            navigationType = extras.getString("xtr_pmnt_nvgtn");
        }
        // A new account transfer has no model until its account picker returns one.
        if (paymentData != null) {
            stateManager.initialize(paymentData, esrHelper);
        }
    }

    @Override
    public boolean hasCustomToolbar() {
        return true;
    }

    /**
     * For sign-later entries only, lowers both the sign-later and the payments badge by one,
     * starting from calculateBadgeNumber. For example, a badge of 3 is stored as 2. A counter that
     * is absent, or an absent session, is skipped.
     */
    public final void decrementBadgeCounters(){
        if(paymentData.getNavigationType().equals("pmnt_entry_sign_later_payments")) {
            Session session = ServiceLocator.getInstance().getSessionManager().getSessionData();
            if(session != null){
                if(session.getCounter(Feature.signLaterPayments.name()) != null){
                    int newVal = session.getCounter(Feature.signLaterPayments.name()).calculateBadgeNumber() - 1;
                    session.setCounter(Feature.signLaterPayments.name(), newVal);
                }
                if(session.getCounter(Feature.payments.name()) != null){
                    int newVal = session.getCounter(Feature.payments.name()).calculateBadgeNumber() - 1;
                    session.setCounter(Feature.payments.name(), newVal);
                }
            }
        }
    }

    /**
     * The order below matters. Views must be bound before initDataObjects and the listeners use
     * them, and the state manager must be initialised before the account labels ask whether
     * editing is allowed.
     */
    @Override
    public void initViews() {
        // The content is inflated below, once the session is known to exist.
        setLayoutResources(0, 0, R.layout.collapsible_toolbar, R.layout.compact_toolbar);
        super.initViews();
        setToolbarColors(R.color.status_bar, 0, R.color.toolbar_background, R.color.toolbar_title);
        // The title is set before the session check, so even a screen without a session shows it.
        setTitle(getScreenTitle());
        if (BackendResponseUtils.getSession() == null) {
            return;
        }
        setContentLayout(getContentLayoutRes());
        bindViews();
        initDataObjects();
        setNotificationListeners();
        setupListeners();
        boolean useAllCapsPaymentsCategoriesSubtitles = FeatureConfig.isPaymentsSubtitleAllCaps();
        // The recipient arrow is hidden when the state is not editable. The debit arrow is hidden
        // when it is not editable or is blocked.
        setAccountLabel(useAllCapsPaymentsCategoriesSubtitles, recipientAccountView, R.string.recipient_account_header, !stateManager.isEditable());
        setAccountLabel(useAllCapsPaymentsCategoriesSubtitles, debitAccountView, R.string.debit_account_header, !stateManager.isEditableAndNotBlocked());
        applyAllCapsSubtitles(useAllCapsPaymentsCategoriesSubtitles);
        // A new payment has no model until the recipient overview returns one
        // (handleRecipientResult); until then only the model-free steps of refreshAfterChange run.
        if (paymentData == null) {
            updateScreenByNavigation();
            handleOverviewNavigation();
            return;
        }
        // A given model goes through the full load, then a refresh that also sets editability,
        // entry-key actions and the first sub-screen.
        loadPaymentData(paymentData);
        refreshAfterChange();
        standingOrderSection.restoreFromPaymentData(paymentData);
        // The observers are attached before the lookup starts, so the response reaches
        // applyBankAddress or applyPostAddress. These reload the model and refresh the form.
        if (paymentData.shouldMakeGetAddressCall()) {
            observeAddressCalls();
            updateRecipientAddress();
        }
        updateActionStates(paymentData.getPaymentType());
        // Posted so the scroll happens after layout has measured the newly filled views.
        scrollView.post(this::scrollToTop);
    }

    @Override
    public void inflateContent(int contentLayoutRes, FrameLayout contentContainer, boolean attachToRoot) {
        // The view model is created between inflation and setLifecycleOwner, so the binding has it
        // before its LiveData bindings start observing.
        binding = (WizardLayoutBinding) DataBindingUtil.inflate(getLayoutInflater(), contentLayoutRes, contentContainer, attachToRoot);
        initViewModel();
        binding.setLifecycleOwner(this);
    }

    /**
     * Overridable layout resource; setContentLayout receives it from initViews.
     */
    public int getContentLayoutRes() {
        return R.layout.activity_payment_wizard;
    }

    /**
     * Initial title. updateTitle replaces it once the payment type is known.
     */
    public String getScreenTitle() {
        return getString(R.string.payment_wizard_title);
    }

    /**
     * Inflates the content into the screen's content frame (through inflateContent).
     */
    public final void setContentLayout(int contentLayoutRes) {
        // The content frame is made visible before inflation, which attaches straight into it.
        FrameLayout content = (FrameLayout) findViewById(R.id.content);
        content.setVisibility(View.VISIBLE);
        inflateContent(contentLayoutRes, content, true);
    }

    /**
     * Colours (resource ids) of the status bar, the expanded header (0 keeps the layout's), the
     * toolbar and its title.
     */
    public final void setToolbarColors(int statusBarColor, int headerColor, int toolbarColor, int titleColor) {
        // getColor(int) on Resources is the deprecated, theme-less overload, so these colours
        // resolve without the activity theme.
        getWindow().setStatusBarColor(getResources().getColor(statusBarColor));
        // A header colour of 0 skips the collapsing header and keeps its current background.
        if (headerColor != 0) {
            collapsingToolbar.setBackgroundResource(headerColor);
        }
        findViewById(R.id.toolbar).setBackgroundResource(toolbarColor);
        titleView.setTextColor(getResources().getColor(titleColor));
    }

    @Override
    public void submitResult(Object result, boolean goToNextPage) {
        // Called through WizardHost. The activity closes only when goToNextPage is true, and the
        // result object is not read.
        if(goToNextPage) {
            this.finish();
        }
    }

    public final void initViewModel(){
        // ViewModelProvider scopes the model to this activity, so the same instance returns after
        // a configuration change.
        PaymentWizardViewModel model = viewModel = new ViewModelProvider(this).get(PaymentWizardViewModel.class);
        binding.setViewModel(model);
        binding.bindings.bindViewModel(viewModel, this);
    }

    @Override
    public int getStyleRes() {
        return R.style.PaymentWizard;
    }

    @Override
    public String getFeatureName() {
        return Feature.accountTransfer.name();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(BackendResponseUtils.getSession() == null){
            handleMissingSession();
            return;
        }
        // Any returning sub-screen switches validation off, which changes isValidForPaymentType's
        // input and makes updateCurrencyNotification run validateForm.
        validationEnabled = false;
        LocaleHelper.setPersistedLocale(this);
        // The three inline cells are hidden first. The refreshes that follow show them again only
        // if their conditions still hold.
        hideNotifications();
        switch(requestCode) {
            // Request codes 6001 and 6005, opened by handleOverviewNavigation, both deliver a
            // recipient result and go through the same handler.
            case 6001:
                handleRecipientResult(data, resultCode);
                break;
            case 6002:
                onDebitAccountResult(data);
                break;
            case 6005:
                handleRecipientResult(data,resultCode);
                break;
            case 6006:
                // Additional-content results (request 6006) replace the controller's content and
                // amount models and the standing order's amount kind with the copies the
                // sub-screen returns.
                if(resultCode == RESULT_OK && data != null) {
                    Bundle extras = data.getExtras();
                    if(extras != null){
                        AdditionalContentModel contentModel = (AdditionalContentModel) extras.get("additional_content_view_model");
                        String standingOrderAmountTypeKind = (String) extras.get("standing_order_amount_type");
                        AmountAndCurrenciesModel amountModel = (AmountAndCurrenciesModel) extras.get("amount_currency_view_model");
                        paymentDataController.setAdditionalContent(contentModel);
                        paymentDataController.setAmountAndCurrencies(amountModel);
                        standingOrderSection.getStandingOrderModel().setAmountKind(standingOrderAmountTypeKind);
                        viewModel.analytics.trackAdditionalContent(
                                BackendResponseUtils.getPaymentDefaults(),
                                paymentDataController,
                                standingOrderSection.isStandingOrderActive()
                        );

                        // An express payment must run today. If the returned date is another day,
                        // it is replaced with today's date in the converter's format and pushed to
                        // the date view. A date three days ahead with express set therefore
                        // becomes today.
                        AdditionalContentModel paymentModel = paymentDataController.getAdditionalContent();
                        Date date = DateUtils.parseDottedDate(paymentModel.getExecutionDate());
                        Date today = new Date();
                        if(!DateUtils.isSameDayOfYear(date, today) && paymentDataController.getAdditionalContent().getExpressPayment()) {
                            paymentModel.setExecutionDate(DateConverter.formatDate(new Date(), (byte) 41));
                            updateExecutionDate();
                        }

                    }
                    // The full refresh runs even when the result carried no extras, as long as it
                    // was RESULT_OK with data.
                    refreshAll(false);
                }
                break;
            // Charge-option choice from RadioOptionsActivity, started by showChargeOptions.
            case 9753:
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                    int optionSelected = data.getExtras().getInt("radio_option_selected", -1);
                    // -1 is the default getInt is given for a missing key, so an absent selection
                    // leaves the charge options untouched.
                    if (optionSelected != -1) {
                        paymentDataController.getChargeState().setSelectedIndex(optionSelected);
                        // update selection to the correct charge option
                        String chargeOptionText = paymentDataController.getChargeState().getOptionLabel(optionSelected);
                        chargeOptionsItem.bind(chargeOptionText, stateManager.isEditable());
                        viewModel.analytics.trackChargeOption(String.valueOf(optionSelected));
                    }
                }
                break;
        }

        if (requestCode == 6001) {
            // After a recipient result the amount field gets focus 200 ms later, through a Handler
            // on the current thread's looper, rather than at once.
            new Handler().postDelayed(this::focusAmountDelayed, 200);
        }
        // Skipped when a cancelled overview has already closed the activity in handleCancelResult.
        if (!isFinishing()) {
            updateMessageField();
        }
    }

    private void focusAmountDelayed() {
        amountView.focusAmount();
    }

    /**
     * Without data nothing happens, not even the cancel handling. The method must return before
     * paymentData is read, because a new payment may not have one.
     */
    public final void handleRecipientResult(Intent data, int resultCode){
        if(data == null) {
            return;
        }

        // This local variable hides the field of the same name. It is the key the overview
        // returned, used for the cancel rule and for building a new model.
        String navigationType = data.getStringExtra("xtr_pmnt_nvgtn");

        handleCancelResult(resultCode,navigationType);
        // A cancelled overview closes the wizard; a new payment then has no model to fill.
        if (isFinishing()) {
            return;
        }
        // A new payment (opened without a model) is loaded as initViews loads a given one.
        final boolean newPayment = paymentData == null;

        // The overview returns either a full recipient form model under "xtr_rcpnt" or only an
        // account id under "crrnt_accnt".
        PaymentRecipientFormDataModel model = (PaymentRecipientFormDataModel) data.getSerializableExtra("xtr_rcpnt");
        if(model != null) {
            showAccountSectionWarning(model);
            // A new payment builds its model here. An existing one only swaps in the recipient.
            // Either way the state manager is re-initialised for the changed model.
            if (paymentData == null) {
                paymentData = new PaymentDataModel(model, navigationType, BackendResponseUtils.getInstance());
            } else {
                paymentData.setRecipientDataModel(model, BackendResponseUtils.getInstance());
            }
            stateManager.initialize(paymentData, esrHelper);
        } else {
            String beneficiaryAccountId = data.getStringExtra("crrnt_accnt");
            if(beneficiaryAccountId != null) {
                if (paymentData == null) {
                    // Account-id results also create a model when none exists, then set the
                    // beneficiary account from its permissions.
                    paymentData = new PaymentDataModel(navigationType, BackendResponseUtils.getInstance());
                }
                AccountPermissions beneficiaryAccount = BackendResponseUtils.getAccountPermissions(beneficiaryAccountId);
                paymentData.setBeneficiaryAccount(beneficiaryAccount, BackendResponseUtils.getInstance());
            }
        }

        // Account transfers (type 1) take the currency of the debit account's balance as the
        // selected currency.
        if (paymentData.getPaymentType() == 1 && paymentData.getDebitAccount() != null) {
            paymentDataController.getAmountAndCurrencies().setSelectedCurrency(paymentData.getDebitAccount().getBalance().getCurrency());
        }

        // A date already in the model is copied into the additional content, so the date view
        // shows it instead of the minimum date.
        final String executionDate = paymentData.getExecutionDate();
        if (executionDate != null) {
            paymentDataController.getAdditionalContent().setExecutionDate(executionDate);
        }
        // Only a payment that started without a model gets the full load, with recipient data and
        // defaults. An existing model gets only restorePaymentData.
        if (newPayment) {
            loadPaymentData(paymentData);
        }
        // restorePaymentData refreshes with recipientFieldChanged set to true, so a same-account
        // clash clears the debit side.
        restorePaymentData(paymentData);
        validateForm();
    }

    public final void handleCancelResult(int resultCode, String navigationType) {
        // 0 is Activity.RESULT_CANCELED. A cancelled overview closes the wizard unless it reported
        // the recipient-edit key.
        if(resultCode == 0){
            if(navigationType == null || !navigationType.equals("pmnt_entry_recipient_edit")) {
                finish();
            }
        } else {
            // On a non-cancel result the field, not the returned key, is checked. The
            // overview-type entries become "pmnt_entry_other" and the amount is focused after 200
            // ms.
            switch (this.navigationType){
                case "pmnt_entry_overview":
                case "pmnt_entry_overview_ccnt_trnsfr":
                case "pmnt_entry_slip_scanner":
                    this.navigationType = "pmnt_entry_other";
                    new Handler().postDelayed(this::focusAmount, 200);
                    break;
                default:
                    break;
            }
        }
    }

    private void focusAmount() {
        amountView.focusAmount();
    }

    /**
     * Full refresh order: editability, standing-order switch, read-only rule, bottom actions, type
     * error banner, first sub-screen, then the field refresh.
     */
    public final void refreshAfterChange() {
        applyEditableState();
        standingOrderSection.updateSwitchVisibility();
        handleNavigationUpdate();
        updateScreenByNavigation();
        handlePaymentTypeError();
        handleOverviewNavigation();
        refreshAll(false);
    }

    /**
     * recipientFieldChanged decides which side of a same-account clash updateRecipientFromResult
     * clears.
     */
    public final void refreshAll(final Boolean recipientFieldChanged) {
        updateAllState();
        updateAccountWarnings(recipientFieldChanged);
        updateCurrencyNotification(paymentDataController.getAmountAndCurrencies().getSelectedCurrency());
        updateExecutionDate();
        applyChargeOptionsState();
        updateMessageField();
        updateDecommissionState();
        updateMaxDates();
        showPaymentMessage(paymentData.getPaymentMessage());
        updateActionStates(paymentData.getPaymentType());
    }

    /**
     * Decommissioning states other than NONE cap the execution and standing-order dates at
     * esrHelper's deadline, provided the backend gives a final date. Long.MAX_VALUE lifts the cap.
     */
    public final void updateMaxDates() {
        final String maxDate = BackendResponseUtils.getGeneralPermissions().getEsrShutdownFinalDate();
        if (stateManager.getDecommissionState() != PaymentWizardStateManager.DECOM_STATE.NONE && maxDate != null) {
            final long esrDeadline = esrHelper.getMaxDate(maxDate);
            executionDateView.setMaxDate(esrDeadline);
            standingOrderSection.setMaxDecommissioningDate(esrDeadline);
        } else {
            executionDateView.setMaxDate(Long.MAX_VALUE);
            standingOrderSection.setMaxDecommissioningDate(Long.MAX_VALUE);
        }
    }

    public final void updateStandingOrderWarning() {
        // The banner appears only when the standing order is active and a debit account is set
        // that disallows standing orders. Otherwise it is removed by the same text.
        if (standingOrderSection.isStandingOrderActive() && paymentDataController.getDebitAccount() != null
                && (!paymentDataController.getDebitAccount().isAllowedStandingOrder())) {
            NotificationBanners.show(notificationPage, getResources().getString(R.string.standing_order_not_allowed), 3, false, false);
        } else {
            NotificationBanners.remove(notificationPage, getString(R.string.standing_order_not_allowed));
        }
    }

    public final void updateAccountWarnings(final Boolean recipientFieldChanged) {
        // The same-account check runs on the controller's account ids, then the standing-order
        // banner is re-evaluated.
        updateRecipientFromResult(paymentDataController.getRecipientAccountId(), paymentDataController.getDebitAccountId(), recipientFieldChanged);
        updateStandingOrderWarning();
    }

    public final void showDefaultErrorNotification() {
        notificationPage.showMessage(R.string.payment_not_supported, false, false);
    }

    public final void loadPaymentData(final PaymentDataModel model) {
        // The title follows the model's payment type before the controller is filled.
        updateTitle(model.getPaymentType());

        PermissionAndDefaultResponse permissionAndDefaultResponse = BackendResponseUtils.getPermissionAndDefault();
        PaymentDefaultsResponse defaultsResponse = BackendResponseUtils.getPaymentDefaults();

        // Recipient data, payment data and defaults are applied in this order, the defaults last
        // with the backend defaults response.
        paymentDataController.applyRecipientData(model, permissionAndDefaultResponse);
        paymentDataController.applyPaymentData(model, permissionAndDefaultResponse);
        paymentDataController.applyPaymentDefaults(model, permissionAndDefaultResponse, defaultsResponse);

        // false keeps whatever currency the controller already selected instead of forcing the
        // debit account's.
        updateCurrencies(false);
        viewModel.analytics.trackPaymentData(paymentDataController);
    }

    public final void restorePaymentData(final PaymentDataModel model) {
        // Unlike loadPaymentData, only the payment data is applied again. The selected currency is
        // forced from the debit account unless the model's currency came from a payment slip.
        updateTitle(model.getPaymentType());
        paymentDataController.applyPaymentData(model, BackendResponseUtils.getPermissionAndDefault());
        updateCurrencies(!model.isCurrencyFromPaymentSlip());
        refreshAll(true);
    }

    public final void applyPaymentToForm(Payment payment) {
        // The server's payment is merged into the model with the model's own payment type, then
        // the recipient part is applied to the controller.
        paymentData.fillDataWithPayment(payment, paymentData.getPaymentType(), Boolean.FALSE, BackendResponseUtils.getInstance());
        paymentDataController.applyRecipientData(paymentData, BackendResponseUtils.getPermissionAndDefault());
        refreshAll(false);
        paymentViewUpdater.updateBottomActions(bottomActions);

        // The debit account is replaced only when the payment names one and its permissions are
        // known. This happens after the refresh, so the views show it at the next refresh.
        if (payment.getDebitAccountId() == null) {
            return;
        }
        AccountPermissions permissions = BackendResponseUtils.getAccountPermissions(payment.getDebitAccountId());
        if (permissions == null) {
            return;
        }
        paymentDataController.setDebitAccount(permissions);
    }

    public final void handleOverviewNavigation() {
        // Chooses the sub-screen that opens over the form. "pmnt_entry_other" also opens the
        // overview, and every result returns as request 6001 or 6005.
        switch(this.navigationType){
            case "pmnt_entry_other":
            case "pmnt_entry_overview":
                PaymentIntentFactory.openOverview(this, true, 6001, "pmnt_entry_overview");
                overridePendingTransition(0, 0);
                break;
            case "pmnt_entry_qr_bill":
                // QR-bill and slip-scanner entries reuse paymentData's recipient model, so they
                // are reached only with a model loaded.
                PaymentIntentFactory.openRecipientFlow(this,
                        paymentData.getRecipientDataModel(),
                        null,
                        6005,
                        "pmnt_entry_qr_bill");
                break;
            case "pmnt_entry_overview_ccnt_trnsfr":
                PaymentIntentFactory.openPaymentForm(this,
                        true,
                        6001,
                        "pmnt_entry_overview_ccnt_trnsfr",
                        standingOrderSection.isStandingOrderActive(),
                        paymentData == null ? 1 : paymentData.getPaymentType(),
                        paymentData == null ? null : paymentData.getBeneficiaryAccount());
                overridePendingTransition(0, 0);
                break;
            case "pmnt_entry_slip_scanner":
                PaymentIntentFactory.openRecipientFlow(this,
                        paymentData.getRecipientDataModel(),
                        null,
                        6005,
                        "pmnt_entry_slip_scanner");
                break;
            default:
                // Any other entry key opens nothing and switches validation off.
                validationEnabled = false;
                break;
        }
    }

    @Override
    public void onNotificationDismissed() {
        notificationPage.hide(3);
    }

    public void applyChargeOptionsState() {
        // The model decides whether charge options apply. If not, the SEPA view and charge item
        // are hidden and their data reset, and the SEPA view is then rebuilt either way.
        if (paymentData.shouldSetupChargeOptions()) {
            initChargeOptions();
        } else {
            resetAccountViews();
        }
        refreshSepaView();
    }

    public final void resetAccountViews() {
        // Hiding is paired with resetting the controller's additional details and charge state, so
        // hidden values are not submitted.
        sepaView.setVisibility(View.GONE);
        paymentDataController.resetAdditionalDetails();
        chargeOptionsItem.setVisibility(View.GONE);
        paymentDataController.resetChargeState();
    }

    /**
     * Checks run in stages. Missing debit, recipient or amount data only removes the amount
     * banner. A disallowed WIR payment shows its banner and stops. Otherwise the amount is checked
     * by the rule for transfers (type 1) or for other payments.
     */
    public void validateForm() {
        final PaymentRecipientModel recipientViewModel = paymentDataController.getRecipient2();
        final AccountPermissions beneficiaryAccount = paymentDataController.getDebitAccount();
        final AmountAndCurrenciesModel amountAndCurrenciesViewModel = paymentDataController.getAmountAndCurrencies();

        if(!PaymentValidator.hasRequiredData(beneficiaryAccount, recipientViewModel, amountAndCurrenciesViewModel, paymentData.getPaymentType())){
            NotificationBanners.remove(notificationPage, getString(R.string.amount_invalid));
            return;
        }

        if(!isWirPaymentAllowed()) {
            NotificationBanners.show(notificationPage, getString(R.string.wir_payment_not_allowed), 3, false, false);
            return;
        }

        NotificationBanners.remove(notificationPage, getString(R.string.wir_payment_not_allowed));
        boolean isAmountValid = (paymentData.getPaymentType() == 1 ?
                PaymentValidator.isAccountTransferAmountValid(beneficiaryAccount, recipientViewModel,
                        amountAndCurrenciesViewModel) : PaymentValidator.isPaymentAmountValid(beneficiaryAccount, recipientViewModel,
                amountAndCurrenciesViewModel));
        if(!isAmountValid){
            NotificationBanners.show(notificationPage, getString(R.string.amount_invalid), 3, false, false);
        } else {
            NotificationBanners.remove(notificationPage, getString(R.string.amount_invalid));

        }
    }

    /**
     * When both ids name the same account, the side not just changed is cleared and flagged. With
     * recipientFieldChanged true the debit account is reset and its cell shows the warning. With
     * false the recipient is reset instead. Different accounts hide both cells.
     */
    public final void updateRecipientFromResult(final String recipientAccountId, final String debitAccountId, boolean changeWasMadeForRecipientField){
        if(PaymentValidator.isSameAccount(recipientAccountId, debitAccountId)) {
            if(changeWasMadeForRecipientField){
                debitAccountView.setAccount(R.string.select_debit_account);
                paymentData.setDebitAccount(null);
                debitNotification.showMessage(R.string.same_account_selected, false, true);
                debitNotification.setVisibility(View.VISIBLE);
            } else {
                recipientAccountView.setAccount(R.string.select_recipient_account);
                paymentData.setBeneficiaryAccount(null,null);
                recipientNotification.showMessage(R.string.same_account_selected, false, true);
                recipientNotification.setVisibility(View.VISIBLE);
            }
        } else {
            recipientNotification.setVisibility(View.GONE);
            debitNotification.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to the state manager's editable-or-partial-and-not-blocked rule, which
     * onRecipientEditClicked uses to allow the debit account picker.
     */
    public final boolean isEditable(){
        return stateManager.isEditableOrPartialAndNotBlocked();
    }

    public final void updateDecommissionState() {
        final String esrShutdownFinalDate = BackendResponseUtils.getGeneralPermissions().getEsrShutdownFinalDate();
        // In INFO state a reached deadline shows the deadline text at severity 3 and marks the
        // info phase active. Otherwise the info text is shown at severity 2 with the phase
        // inactive.
        if (stateManager.getDecommissionState() == PaymentWizardStateManager.DECOM_STATE.INFO) {
            int pattern = R.string.esr_decommission_info;
            int errorSeverity = 3;
            if (esrHelper.isDeadlineReached(paymentData, standingOrderSection)) {
                pattern = R.string.esr_decommission_deadline;
                stateManager.setInfoPhaseActive(true);
            } else {
                stateManager.setInfoPhaseActive(false);
                errorSeverity = 2;
            }
            NotificationBanners.show(notificationPage, getFormattedString(pattern, esrShutdownFinalDate), errorSeverity, false, false);
        } else if (stateManager.getDecommissionState() == PaymentWizardStateManager.DECOM_STATE.BLOCKING) {
            NotificationBanners.show(notificationPage, getFormattedString(R.string.esr_decommission_blocked, esrShutdownFinalDate), 3, false, false);
        } else {
            // Outside INFO and BLOCKING, all three texts are removed, formatted with the same date
            // as when they were shown, and the info phase is cleared.
            NotificationBanners.remove(notificationPage, getFormattedString(R.string.esr_decommission_info, esrShutdownFinalDate));
            NotificationBanners.remove(notificationPage, getFormattedString(R.string.esr_decommission_deadline, esrShutdownFinalDate));
            NotificationBanners.remove(notificationPage, getFormattedString(R.string.esr_decommission_blocked, esrShutdownFinalDate));
            stateManager.setInfoPhaseActive(false);
        }
    }

    public final void handlePaymentTypeError() {
        if (isOtherType()) {
            showNotSupported();
        }
    }

    /**
     * Type 6 is the only type counted as "other". It triggers the not-supported banner and the
     * read-only rule in refreshActionButtons.
     */
    public final boolean isOtherType() {
        return paymentData.getPaymentType() == 6;
    }

    public final void checkBeneficiaryAndSubmit(final boolean isValidation) {
        showProgress(true, R.id.progress_container);
        // Account transfers skip the beneficiary check and are dispatched at once with the
        // caller's isValidation. Every other type is dispatched after the check, with isValidation
        // always true.
        if (paymentData.getPaymentType() == 1) {
            dispatchPaymentType(paymentData.getPaymentType(), isValidation);
            return;
        }
        // Needs a recipient model with bank section data, since the bank number goes into the
        // template attributes.
        final Map<String, MustacheReplacementValue> additionalAttributes = MustacheAttributes.createAttributes(paymentDataController,
                paymentData.getRecipientDataModel().getBankSectionData().getBankNumber(),
                paymentData.getPaymentType(),
                standingOrderSection.isStandingOrderActive());
        ServiceLocator.getInstance().getRequests().getBankRequestService().checkBeneficiary(additionalAttributes, this)
                .addCallback(new ServiceCallback<CheckBeneficiaryResponse>(this) {
            @Override
            public void onFailure(Throwable t, String errorMessage) {
                // A failed check hides the spinner and shows the beneficiary-check banner. Nothing
                // is dispatched.
                showCancellationError();
            }

            @Override
            public void onSuccess(CheckBeneficiaryResponse result) {
                showProgress(false, R.id.progress_container);
                // The trust result is stored on the recipient, where isSignLaterAllowed and
                // finishPaymentWithMessage read it later.
                boolean beneficiaryTrusted = checkBeneficiaryTrusted(result);

                // The free-payment limit is recorded only for one-off payments here.
                // checkBeneficiaryForSigning records it for standing orders as well.
                if (!standingOrderSection.isStandingOrderActive()) {
                    applyFreePaymentLimit(result);
                }

                ServiceLocator.getInstance().getConfig().getConfig("payments");
                // An untrusted beneficiary needs sign-later to be available for this type. Without
                // it, the not-supported banner appears instead of a submission.
                if ((!PaymentUnsupportedHandler.isSignLaterAvailable(paymentData.getPaymentType(), new FeatureConfig(), BackendResponseUtils.getGeneralPermissions())) && !beneficiaryTrusted) {
                    showDefaultErrorNotification();
                } else {
                    dispatchPaymentType(paymentData.getPaymentType(), true);
                }
            }
        });
    }

    /**
     * Signing path. Transfers (type 1) submit the sight visa at once with no standing-order id.
     * Other types check the beneficiary first. Both routes end in sightVisaCallback.
     */
    public final void checkBeneficiaryForSigning() {
        showProgress(true, R.id.progress_container);
        PaymentRecipientFormDataModel recipientFormDataModel = paymentData.getRecipientDataModel();
        // Unlike checkBeneficiaryAndSubmit, a missing recipient model or bank section gives a null
        // bank number instead of failing.
        final BankNumber bankNumber = (recipientFormDataModel != null && recipientFormDataModel.getBankSectionData() != null) ?
                recipientFormDataModel.getBankSectionData().getBankNumber() : null;
        if (paymentData.getPaymentType() == 1) {
            ServiceLocator.getInstance().getRequests().getBankRequestService().submitVisa(this,
                    paymentData.getOrderId(),
                    paymentData.getPaymentId(),
                    null)
                    .addCallback(sightVisaCallback);
            return;
        }
        final Map<String, MustacheReplacementValue> attributes =
                MustacheAttributes.createAttributes(paymentDataController, bankNumber, paymentData.getPaymentType(), standingOrderSection.isStandingOrderActive());
        ServiceLocator.getInstance().getRequests().getBankRequestService().checkBeneficiary(attributes, this)
                .addCallback(new ServiceCallback<CheckBeneficiaryResponse>(this) {
            @Override
            public void onFailure(Throwable t, String errorMessage) {
                showCancellationError();
            }

            @Override
            public void onSuccess(CheckBeneficiaryResponse result) {
                showProgress(false, R.id.progress_container);
                boolean beneficiaryTrusted = checkBeneficiaryTrusted(result);

                applyFreePaymentLimit(result);

                ServiceLocator.getInstance().getConfig().getConfig("payments");
                if ((!PaymentUnsupportedHandler.isSignLaterAvailable(paymentData.getPaymentType(), new FeatureConfig(), BackendResponseUtils.getGeneralPermissions())) && !beneficiaryTrusted) {
                    showDefaultErrorNotification();
                } else {
                    // An empty string is sent when no standing-order id exists.
                    String standingOrderId = standingOrderSection.getOrderId() != null ? standingOrderSection.getOrderId() : "";
                    ServiceLocator.getInstance().getRequests().getBankRequestService()
                            .submitVisa(PaymentWizardActivity.this,
                            paymentData.getOrderId(),
                            paymentData.getPaymentId(), standingOrderId)
                            .addCallback(sightVisaCallback);
                }
            }
        });
    }

    public final void applyFreePaymentLimit(CheckBeneficiaryResponse response) {
        // Copies the server's free-payment flag onto the recipient. sightVisaCallback and
        // finishPaymentWithMessage read it back as 0 or 1.
        paymentDataController.getRecipient2().getRecipient().setIsFreePaymentAmountLimit(response.getIsFreePaymentAmountLimit());
    }

    public final boolean checkBeneficiaryTrusted(CheckBeneficiaryResponse response) {
        // A null response counts as untrusted. The value is both stored and returned.
        boolean trusted = response != null && response.isBeneficiaryTrusted();
        paymentDataController.getRecipient2().getRecipient().setBeneficiaryTrusted(trusted);
        return trusted;
    }

    public final String appendFreePaymentNotice(String message, boolean isUnderLimit){
        // Adds a newline and the below-limit or above-limit text. For example, "Done" with
        // isUnderLimit true becomes "Done\n" followed by the below-limit string.
        int stringId = isUnderLimit ? R.string.free_payment_below_limit : R.string.free_payment_above_limit;
        return message.concat("\n").concat(getString(stringId));
    }

    public final void showConclusion(String message, String result) {
        // Resets processing and the spinner before leaving for the conclusion screen. The fourth
        // argument is always false here.
        processing = false;
        showProgress(false, R.id.progress_container);
        PaymentIntentFactory.openConclusion(this, result, message, false, true);
    }

    public final void dispatchPaymentType(final int paymentType, final boolean isValidation) {
        // Empty ids are used when no model exists. The submitter's own ids were fixed when it was
        // created.
        String orderID = "";
        String paymentId = "";

        if (paymentData != null) {
            orderID = paymentData.getOrderId();
            paymentId = paymentData.getPaymentId();
        }

        final AdditionalContentModel model = paymentDataController.getAdditionalContent();

        boolean isWagePayment = false;
        if(model != null) {
            // The flag is true when the content has a reference or wage payments are not allowed,
            // and false when no additional content exists.
            isWagePayment = model.hasReference() || !model.isWagePaymentAllowed();
        }

        // A standing order of any type but transfer needs sign-later. Otherwise a dialog says it
        // is not supported and nothing is submitted.
        if (standingOrderSection.isStandingOrderActive() && !isSignLaterAllowed() && paymentType != 1){
            DialogHelper.showMessage(this, getString(R.string.payment_not_supported));
            return;
        }

        processing = true;
        showProgress(true, R.id.progress_container);

        // The standing-order model is told the type before submission, since the transfer path
        // hands it the whole section.
        standingOrderSection.getStandingOrderModel().setPaymentType(paymentType);

        // Payment types follow PaymentType: 1 account transfer, 2 orange payment slip, 3 red
        // payment slip, 4 domestic, 5 international. Type 6 and any other value submit nothing.
        switch (paymentType) {
            case 1:
                paymentSubmitter.submitAccountTransfer(isValidation,orderID,paymentId,standingOrderSection);
                break;
            case 4:
                paymentSubmitter.submitDomesticPayment(isValidation,isWagePayment);
                break;
            case 5:
                paymentSubmitter.submitForeignPayment(isValidation,isWagePayment);
                break;
            case 2:
                paymentSubmitter.submitPaymentSlip(isValidation,isWagePayment);
                break;
            case 3:
                paymentSubmitter.submitEuroPaymentSlip(isValidation,isWagePayment);
                break;
            default:
                showProgress(false, R.id.progress_container);
                break;
        }
    }

    public final boolean isSignLaterAllowed(){
        boolean beneficiaryTrusted = paymentDataController.getRecipient2().isBeneficiaryTrusted();
        if(beneficiaryTrusted){
            return true;
        }
        boolean supported = ServiceLocator.getInstance().getFeaturesConfiguration().getServerExtraFeatures().canSignStandingOrders();
        return PaymentUnsupportedHandler.isSignLaterAvailable(paymentData.getPaymentType(), new FeatureConfig(), BackendResponseUtils.getGeneralPermissions()) && supported;
    }

    public final void handleNavigationUpdate() {
        switch (this.navigationType){
            case "pmnt_entry_sign_later_payments":
            case "pmnt_entry_visieren":
            case "pmnt_entry_pending_payments":
                if(!standingOrderSection.isStandingOrderActive()) {
                    viewModel.setEditable(false);
                }
                break;
            default:
                break;
        }
    }

    public final void showCancellationError() {
        showProgress(false, R.id.progress_container);
        NotificationBanners.show(notificationPage, getResources().getString(R.string.beneficiary_check_failed), 3, false, false);
    }

    public final void showNotSupported() {
        showProgress(false, R.id.progress_container);
        NotificationBanners.show(notificationPage, getResources().getString(R.string.payment_type_not_supported), 2, false, false);
    }

    /**
     * processing is cleared and both buttons disabled before the conclusion screen opens.
     */
    public final void finishPaymentWithMessage(String message, String status){
        processing = false;
        bottomActions.setButtonsEnabled(false, true);
        showProgress(false, R.id.progress_container);
        boolean isBeneficiaryTrusted = paymentDataController.getRecipient2().isBeneficiaryTrusted();
        // trustedLater is true for an untrusted beneficiary on any type except transfer, and is
        // passed to the conclusion screen.
        boolean trustedLater = !isBeneficiaryTrusted && (1 != paymentData.getPaymentType());
        int freePaymentAmountLimit = paymentDataController.getRecipient2().isFreePaymentBelowAmountLimit();

        // The notice is added for an untrusted beneficiary with flag 0 (above-limit text) or a
        // trusted one with flag 1 (below-limit text). For example, trusted with flag 0 leaves the
        // message unchanged.
        if ((!isBeneficiaryTrusted && freePaymentAmountLimit == 0) ||
                isBeneficiaryTrusted && freePaymentAmountLimit == 1) {
            message = appendFreePaymentNotice(message, freePaymentAmountLimit == 1);
        }

        PaymentIntentFactory.openConclusion(this,
                status,
                message,
                trustedLater,
                true);
    }

    public final void updateRecipientAddress() {
        final PaymentRecipientFormDataModel recipientFormDataModel = paymentData.getRecipientDataModel();
        // The type comes from the recipient model's account section, not from paymentData.
        int paymentType = recipientFormDataModel.getAccountSectionData().getPaymentType();
        // Payment slips (types 2 and 3) use the post account address lookup. All other types use
        // the bank account lookup.
        if (paymentType != 2 && paymentType != 3) {
            paymentRepository.loadBankAccountAddress(recipientFormDataModel);
        } else {
            paymentRepository.loadPostAccountAddress(recipientFormDataModel);
        }
    }

    public final void observeAddressCalls(){
        // Observers are bound to this activity's lifecycle, so they stop when it is destroyed.
        // Each address response reloads the whole model.
        Observer<AddressForBankAccountResponse> bankObserver = this::applyBankAddress;
        Observer<AddressForPostAccountResponse> postObserver = this::applyPostAddress;
        Observer<Boolean> loadingObserver = this::onProgressVisibilityChanged;

        paymentRepository.getBankAccountAddress().observe(this, bankObserver);
        paymentRepository.getPostAccountAddress().observe(this, postObserver);
        paymentRepository.isLoading().observe(this, loadingObserver);
    }

    private void applyBankAddress(AddressForBankAccountResponse response){
        // The address is merged into the recipient model, then the full load and refresh run as in
        // initViews.
        paymentData.getRecipientDataModel().updateWithAddress(response);
        loadPaymentData(paymentData);
        refreshAfterChange();
    }

    private void applyPostAddress(AddressForPostAccountResponse response){
        paymentData.getRecipientDataModel().updateWithAddress(response);
        loadPaymentData(paymentData);
        refreshAfterChange();
    }

    private void onProgressVisibilityChanged(Boolean showLoading) {
        // The repository's loading flag drives the same progress container as submissions.
        showProgress(showLoading, R.id.progress_container);
    }

    public final void handlePaymentResponse(final SubmitPaymentResponse response) {
        // Final, non-validation submission. false tells the formatter this is not a validation
        // pass, and either branch ends on the conclusion screen.
        MessageFormatter.showResult(false, this, new ResultCallback(){
            @Override
            public void onSuccess(String successMessage, boolean revalidate) {
                String conclusionMessage = PaymentSuccessMessages.create(
                        PaymentWizardActivity.this,
                        response,
                        paymentDataController,
                        standingOrderSection.isStandingOrderActive());
                finishPaymentWithMessage(conclusionMessage, "OK");
            }

            @Override
            public void onFailure(String failureMessage, String state) {
                // The first server message wins, or the local payment-failed text is used.
                String conclusionMessage = (response.getMessages() != null && response.getMessages().size() > 0)
                        ? response.getMessages().get(0).getMessage() : getResources().getString(R.string.payment_failed);
                finishPaymentWithMessage(conclusionMessage, "FAILED");
            }
        }, response);
    }

    public final void handlePaymentSubmitted(final Payment payment, final SubmitPaymentResponse response) {
        // Validation pass. On success the returned payment is merged into the form and dispatched
        // again, with revalidate deciding whether that dispatch validates again or submits.
        MessageFormatter.showResult(true, this, new ResultCallback() {
            @Override
            public void onSuccess(String successMessage, boolean revalidate) {
                applyPaymentToForm(payment);
                dispatchPaymentType(paymentData.getPaymentType(), revalidate);
            }

            @Override
            public void onFailure(String failureMessage, String state) {
                // For the states "OK" and "FAILED" the returned payment is still merged and the
                // standing order's execute-on value is refreshed from the execution date. Any
                // other state only resets processing and the spinner.
                if (state.equals("OK") || state.equals("FAILED")) {
                    applyPaymentToForm(payment);
                    if (paymentDataController != null && standingOrderSection.getStandingOrderModel() != null) {
                        standingOrderSection.refreshExecuteOn(paymentDataController.getAdditionalContent().getExecutionDate());
                    }
                }
                processing = false;
                showProgress(false, R.id.progress_container);
            }
        }, response);
    }

    public final void submitWithValidation() {
        // Ignored while a submission runs. Focus is cleared first, so a field still being edited
        // commits its value through its listener.
        if (!processing) {
            FocusUtils.clearFocus(bottomActions);
            checkBeneficiaryAndSubmit(true);
        }
    }

    public final void hideNotifications(){
        // Hides only the three inline cells. The banner page is untouched.
        currencyNotification.setVisibility(View.GONE);
        debitNotification.setVisibility(View.GONE);
        recipientNotification.setVisibility(View.GONE);
    }

    public final void setAccountLabel(boolean useAllCapsPaymentsCategoriesSubtitles, PaymentWizardAccountView view,
                                 int stringId, boolean hideArrow) {
        // The arrow icon is only ever hidden here, never shown again.
        view.setLabel(getString(stringId), useAllCapsPaymentsCategoriesSubtitles);
        if (hideArrow) {
            view.hideIcon();
        }
    }

    public final void updateAllState() {
        // Pushes the controller's accounts, reference, currencies, amount, date and note into the
        // views, reading the display flags and base currency fresh on each call.
        boolean showCurrency = FeatureConfig.isCurrencyShown();
        String baseCurrency = BackendResponseUtils.getBaseCurrency();
        boolean shouldShowDecimalPlaces = FeatureConfig.isDecimalPlacesShown();
        paymentViewUpdater.updateRecipientAccount(recipientAccountView, showCurrency, baseCurrency, shouldShowDecimalPlaces);
        paymentViewUpdater.updateDebitAccount(debitAccountView, showCurrency, baseCurrency, shouldShowDecimalPlaces);
        paymentViewUpdater.updateReferenceNumber(paymentData.getPaymentType(), referenceNumberView);
        AmountAndCurrenciesModel model = paymentDataController.getAmountAndCurrencies();
        amountView.setAvailableCurrencies(model.getCurrenciesList());
        amountView.selectCurrency(model.getSelectedCurrency());
        amountView.setAmount(model.getAmount());

        executionDateView.setDate(paymentDataController.getAdditionalContent().getExecutionDate());
        messageField.setContent(paymentDataController.getAdditionalContent().getNotification());
        standingOrderSection.applyExecutionDate(paymentDataController.getAdditionalContent().getExecutionDate());
    }

    private void onExecutionDateChanged(String executionDate) {
        // The date is written to the controller and to the model so both agree, then the standing
        // order and the decommissioning banner follow it.
        paymentDataController.getAdditionalContent().setExecutionDate(executionDate);
        paymentData.setExecutionDate(executionDate);
        standingOrderSection.refreshExecuteOn(executionDate);
        updateDecommissionState();
        refreshActionButtons();
    }

    private void onRecipientNoteChanged(String notification) {
        paymentDataController.setRecipientNote(notification);
    }

    private void onReferenceClicked() {
        // The account selection for the reference opens with the editable-or-partial flag, while
        // onAccountClicked passes plain isEditable.
        PaymentIntentFactory.openAccountSelection(this, paymentData, standingOrderSection.isStandingOrderActive(), "REFERENCE_CLICKED", stateManager.isEditableOrPartialAndNotBlocked());
    }

    private void onAccountClicked() {
        // Amount focus is dropped first, so the field does not keep the keyboard behind the
        // selection screen.
        amountView.clearAmountFocus();
        PaymentIntentFactory.openAccountSelection(this,
                paymentData,
                standingOrderSection.isStandingOrderActive(),
                "ACCOUNT_CLICKED",
                stateManager.isEditable());
    }

    /**
     * Handles request 6002. The debit account is written to the model and the controller, and the
     * currency list is rebuilt without forcing a selection.
     */
    public final void onDebitAccountResult(final Intent data) {
        if (data != null) {
            final AccountPermissions accountPermissions =
                    BackendResponseUtils.getAccountPermissions(data.getStringExtra("crrnt_accnt"));

            paymentData.setDebitAccount(accountPermissions);
            paymentDataController.applyWagePaymentAllowed(accountPermissions);
            paymentDataController.setDebitAccount(accountPermissions);
            updateCurrencies(false);
            final String selectedCurrency = paymentDataController.getAmountAndCurrencies().getSelectedCurrency();
            final String debitCurrency = accountPermissions.getBalance().getCurrency();
            // When WIR is allowed, the list holds the debit currency and another one is selected,
            // the debit currency is selected and a banner says so. For example, CHF selected with
            // a EUR debit account and EUR in the list switches to EUR.
            if (isWirPaymentAllowed() && !selectedCurrency.equals(debitCurrency)
                    && paymentDataController.getAmountAndCurrencies().getCurrenciesList().contains(debitCurrency)) {
                paymentDataController.getAmountAndCurrencies().setSelectedCurrency(debitCurrency);
                NotificationBanners.show(notificationPage, getResources().getString(R.string.currency_changed), 2, true, true);
            }
            // Transfers always take the debit account's currency, whether or not the WIR branch
            // ran.
            if (paymentData.getPaymentType() == 1) {
                paymentDataController.getAmountAndCurrencies().setSelectedCurrency(debitCurrency);
            }
            validateForm();
            refreshAll(false);
        }
    }

    public final boolean isWirPaymentAllowed() {
        // Transfers use the WIR account-transfer permission. Every other type uses the WIR
        // payment-slip permission.
        return paymentData.getPaymentType() == 1 ?
                BackendResponseUtils.getGeneralPermissions().isWirAccountTransferAllowed() :
                BackendResponseUtils.getGeneralPermissions().isWirPaymentSlipAllowed();
    }

    private void onExecutionCountChanged(String executionCount) {
        // Integer.parseInt throws NumberFormatException for text that is not a decimal integer, so
        // the view must deliver digits only.
        standingOrderSection.setExecutionCount(Integer.parseInt(executionCount),false);
    }

    private void onUntilDateChanged(String untilDate) {
        // Focus leaves the standing-order view before the end date is stored, then the action
        // state is recomputed.
        FocusUtils.clearFocus(standingOrderSection.getStandingOrderView());
        standingOrderSection.setSpecificEndDate(untilDate,false);
        updateActionStates(paymentData.getPaymentType());
    }

    private void onSuspendEndDateChanged(String endDate) {
        FocusUtils.clearFocus(standingOrderSection.getStandingOrderView());
        standingOrderSection.getStandingOrderModel().getSuspendStandingOrderDate().setEndDate(endDate);
        updateActionStates(paymentData.getPaymentType());
    }

    private void onStartDateChanged(String startDate, long millis, int clickSource) {
        // The start date goes to the model and the view. The end date is moved to fit it, and the
        // minimum start date is reset from the execution date.
        standingOrderSection.getStandingOrderModel().getStandingOrderDate().setStartDate(startDate);
        standingOrderSection.getStandingOrderView().setStartDate(startDate);
        standingOrderSection.getStandingOrderView().getUntilView().adjustEndDate(startDate);
        standingOrderSection.setMinStartDate(paymentDataController.getAdditionalContent().getExecutionDate());
        updateActionStates(paymentData.getPaymentType());
        updateDecommissionState();
        refreshActionButtons();
    }

    private void onSuspendStartDateChanged(StandingOrderSuspendView view, String startDate, long millis, int clickSource) {
        standingOrderSection.getStandingOrderModel().setSuspendStandingOrderStartDate(startDate);
        view.setStartDate(startDate);
        // adjustEndDate returns the end date after adjustment. That value is stored, so the model
        // matches the view.
        String endDate = view.getEndDateView().adjustEndDate(startDate);
        standingOrderSection.getStandingOrderModel().setSuspendStandingOrderEndDate(endDate);
        updateActionStates(paymentData.getPaymentType());
    }

    private void onStandingOrderToggled(final boolean isChecked) {
        // The model's start date is written into the view before toggling, so switching on shows
        // the stored date.
        standingOrderSection.getStandingOrderView().setStartDate(
                standingOrderSection.getStandingOrderModel().getStandingOrderDate().getStartDate());
        standingOrderSection.toggleStandingOrder(isChecked, executionDateView, paymentDataController.getAmountAndCurrencies());
        updateDecommissionState();
        updateActionStates(paymentData.getPaymentType());
        // Scrolls to the switch only when switching on with no banner page showing. It is posted
        // so the scroll follows layout.
        if(isChecked && !notificationPage.isShown()){
            new Handler().post(this::scrollToStandingOrder);
        }
        refreshSepaView();
    }

    private void scrollToStandingOrder(){
        scrollView.smoothScrollTo(0,standingOrderSection.getStandingOrderSwitch().getTop());
    }

    /**
     * which indexes getExecuteOnOptions: 0 until cancelled, 1 until a date, 2 a number of
     * executions. Choosing 1 sets the end date to the start date, and 2 starts the count at 1.
     */
    private void onStandingOrderTypeSelected(int which, int option2, int option3){
        standingOrderSection.getStandingOrderModel().getStandingOrderDate().setType((short) which);
        if(which == 1){
            String endDate = standingOrderSection.getStandingOrderView().getStartDateView().getExecutionDate();
            standingOrderSection.setSpecificEndDate(endDate, false);
        } else if(which == 2){
            standingOrderSection.setExecutionCount(1, false);
        } else if(which == 0){
            standingOrderSection.setUntilCanceled(false);
        }
        standingOrderSection.refreshView();
        pickerContainer.setVisibility(View.GONE);
    }

    /**
     * which indexes getPeriodicityOptions: 0 unlimited, 1 until a date. Only 1 sets the end date,
     * copied from the start date.
     */
    private void onSuspendEndingTypeSelected(final StandingOrderSuspendView suspendView, int which, int option2, int option3) {
        standingOrderSection.getStandingOrderModel().getSuspendStandingOrderDate().setType((short) which);
        if(which == 1){
            String endDate = suspendView.getStartDateView().getExecutionDate();
            standingOrderSection.getStandingOrderModel().setSuspendStandingOrderEndDate(endDate);
        }
        standingOrderSection.refreshView();
        pickerContainer.setVisibility(View.GONE);
    }

    private void onSuspendSwitchChanged(final StandingOrderSuspendView view, boolean isChecked) {
        // Switching on with no stored suspension start takes the standing order's start date, then
        // copies the view's resulting dates into the model. Switching off hides the dates and
        // resets them.
        if(isChecked){
            view.setVisibilityToDateContainer(View.VISIBLE);
            if(StringUtils.isBlank(standingOrderSection.getStandingOrderModel().getSuspendStandingOrderDate().getStartDate())) {
                view.applyInterruptionDate(standingOrderSection.getStandingOrderModel().getStandingOrderDate().getStartDate());
                standingOrderSection.getStandingOrderModel().setSuspendStandingOrderStartDate(view.getStartDateView().getExecutionDate());
                standingOrderSection.getStandingOrderModel().setSuspendStandingOrderEndDate(view.getEndDateView().getExecutionDate());
                standingOrderSection.refreshView();
            }
        } else {
            view.setVisibilityToDateContainer(View.GONE);
            standingOrderSection.getStandingOrderModel().resetSuspendStandingOrderDates();
        }
    }

    private void onAdditionalContentClicked(View view) {
        final AdditionalContentModel model = paymentDataController.getAdditionalContent();
        final AmountAndCurrenciesModel amountAndCurrenciesModel = paymentDataController.getAmountAndCurrencies();
        final boolean isPeriodicPayment = standingOrderSection.isStandingOrderActive();

        // The result returns as request 6006 with the content, amount and amount-kind extras that
        // onActivityResult reads.
        startActivityForResult(PaymentIntentFactory.createAdditionalContentIntent(this,
                model,
                amountAndCurrenciesModel,
                standingOrderSection.getStandingOrderModel().getAmountKind(),
                isPeriodicPayment,
                paymentData.getPaymentType(),
                stateManager.isEditable()),
                6006);
    }

    public final void selectCurrentPeriod(ArrayList<ExecutionPeriod> periodsAvailable) {
        // Selects the index whose period id matches the stored one, and the last match wins. With
        // no stored period, index 0 is selected.
        if (standingOrderSection.getStandingOrderModel().getPeriodicityAndExecuteOn() != null) {
            PeriodicityAndExecuteOn period = standingOrderSection.getStandingOrderModel().getPeriodicityAndExecuteOn();
            for (ExecutionPeriod p : periodsAvailable) {
                if (p.getPeriodId() == period.getPeriodId()) {
                    int index = periodsAvailable.indexOf(p);
                    optionPicker.setSelectedIndex(index);
                }
            }
        } else {
            optionPicker.setSelectedIndex(0);
        }
    }

    private void selectExecutionPeriod(ArrayList<ExecutionPeriod> executionPeriods, int listViewItem, int option2, int option3) {
        // The picker index maps straight into the list copy the picker was filled with.
        ExecutionPeriod executionPeriod = executionPeriods.get(listViewItem);
        pickerContainer.setVisibility(View.GONE);
        standingOrderSection.setExecutionPeriod(executionPeriod);
    }

    public final void selectPeriodicity(){
        // Does nothing when the stored execute-on value is null. Period ids 2 and -1 search the
        // options by tuple value and fall back to 0. Other ids search for a tuple of the value
        // paired with itself, which gives -1 when absent.
        if (standingOrderSection.getStandingOrderModel().getPeriodicityAndExecuteOn().getExecuteOn() != null) {
            int periodId = standingOrderSection.getStandingOrderModel().getPeriodicityAndExecuteOn().getPeriodId();
            PeriodicityAndExecuteOn periodicityAndExecuteOn = standingOrderSection.getStandingOrderModel().getPeriodicityAndExecuteOn();
            final int index;
            if(periodId == 2 || periodId == -1){
                String lastPeriodicity = periodicityAndExecuteOn.getExecuteOn();
                int pi = 0;
                for(int i = 0; i < periodicityAndExecuteOn.getExecuteOnOptions().size(); i++){
                    final String value = (String) ((Tuple) periodicityAndExecuteOn.getExecuteOnOptions().get(i)).getValue();
                    if(value.equals(lastPeriodicity)){
                        pi = i;
                        break;
                    }
                }
                index = pi;
            } else {
                String lastPeriodicity = periodicityAndExecuteOn.getExecuteOn();
                index = periodicityAndExecuteOn.getExecuteOnOptions().indexOf(new Tuple<>(lastPeriodicity, lastPeriodicity));
            }
            optionPicker.setSelectedIndex(index);
            optionPicker.setSelectedIndex(index);
        }
    }

    private void selectExecuteOn(int listViewItem, int option2, int option3) {
        standingOrderSection.selectExecuteOn(listViewItem);
    }

    public final void updateCurrencyNotification(String currency) {
        // The cell is hidden first and shown again only when a debit account exists, forbids this
        // currency and the state is editable.
        currencyNotification.setVisibility(View.GONE);
        if (paymentDataController.getDebitAccount() != null
                && !PaymentValidator.isCurrencyAllowed(currency, paymentDataController.getDebitAccount())
                && stateManager.isEditable()) {
            currencyNotification.showMessage(R.string.currency_not_allowed, false, true);
            currencyNotification.setVisibility(View.VISIBLE);
        }
        if (!validationEnabled) {
            validateForm();
        }
    }

    private void onCancelOptionSelected(int optionIndex) {
        // Option 0 validates and submits, 1 opens the cancel confirmation, and any other index
        // does nothing.
        if (optionIndex != 0) {
            if (optionIndex == 1) {
                showSigningDialog();
            }
        } else {
            validateAndSubmit();
        }
    }

    public final void showOverviewDialog() {
        // No primary label, only the cancel action, whose choice goes to onConfirmSelected.
        bottomActions.showHorizontalActions(null, getString(R.string.action_cancel), this::onConfirmSelected);
        stateManager.refreshButtonStates();
        refreshActionButtons();
    }

    public final void showCancelDialogPending() {
        // Confirm submits with validation and cancel opens the confirmation, through
        // onOptionSelected.
        bottomActions.showHorizontalActions(
                getString(R.string.action_confirm),
                getString(R.string.action_cancel),
                this::onOptionSelected
        );
        stateManager.refreshButtonStates();
        refreshActionButtons();
    }

    public final void showCancelDialogWithStandingOrder() {
        // Same labels as the pending-payment actions, but confirm goes through validateAndSubmit
        // without the processing guard.
        bottomActions.showHorizontalActions(
                getString(R.string.action_confirm),
                getString(R.string.action_cancel),
                this::onCancelOptionSelected
        );
        stateManager.refreshButtonStates();
        refreshActionButtons();
    }

    private void onConfirmSelected(int which){
        if (which == 1) {
            showSigningDialog();
        }
    }

    public final void updateTitle(int paymentType) {
        // Sets both the activity title and the toolbar title from the type, so the collapsed and
        // expanded toolbars agree.
        String title = getString(getPaymentTypeTitle(paymentType));
        setTitle(title);
        setToolbarTitle(title);
    }

    public final int getPaymentTypeTitle(int paymentType) {
        // Types 1 to 6 have titles of their own, and any other value, 0 included, gets the generic
        // title.
        switch (paymentType) {
            case 1:
                return R.string.title_account_transfer;
            case 4:
                return R.string.title_domestic_payment;
            case 5:
                return R.string.title_foreign_payment;
            case 2:
                return R.string.title_payment_slip;
            case 3:
                return R.string.title_euro_payment_slip;
            case 6:
                return R.string.title_other_payment;
            default:
                return R.string.title_payment;
        }
    }

    private void showPeriodicityPicker() {
        FocusUtils.clearFocus(standingOrderSection.getStandingOrderView());
        List<ExecutionPeriod> pList = BackendResponseUtils.getExecutionPeriods();
        // The backend list is copied so that the picker and the selection lambda index the same
        // list.
        ArrayList<ExecutionPeriod> periodsAvailable = new ArrayList<>(pList);
        optionPicker.setItems(periodsAvailable);
        optionPicker.setCyclic(false);
        selectCurrentPeriod(periodsAvailable);
        optionPicker.setOnItemSelectedListener((listViewItem, option2, option3) -> selectExecutionPeriod(periodsAvailable, listViewItem, option2, option3));
        optionPicker.show();
    }

    private void showHolidayRulesPicker() {
        FocusUtils.clearFocus(standingOrderSection.getStandingOrderView());
        final ArrayList<HolidayRules> holidayRules = BackendResponseUtils.getHolidayRulesList();
        optionPicker.setItems(holidayRules);
        // The stored rule is located with indexOf, so selection depends on HolidayRules equality.
        // A rule that is not found yields -1.
        optionPicker.setSelectedIndex(holidayRules.indexOf(standingOrderSection.getStandingOrderModel().getHolidayRules()));
        optionPicker.setCyclic(false);
        optionPicker.setOnItemSelectedListener(new PickerDialog.Listener() {
            @Override
            public void onSelected(int options1, int option2, int options3) {
                standingOrderSection.getStandingOrderModel().setHolidayRules(holidayRules.get(options1));
                standingOrderSection.getStandingOrderView().getNonWorkingDaysView().setValue(holidayRules.get(options1).getDescription());
            }
        });
        optionPicker.show();
    }

    private void showEndingTypePicker() {
        FocusUtils.clearFocus(standingOrderSection.getStandingOrderView());
        ArrayList<String> endingTypes = getExecuteOnOptions();
        optionPicker.setItems(endingTypes);
        optionPicker.setCyclic(false);
        // The current label is looked up in the option texts. A label that matches none gives -1.
        int selectedIndex = endingTypes.indexOf(standingOrderSection.getStandingOrderView().getEndingTypeView().getValue());
        optionPicker.setSelectedIndex(selectedIndex);
        optionPicker.setOnItemSelectedListener(this::onStandingOrderTypeSelected);
        optionPicker.show();
    }

    private void showSuspendEndingPicker(final StandingOrderSuspendView suspendView) {
        FocusUtils.clearFocus(standingOrderSection.getStandingOrderView());
        ArrayList<String> endingTypes = getPeriodicityOptions();
        optionPicker.setItems(endingTypes);
        optionPicker.setCyclic(false);
        int selectedIndex = endingTypes.indexOf(suspendView.getEndingTypeView().getValue());
        optionPicker.setSelectedIndex(selectedIndex);
        optionPicker.setOnItemSelectedListener((listViewItem, option2, option3) -> onSuspendEndingTypeSelected(suspendView, listViewItem, option2, option3));
        optionPicker.show();
    }

    private void onRetryOption(int which){
        // The option index is not read. Any choice retries unless a submission is running.
        FocusUtils.clearFocus(bottomActions);
        if(!processing){
            checkBeneficiaryAndSubmit(true);
        }
    }

    public final ArrayList<String> getExecuteOnOptions() {
        // The order here is the index order that onStandingOrderTypeSelected switches on.
        String option1 = getResources().getString(R.string.ending_unlimited);
        String option2 = getResources().getString(R.string.ending_until_date);
        String option3 = getResources().getString(R.string.ending_number_of_executions);
        return new ArrayList<>(
                Arrays.asList(option1, option2, option3));
    }

    public final ArrayList<String> getPeriodicityOptions() {
        // The first two ending texts, in the order onSuspendEndingTypeSelected expects.
        String option1 = getResources().getString(R.string.ending_unlimited);
        String option2 = getResources().getString(R.string.ending_until_date);
        return new ArrayList<>(
                Arrays.asList(option1, option2));
    }

    public final void bindViews(){
        // Every view field is assigned here, and the picker dialog is created. The standing-order
        // section finds its own views last.
        notificationPage = (NotificationPageView) findViewById(R.id.notification_page);
        currencyNotification = (NotificationCellView) findViewById(R.id.notification_currency);
        amountNotificationLine = (NotificationLineView) findViewById(R.id.notification_amount);
        debitNotification = (NotificationCellView) findViewById(R.id.notification_debit);
        recipientNotification = (NotificationCellView) findViewById(R.id.notification_recipient);
        recipientAccountView = (PaymentWizardAccountView) findViewById(R.id.recipient_account_view);
        referenceNumberView = (PaymentWizardReferenceNumberView) findViewById(R.id.reference_number_view);
        amountView = (PaymentWizardAmountView) findViewById(R.id.amount_view);
        debitAccountView = (PaymentWizardAccountView) findViewById(R.id.debit_account_view);
        executionDateView = (PaymentWizardExecutionDateView) findViewById(R.id.execution_date_view);
        additionalContentLayout = (RelativeLayout) findViewById(R.id.additional_content_layout);
        pickerContainer = findViewById(R.id.picker_container);
        messageField = (EditTextWithHeaderView) findViewById(R.id.message_field);
        optionPicker = new PickerDialog<>(this);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        bottomActions = (BottomActionsView) findViewById(R.id.bottom_actions);
        sepaView = (SepaView) findViewById(R.id.sepa_view);
        chargeOptionsItem = (DrillDownItemView) findViewById(R.id.charge_options_item);
        standingOrderSection.findViews();
    }

    public void initChargeOptions() {
        // The previously selected index is passed back, so reloading the options keeps the user's
        // choice.
        if (BackendResponseUtils.getChargeOptions() != null) {
            paymentDataController.setChargeOptions(BackendResponseUtils.getChargeOptions(), paymentDataController.getChargeState().getSelectedIndex());
        }
        showChargeOptionsItem();
    }

    public final void showChargeOptionsItem() {
        chargeOptionsItem.setVisibility(View.VISIBLE);
        // The label is looked up from the stored index, and the item is clickable only while
        // editable.
        int chargeOption = paymentDataController.getChargeState().getSelectedIndex();
        String chargeOptionString = paymentDataController.getChargeState().getOptionLabel(chargeOption);
        chargeOptionsItem.bind(chargeOptionString, stateManager.isEditable());
        chargeOptionsItem.setClickListener(this::showChargeOptions);
    }

    private void showChargeOptions() {
        // Opens the radio list only while editable. The choice returns as request 9753.
        if (stateManager.isEditable()) {
            final ChargeOptionsHolder holder = paymentDataController.getChargeState();
            RadioOptionsActivity.startForResult(this,
                    holder.getOptions(),
                    holder.getSelectedIndex(),
                    9753,
                    getResources().getString(R.string.charge_options_title));
        }
    }

    public final void setupListeners() {
        recipientAccountView.setListener(this::onAccountClicked);
        referenceNumberView.setListener(this::onReferenceClicked);
        amountView.setListener(new PaymentWizardAmountView.AmountChangeListener() {
            @Override
            public void onCurrencySelected(String currency) {
                paymentDataController.getAmountAndCurrencies().setSelectedCurrency(currency);
                if (StringUtils.isNotBlank(currency)) {
                    viewModel.analytics.trackCurrency(currency);
                }
                updateActionStates(paymentData.getPaymentType());
                if (stateManager.isEditable()) {
                    paymentViewUpdater.updateBottomActions(bottomActions);
                }
                updateCurrencyNotification(currency);
            }

            @Override
            public void onAmountChanged(String amount) {
                // Thousands apostrophes are removed and numeric text is normalised. For example,
                // "1'234.5" becomes "1234.5" before normalizeDecimal.
                if (StringUtils.isNotBlank(amount)) {
                    amount = amount.replaceAll("'", "");
                    if (org.apache.commons.lang3.math.NumberUtils.isCreatable(amount)) {
                        amount = AmountFormatter.normalizeDecimal(amount);
                    }
                }
                // The zero-amount warning shows only once the field has lost focus, so typing a
                // leading zero does not trigger it.
                if (AmountFormatter.isZeroAmount(amount) && (!amountView.isAmountFocused())) {
                    amountNotificationLine.setNotificationLevelError(R.string.amount_zero);
                    amountNotificationLine.setVisibility(View.VISIBLE);
                } else {
                    amountNotificationLine.setVisibility(View.GONE);
                }

                paymentDataController.getAmountAndCurrencies().setAmount(amount);
                updateActionStates(paymentData.getPaymentType());
                if (stateManager.isEditable()) {
                    paymentViewUpdater.updateBottomActions(bottomActions);
                }
            }
        });
        // Clicking the debit account view opens the payment form for a new debit account.
        debitAccountView.setListener(this::onRecipientEditClicked);
        executionDateView.setListener(this::onExecutionDateChanged);
        standingOrderSection.getStandingOrderSwitch().setListener(this::onStandingOrderToggled);
        standingOrderSection.getStandingOrderView().getStartDateView().setListener(this::onStartDateChanged);
        standingOrderSection.getStandingOrderView().getEndingTypeView().setListener(this::showEndingTypePicker);
        final StandingOrderSuspendView suspendView = standingOrderSection.getStandingOrderView().getSuspendStandingOrderView();
        suspendView.getEndingTypeView().setListener(() -> showSuspendEndingPicker(suspendView));
        standingOrderSection.getStandingOrderView().getUntilView().setListener(this::onUntilDateChanged);
        standingOrderSection.getStandingOrderView().getNumberOfExecutionsView().setListener(this::onExecutionCountChanged);
        standingOrderSection.getStandingOrderView().getPeriodicityView().setListener(this::showPeriodicityPicker);
        standingOrderSection.getStandingOrderView().getExecuteOnView().setListener(this::showExecuteOnPicker);
        standingOrderSection.getStandingOrderView().getNonWorkingDaysView().setListener(this::showHolidayRulesPicker);
        suspendView.getSwitchView().setListener(isChecked -> onSuspendSwitchChanged(suspendView, isChecked));
        suspendView.getStartDateView().setListener((s, l, i) -> onSuspendStartDateChanged(suspendView, s, l, i));
        suspendView.getEndDateView().setListener(this::onSuspendEndDateChanged);
        additionalContentLayout.setOnClickListener(this::onAdditionalContentClicked);
    }

    private void showExecuteOnPicker() {
        FocusUtils.clearFocus(standingOrderSection.getStandingOrderView());
        // The raw cast lets the picker take the model's option list as it is.
        optionPicker.setItems((ArrayList) standingOrderSection.getStandingOrderModel().getPeriodicityAndExecuteOn().getExecuteOnOptions());
        optionPicker.setCyclic(false);
        selectPeriodicity();
        optionPicker.setOnItemSelectedListener((listViewItem, option2, option3) -> selectExecuteOn(listViewItem, option2, option3));
        optionPicker.show();
    }

    public final void setNotificationListeners() {
        // Each cell's dismissal hides only that cell.
        notificationPage.setListener(this::onNotificationDismissed);
        currencyNotification.setListener(this::onCurrencyDismissed);
        debitNotification.setListener(this::onDebitDismissed);
        recipientNotification.setListener(this::onRecipientDismissed);
    }

    private void onCurrencyDismissed() {
        currencyNotification.hide(3);
    }

    private void onDebitDismissed() {
        debitNotification.hide(3);
    }

    private void onRecipientDismissed() {
        recipientNotification.hide(3);
    }

    private void onRecipientEditClicked() {
        // Allowed only when editable or partial and not blocked. The result comes back as request
        // 6002 and goes to onDebitAccountResult.
        if (isEditable()){
            PaymentIntentFactory.openPaymentForm(this,
                    false,
                    6002,
                    "pmnt_entry_other",
                    standingOrderSection.isStandingOrderActive(),
                    paymentData.getPaymentType(),
                    paymentData.getDebitAccount());
        }
    }

    private void onOptionSelected(int optionIndex) {
        // Same index rule as onCancelOptionSelected, but option 0 goes through
        // submitWithValidation and its processing guard.
        if (optionIndex != 0) {
            if (optionIndex == 1) {
                showSigningDialog();
            }
        } else {
            submitWithValidation();
        }
    }

    public final void showSigningDialog() {
        // Users without signing rights see a banner. Everyone else sees the cancel confirmation,
        // whose positive button runs cancelClickListener.
        if (!BackendResponseUtils.hasSigningRights()) {
            NotificationBanners.show(notificationPage, getString(R.string.cancel_not_allowed), 3, false, false);
        } else {
            DialogHelper.showCustomDialog(this, null, cancelClickListener,
                    DialogHelper.CANCEL_LISTENER,
                    getString(R.string.cancel_confirmation),
                    getString(R.string.action_cancel),
                    getString(R.string.action_back));
        }
    }

    public final void showDefaultDialog() {
        // One approve action, handled by onSigningChoice. Input and the primary button are then
        // enabled.
        bottomActions.showSingleAction(getString(R.string.action_approve), this::onSigningChoice);
        stateManager.enableInputAndPrimary();
        refreshActionButtons();
    }

    public final void showRetryDialog(){
        // The continue button is enabled by the updater's submit check, and any press retries the
        // submission.
        bottomActions.showPrimaryAction(
                getString(R.string.action_continue),
                paymentViewUpdater.isSubmitEnabled(),
                this::onRetryOption);
    }

    public final void refreshSepaView() {
        PaymentDefaultsResponse defaults = BackendResponseUtils.getPaymentDefaults();
        // The view model decides SEPA from the defaults, the controller, whether a standing order
        // is active and the type. The listener is set again on each refresh.
        viewModel.setupSepa(defaults,
                paymentDataController, standingOrderSection.isStandingOrderActive(), paymentData.getPaymentType());
        sepaView.refresh();
        sepaView.setSepaListener(this::onSepaToggled);
    }

    private void onSepaToggled() {
        sepaView.toggle();
        viewModel.analytics.trackSepa(sepaView.isSepaSelected());
        if (sepaView.isSepaSelected()) {
            // Posted on the main looper so the scroll runs after the SEPA section has laid out.
            new Handler(Looper.getMainLooper()).post(
                    this::scrollToBottom
            );
        }
    }

    private void scrollToBottom() {
        // Scrolls to the bottom edge of the scroll view's single child.
        scrollView.smoothScrollTo(0, scrollView.getChildAt(0).getBottom());
    }

    private void scrollToTop() {
        // fling(0) stops any running fling before the smooth scroll to the top.
        scrollView.fling(0);
        scrollView.smoothScrollTo(0, 0);
    }

    private void onSigningChoice(int option){
        if (option == 0) {
            // Option 0 continues only when the signing gate does not require signing first. Other
            // options do nothing.
            if (signingGate.isSigningRequired(this)) {
                return;
            }
            showProgress(true, R.id.progress_container);
            checkBeneficiaryForSigning();
        }
    }

    public final void initDataObjects() {
        // Needs stateManager from onCreateActivity. The submitter receives the ids paymentData has
        // at this moment, or nulls when there is no model yet.
        paymentViewUpdater = new PaymentViewUpdater(paymentDataController, stateManager);
        signingGate = new SigningGate();
        paymentSubmitter = createPaymentSubmitter();
    }

    public final PaymentSubmitter createPaymentSubmitter() {
        return new PaymentSubmitter(this,
                paymentDataController,
                standingOrderSection,
                paymentData == null ? null : paymentData.getPaymentId(),
                paymentData == null ? null : paymentData.getOrderId(),
                new PaymentSubmitter.Callback() {
                    // A cancelled submission clears the spinner and processing so the user can
                    // retry.
                    @Override
                    public void onCancelled() {
                        showProgress(false, R.id.progress_container);
                        processing = false;
                    }

                    @Override
                    public void onSubmitted(boolean isValidation, SubmitPaymentResponse response) {
                        showProgress(false, R.id.progress_container);
                        // A validation response goes on to handlePaymentSubmitted with processing
                        // still set. A final response clears processing first.
                        if (isValidation) {
                            handlePaymentSubmitted(response.getPaymentResponse(), response);
                        } else {
                            processing = false;
                            handlePaymentResponse(response);
                        }
                    }
                });
    }

    public final void updateMessageField() {
        // Read from the "payments" config on each call, while initViews reads the same flag from
        // FeatureConfig.
        boolean useAllCapsPaymentsCategoriesSubtitles = ServiceLocator.getInstance().getConfig().getConfig("payments")
                .getBoolean("useAllCapsPaymentsCategoriesSubtitles");
        // Orange payment slips (type 2) have no message field. Other types allow 140 characters, and
        // a charset is applied only when the backend supplies one.
        if(paymentData.getPaymentType() != 2) {
            messageField.setVisibility(View.VISIBLE);
            final String label = getResources().getString(R.string.message_to_recipient);
            final String text = paymentDataController.getAdditionalContent().getNotification();
            messageField.setHeaderAndContent(label, text, stateManager.isEditable(), useAllCapsPaymentsCategoriesSubtitles);
            // Both the text and the listeners are capped at 140 characters. A charset is applied
            // only when the backend supplies a non-blank one.
            messageField.setTextWithLimit(text, 140);
            final String charset = BackendResponseUtils.getCharset();
            if (StringUtils.isNotBlank(charset)) {
                messageField.setCharset(charset);
            }
            messageField.setupListeners(140);
            messageField.setListener(this::onRecipientNoteChanged);
        } else {
            messageField.setVisibility(View.GONE);
        }
    }

    public final void refreshActionButtons(){
        // Other-type payments (type 6) opened from standing orders, sign-later, visa or pending
        // lists have editing disabled before the states are read.
        if(isOtherType()){
            switch (this.navigationType){
                case "pmnt_entry_standing_orders":
                case "pmnt_entry_sign_later_payments":
                case "pmnt_entry_visieren":
                case "pmnt_entry_pending_payments":
                    stateManager.disableEditing();
                    break;
                default:
                    break;
            }
        }
        applyEditableState();
        // With at least one enabled action, the buttons follow the state manager. Otherwise the
        // whole action bar is hidden.
        if (stateManager.hasAnyEnabled()) {
            bottomActions.setButtonsEnabled(stateManager.isPrimaryButtonActive(), stateManager.isSecondaryButtonEnabled());
            // The banner shows only when the primary button is off, a debit account exists that
            // disallows standing orders, and the switch is checked.
            if(!stateManager.isPrimaryButtonActive() && paymentDataController.getDebitAccount() != null
                    && !paymentDataController.getDebitAccount().isAllowedStandingOrder()
                    && standingOrderSection.getStandingOrderSwitch().isSwitchChecked()){
                NotificationBanners.show(notificationPage, getString(R.string.standing_order_not_allowed_for_account), 3, false, false);
            } else {
                NotificationBanners.remove(notificationPage, getString(R.string.standing_order_not_allowed_for_account));
            }

            bottomActions.setButtonsVisible(stateManager.hasAnyEnabled(), stateManager.hasAnyEnabled());
        } else {
            bottomActions.setVisibility(View.GONE);
        }
    }

    public final void updateScreenByNavigation() {

        // Each list entry gets its own bottom actions. Any other key gets the retry button.
        switch (this.navigationType) {
            case "pmnt_entry_visieren":
                showDefaultDialog();
                break;

            case "pmnt_entry_pending_payments":
                showCancelDialogPending();
                break;

            case "pmnt_entry_sign_later_payments":
                showOverviewDialog();
                break;

            case "pmnt_entry_standing_orders":
                showCancelDialogWithStandingOrder();
                break;
            default:
                showRetryDialog();
                break;
        }
    }

    public final void updateCurrencies(boolean updateSelectedCurrencyInProvider) {

        // Types 0 and 1 get only the default currency. Every other type gets the full list for its
        // payment kind.
        if (paymentData.getPaymentType() != 0 && paymentData.getPaymentType() != 1) {
            paymentDataController.getAmountAndCurrencies().setupAllAvailableCurrencies(PaymentTypeMapper.toPaymentKind(paymentData.getPaymentType()));
        } else {
            paymentDataController.applyCurrencies(DEFAULT_CURRENCY);
        }

        // When requested, the debit account's currency is preferred if WIR is allowed and the list
        // contains it. If nothing is selected after that, the fallback is "EUR" for international
        // payments (type 5) and the base currency otherwise.
        if (updateSelectedCurrencyInProvider) {
            // Forcing a selection needs a debit account, because its balance currency is read
            // without a check.
            final String debitCurrency = paymentDataController.getDebitAccount().getBalance().getCurrency();
            if (isWirPaymentAllowed() && paymentDataController.getAmountAndCurrencies().getCurrenciesList()
                    .contains(debitCurrency)) {
                paymentDataController.getAmountAndCurrencies().setSelectedCurrency(debitCurrency);
            }

            // With nothing selected, international payments (type 5) fall back to "EUR" and every
            // other type to the default currency.
            if (paymentDataController.getAmountAndCurrencies().getSelectedCurrency() == null) {
                if (paymentData.getPaymentType() == 5) {
                    paymentDataController.getAmountAndCurrencies().setSelectedCurrency("EUR");
                } else {
                    paymentDataController.getAmountAndCurrencies().setSelectedCurrency(DEFAULT_CURRENCY);
                }
            }
        }

        // The views and bottom actions are updated on every call, forced or not.
        amountView.setAvailableCurrencies(paymentDataController.getAmountAndCurrencies().getCurrenciesList());
        amountView.selectCurrency(paymentDataController.getAmountAndCurrencies().getSelectedCurrency());
        paymentViewUpdater.updateBottomActions(bottomActions);
    }

    public final void updateActionStates(int paymentType) {
        // The primary button follows the type-specific validity, and the buttons are then
        // refreshed.
        stateManager.setPrimaryButtonEnabled(PaymentValidator.isValidForPaymentType(paymentDataController, standingOrderSection, paymentType, validationEnabled));
        refreshActionButtons();
    }

    public final void validateAndSubmit(){
        checkBeneficiaryAndSubmit(true);
    }

    public final void showAccountSectionWarning(PaymentRecipientFormDataModel recipient) {
        // The warning appears when the account is an IBAN but the bank number given is not a BIC.
        if (recipient.getAccountSectionData() != null
                && IbanChecks.isIban(recipient.getAccountSectionData().getAccount().getValue())
                && recipient.getBankSectionData().getBankNumber() != null
                && !recipient.getBankSectionData().getBankNumber().isBic()) {
            NotificationBanners.show(notificationPage, getResources().getString(R.string.recipient_bank_number_warning), 2, true, false);
        }
    }

    public final void showProcessingStatus(Status status, int descriptionID) {
        // Shown only when the model asks for an in-processing status. The message merges the
        // description with the status.
        if (paymentData.shouldShowInProcessing()) {
            String message = StatusMessageFormatter.formatStatusMessage(getString(descriptionID), status);
            NotificationBanners.show(notificationPage, message, 2, false, false);
        }
    }

    public final void showPaymentMessage(String message) {
        // A server message is shown first. Only with none does a restricted state show the
        // processing status.
        if (StringUtils.isNotBlank(message)) {
            NotificationBanners.show(notificationPage, message, 2, false, false);
        } else if (stateManager.isRestricted()) {
            showProcessingStatus(paymentData.getPaymentStatus(), R.string.payment_in_processing);
        }
    }

    public final String updateExecutionDate() {
        String minDate = paymentDataController.getAdditionalContent().getMinExecutionDate();

        // A missing date is filled with the minimum date. The minimum date is parsed and set as
        // the view's lower bound, and the date in use is returned.
        if (paymentDataController.getAdditionalContent().getExecutionDate() == null) {
            paymentDataController.getAdditionalContent().setExecutionDate(minDate);
        }
        String date = paymentDataController.getAdditionalContent().getExecutionDate();

        executionDateView.setDate(date);
        final Date parsedDate = DateConverter.parseDate(minDate, (byte) 41);
        executionDateView.setMinDate(parsedDate.getTime());
        return date;
    }

    public final void applyAllCapsSubtitles(boolean useAllCapsPaymentsCategoriesSubtitles) {
        // The recipient subtitle and the standing-order subtitles follow the same caps flag.
        final TextView recipientSubtitle = (TextView) findViewById(R.id.recent_payment_recipient_title);
        recipientSubtitle.setAllCaps(useAllCapsPaymentsCategoriesSubtitles);
        standingOrderSection.setUppercaseSubtitles(useAllCapsPaymentsCategoriesSubtitles);
    }

    public final void applyEditableState() {
        // The date, the amount and the standing-order section all follow the one
        // editable-or-partial-and-not-blocked state.
        executionDateView.setEditable(stateManager.isEditableOrPartialAndNotBlocked());
        amountView.setEditable(stateManager.isEditableOrPartialAndNotBlocked());
        standingOrderSection.setWizardEditable(stateManager.isEditableOrPartialAndNotBlocked());
    }
}
