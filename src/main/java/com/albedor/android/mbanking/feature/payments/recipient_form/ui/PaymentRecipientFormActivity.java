/*
 * Shows the payment recipient form by inflating a data-binding layout, getting a PaymentViewModel
 * and binding the account, bank and recipient section views to it. During initViews it caches
 * views from the binding and then subscribes to the view model's LiveData. Those subscriptions
 * drive error and warning banners, toasts, progress, focus changes and the final result. Tapping a
 * bank or recipient country field opens one shared country dialog, which writes the choice back
 * into that section's country LiveData. The navigation type from the launch extras chooses the
 * home icon and how back navigation reports to the caller.
 */
package com.albedor.android.mbanking.feature.payments.recipient_form.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.notification.view.NotificationPageView;
import com.albedor.android.mbanking.feature.cards.util.ViewModelTypes;
import com.albedor.android.mbanking.feature.cards.viewmodel.BaseViewModelFactory;
import com.albedor.android.mbanking.feature.payments.model.Country;
import com.albedor.android.mbanking.feature.payments.model.PaymentCountries;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.recipient.RecipientInputView;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.databinding.PaymentRecipientFormBinding;
import app.client.android.banking.feature.payments.form.util.CountryUtils;
import bank.mobile.app.main.feature.payments.recipient.form.PaymentViewModel;
import app.ui.toolbar.CollapsibleToolbarActivity;
import mobile.banking.app.core.features.payments.pending.banner.NotificationBanners;
import app.config.BackendResponseUtils;
import app.config.DialogHelper;
import app.client.android.banking.shared.widget.picker.CountrySelectorDialog;
import lib.common.text.util.StringUtils;

import java.util.List;

public class PaymentRecipientFormActivity extends CollapsibleToolbarActivity {

	public Bundle navigationExtras;
	/**
	 * This is the default entry type. initViewModel replaces it when the launching intent carries
	 * "xtr_pmnt_nvgtn".
	 */
	public String navigationType = "pmnt_entry_other";

	public PaymentRecipientFormBinding binding;

	public PaymentViewModel viewModel;
	public CountrySelectorDialog countryDialog;

	public RecipientInputView bankCountryInput;
	public RecipientInputView recipientCountryInput;

	public EditText accountFirstField;
	public EditText accountSecondField;

	public NestedScrollView scrollView;
	public NotificationPageView notificationView;

	@Override
	public int getHomeIndicatorRes() {
		// Slip scanner and QR bill entries get a close icon. Every other type, including the
		// default, gets a back icon.
		return "pmnt_entry_slip_scanner".equals(navigationType) || "pmnt_entry_qr_bill".equals(navigationType)
				? DrawableIds.icon_close
				: DrawableIds.icon_back;
	}

	private void showError(final String error) {
		// Errors and warnings share this path and differ only in the level argument: 3 here and 2
		// in showWarning. Scrolling to the top keeps the banner in view.
		NotificationBanners.show(notificationView, error, 3, false, false);
		notificationView.setVisibility(View.VISIBLE);
		scrollView.fullScroll(View.FOCUS_UP);
	}

	private void showErrorResId(final Integer errorResId) {
		// Ids of zero or below show nothing, so only a positive resource id reaches getString.
		if (errorResId > 0) {
			NotificationBanners.show(notificationView, getString(errorResId), 3, false, false);
			notificationView.setVisibility(View.VISIBLE);
			scrollView.fullScroll(View.FOCUS_UP);
		}
	}

	private void hideNotificationIfVisible(final Boolean hideNotification) {
		// Acts only when the event carries true and the banner is currently visible, and hides the
		// banner from its current state.
		if(hideNotification){
			if (notificationView != null && notificationView.getVisibility() == View.VISIBLE) {
				notificationView.hide(notificationView.getBannerState());
			}
		}
	}

	private void showWarning(final String warning) {
		NotificationBanners.show(notificationView, warning, 2, false, false);
		notificationView.setVisibility(View.VISIBLE);
		scrollView.fullScroll(View.FOCUS_UP);
	}

	private void showWarningResId(final Integer warningResId) {
		if (warningResId > 0) {
			NotificationBanners.show(notificationView, getString(warningResId), 2, false, false);
			notificationView.setVisibility(View.VISIBLE);
			scrollView.fullScroll(View.FOCUS_UP);
		}
	}

	private void showToast(String message) {
		DialogHelper.showMessage(this, message);
	}

	private void clearInputFocus(Boolean clearFocus) {
		if(clearFocus) {
			accountFirstField.clearFocus();
			accountSecondField.clearFocus();
		}
	}

	private void hideProgress(Boolean shouldHideProgress) {
		binding.bankSection.hideProgress();
	}

	private void resetAccountSection(Boolean resetAccount) {
		if(resetAccount) {
			binding.accountSection.reset();
		}
	}

	private void hideKeyboard(final View view) {
		DialogHelper.hideKeyboard(this);
		view.clearFocus();
	}

	// show country selector when clicked on bank or recipient country
	private void onRecipientFocusChanged(final View view, final boolean b) {
		// The keyboard is hidden on every focus change, posted through runOnUiThread. The selector
		// opens only when the field gains focus, preloaded with the recipient section's country.
		hideKeyboardAsync(view);
		if (b) {
			showCountrySelector(viewModel.getRecipientFormState().country);
		}
	}

	// show country selector when clicked on bank or recipient country
	private void onBankFocusChanged(final View view, final boolean b) {
		// Follows the same flow as the recipient field, but the dialog writes into the bank
		// section's country.
		hideKeyboardAsync(view);
		if (b) {
			showCountrySelector(viewModel.getBankFormState().country);
		}
	}

	private void onCountrySelected(final List<Country> countries, final MutableLiveData<String> country, final int position,
								   final int i1, final int i2) {
		// Stores the chosen Country's toString text in the LiveData that opened the dialog and
		// hides the country hint.
		country.setValue(countries.get(position).toString());
		binding.countryHint.setVisibility(View.GONE);
	}

	private void onLoadingChanged(Boolean loading) {
		if (loading) {
			showProgress(StringIds.loading_payments_confirm);
		} else {
			hideProgress();
		}
	}

	public final void hideKeyboardOnLoad() {
		// Only styles the submit button through DialogHelper.applyButtonAllCaps.
		DialogHelper.applyButtonAllCaps(binding.submitButton);
	}

	@Override
	public boolean hasCustomToolbar() {
		return true;
	}

	@Override
	public int getStyleRes() {
		return 0;
	}

	@Override
	public void inflateContent (int contentLayoutRes, FrameLayout contentContainer, boolean attachToParent) {
		// The binding must exist before initViewModel, which sets the view model on it and binds
		// the section views. Setting the lifecycle owner lets LiveData used in the layout bindings
		// update the views.
		binding = DataBindingUtil.inflate(getLayoutInflater(), contentLayoutRes, contentContainer, attachToParent);
		initViewModel();
		binding.setLifecycleOwner(this);
	}

	public final void showCountrySelector(final MutableLiveData<String> countryLiveData) {
		// No dialog opens when no payment countries are available from BackendResponseUtils.
		final PaymentCountries paymentCountries = BackendResponseUtils.getPaymentCountries();

		if (paymentCountries != null) {
			// show country selector
			final List<Country> countries = paymentCountries.getPossibleCountries();

			// One dialog serves both country fields, so its items, preselected index and listener
			// are reset on every open. The listener captures this list and this LiveData, so a
			// selection goes to the field that opened the dialog.
			countryDialog.setItems(countries);
			countryDialog.setSearchable(false);
			countryDialog.setSelectedIndex(CountryUtils.findIndex(
					countries, countryLiveData.getValue()));
			countryDialog.setOnItemSelectedListener(
					(position, i2, i3) -> onCountrySelected(
							countries, countryLiveData, position, i2, i3));

			countryDialog.show();
		}
	}

	/**
	 * Create intent to show payment form with transfer/payment details.
	 *
	 * @param context the context of caller
	 * @param payment the recipient form data
	 * @param navigateFromFieldClicked the clicked field to restore the focus for, if any
	 * @param navigationType the payment entry type
	 * @return the intent
	 */
	public static Intent createIntent(
			final Context context,
			final PaymentRecipientFormDataModel payment, final String navigateFromFieldClicked, String navigationType) {

		Intent intent = new Intent(context, PaymentRecipientFormActivity.class);
		// returnResult uses the same "xtr_rcpnt" key, so the caller reads the edited form back
		// under the same name.
		intent.putExtra("xtr_rcpnt", payment);

		// The clicked-field extra is added only when it has text, so restoreFocusFromExtras does
		// nothing for a plain open.
		if (StringUtils.hasText(navigateFromFieldClicked)) {
			intent.putExtra("edt_rcpnt_fld_clckd", navigateFromFieldClicked);

		}

		intent.putExtra("xtr_pmnt_nvgtn", navigationType);

		return intent;
	}

	public final void restoreFocusFromExtras() {
		if (navigationExtras != null && navigationExtras.containsKey("edt_rcpnt_fld_clckd")) {
			String fieldClicked = navigationExtras.getString("edt_rcpnt_fld_clckd");
			// "REFERENCE_CLICKED" moves focus to the second account field and "ACCOUNT_CLICKED"
			// clears focus from the first one. Any other value changes nothing.
			switch (fieldClicked) {
				case "REFERENCE_CLICKED":
					accountSecondField.requestFocus();
					break;
				case "ACCOUNT_CLICKED":
					accountFirstField.clearFocus();
					break;
				default:
					break;
			}
		}
	}

	public final void initViewModel() {
		BaseViewModelFactory factory = new BaseViewModelFactory(this, ViewModelTypes.PAYMENTS);
		// ViewModelProvider keeps the PaymentViewModel for this activity across configuration
		// changes. The extras are handed to it, and the navigation type is read here, before
		// initViews chooses the home icon.
		viewModel = new ViewModelProvider(this, factory).get(PaymentViewModel.class);
		viewModel.setNavigationExtras(navigationExtras);
		if (navigationExtras != null && navigationExtras.containsKey("xtr_pmnt_nvgtn")) {
			navigationType = navigationExtras.getString("xtr_pmnt_nvgtn");
		}

		binding.setViewModel(viewModel);

		binding.accountSection.bind(viewModel, this);
		binding.bankSection.bind(viewModel, this);
		binding.recipientSection.bind(viewModel, this);
	}

	/**
	 * Every observer uses this activity as its lifecycle owner, so updates arrive only while it is
	 * active and stop when it is destroyed.
	 */
	public final void observeViewModel() {
		// loading
		viewModel.isLoading().observe(this, this::onLoadingChanged);
		//error message
		viewModel.getErrorMessage().observe(this, this::showError);
		//error resId
		viewModel.getErrorResId().observe(this, this::showErrorResId);
		// hide notification
		viewModel.hideNotificationEvent.observe(this, this::hideNotificationIfVisible);
		// warning message
		viewModel.getWarningMessage().observe(this, this::showWarning);
		// warning resId
		viewModel.getWarningResId().observe(this, this::showWarningResId);

		viewModel.toastMessage.observe(this, this::showToast);

		viewModel.clearFocusEvent.observe(this, this::clearInputFocus);
		viewModel.returnResultEvent.observe(this, this::returnResult);
		viewModel.hideProgressEvent.observe(this, this::hideProgress);

		// The reset event comes from the account form state, not from the view model itself.
		viewModel.getAccountFormState().resetAccountEvent.observe(this, this::resetAccountSection);

	}

	public final void returnResult(PaymentRecipientFormDataModel formModel) {
		Intent result = new Intent();
		result.putExtra("xtr_rcpnt", formModel);
		setResult(RESULT_OK, result);
		finish();
	}

	@Override
	public String getFeatureName() {
		return Feature.payments.name();
	}

	@Override
	public void finish() {
		// Every exit path, including returnResult and onBackPressed, goes through this override,
		// so the keyboard is hidden before the screen closes.
		DialogHelper.hideKeyboard(this);
		super.finish();
	}

	@Override
	public void onCreateActivity(Bundle savedInstanceState) {
		setLayoutResources(
				LayoutIds.a_base_collapse_toolbar,
				0,
				LayoutIds.a_payment_recipient_form,
				LayoutIds.toolbar_layout);
		super.onCreateActivity(savedInstanceState);

		// The extras are kept for initViewModel and restoreFocusFromExtras.
		navigationExtras = getIntent().getExtras();

	}

	/**
	 * Initializes the views of the activity.
	 */
	@Override
	public void initViews() {
		super.initViews();
		String sTitle = getResources().getString(StringIds.recipient_form_title);
		setTitle(sTitle);
		setToolbarTitle(sTitle);
		setHomeIndicator(getHomeIndicatorRes());


		// initViews2 has to run first, because observeViewModel, setupFocusListeners and
		// restoreFocusFromExtras use the banner, scroll view, country inputs and account fields it
		// caches.
		initViews2();

		hideKeyboardOnLoad();
		observeViewModel();
		setupFocusListeners();
		restoreFocusFromExtras();
	}

	public final void hideKeyboardAsync(final View view) {
		runOnUiThread(() -> hideKeyboard(view));
	}

	@Override
	public void onBackPressed() {
		// The default entry uses normal back handling. Other entry types finish with
		// RESULT_CANCELED and echo their navigation type, so the caller can tell which entry was
		// cancelled.
		if (navigationType.equals("pmnt_entry_other")) {
			super.onBackPressed();
		} else {
			Intent result = new Intent();
			result.putExtra("xtr_pmnt_nvgtn", navigationType);
			setResult(RESULT_CANCELED, result);
			finish();
		}
	}

	public final void setupFocusListeners() {
		recipientCountryInput.getInputField().setOnFocusChangeListener(this::onRecipientFocusChanged);
		bankCountryInput.getInputField().setOnFocusChangeListener(this::onBankFocusChanged);
	}

	public final void initViews2() {
		notificationView = binding.notificationView;
		scrollView = binding.scrollView;
		countryDialog = new CountrySelectorDialog<>(this);

		bankCountryInput = binding.bankSection.getEtCountry();
		recipientCountryInput = binding.recipientSection.getEtCountry();

		accountFirstField = binding.accountSection.getEtAccountFirstField();
		accountSecondField = binding.accountSection.getEtAccountSecondField();
	}
}
