/*
 * Shows and edits the geo-blocking settings of one card region, then reports the outcome to the
 * screen that launched it. initData reads the card and region from the intent extras, and
 * initViews closes the screen at once if no region arrived, then subscribes to the view model.
 * Each outcome the view model emits (an update, a temporary toggle, an error or an unavailable
 * region) ends in finishWithResult, which puts a refresh flag, a message and an error flag into
 * the result intent.
 */
package com.albedor.android.mbanking.feature.cards.geoblocking.region_details;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.model.IBError;
import com.albedor.android.mbanking.feature.cards.model.Card;
import com.albedor.android.mbanking.feature.cards.util.ViewModelTypes;
import com.albedor.android.mbanking.feature.cards.viewmodel.BaseViewModelFactory;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.databinding.CardsGeoBlockingRegionBinding;
import app.core.main.banking.features.cards.geoblocking.region.GeoBlockingRegionViewModel;
import mobile.banking.app.core.features.payments.pending.banner.NotificationBanners;
import app.ui.toolbar.CollapsibleToolbarActivity;

public class CardsGeoBlockingRegionActivity extends CollapsibleToolbarActivity {

	public static String TAG = CardsGeoBlockingRegionActivity.class.getName();

	public CardsGeoBlockingRegionBinding binding;
	public GeoBlockingRegionViewModel viewModel;

	public CardsGeoBlockingRegionDataModel selectedRegion;
	public Card card;

	@Override
	public void inflateContent(final int layoutResID, final FrameLayout container, final boolean attachToRoot) {

		// The factory below reads card and selectedRegion, so initData must have filled them
		// before this inflation runs; otherwise the view model receives null for them.
		binding =
			DataBindingUtil.inflate(getLayoutInflater(), layoutResID, container, attachToRoot);

		BaseViewModelFactory factory =
			new BaseViewModelFactory(
				this,
				ViewModelTypes.GEO_BLOCKING_REGION,
				card,
				selectedRegion);
		viewModel = new ViewModelProvider(this, factory)
			.get(GeoBlockingRegionViewModel.class);

		binding.setViewModel(viewModel);
		binding.setLifecycleOwner(this);
	}

	@Override
	public boolean hasCustomToolbar() {
		return true;
	}

	/**
	 * With no region there is nothing to edit, so the screen closes with no refresh, message or
	 * error flag; a non-null region leaves it running.
	 */
	public final void checkRegionAvailable(final CardsGeoBlockingRegionDataModel regionItem) {
		if (regionItem == null) {
			finishWithResult(false, null, false);
		}
	}

	/**
	 * Pending edits go to the view model for a discard confirmation instead of closing; without
	 * edits the screen closes and asks for no refresh.
	 */
	public final void handleBack() {
		if(viewModel.hasChanges()) {
			viewModel.confirmDiscardChanges();
		} else {
			finishWithResult(false, null, false);
		}
	}

	/**
	 * The result code is always RESULT_OK, so the caller must read the three extras to tell
	 * success from failure; for example, finishWithResult(true, msg, false) asks it to refresh and
	 * show msg as a normal message.
	 */
	public final void finishWithResult(final boolean shouldRefresh, final String message, final boolean isError) {

		Intent resultIntent = new Intent();

		resultIntent.putExtra("result_extra_should_refresh", shouldRefresh);
		resultIntent.putExtra("result_extra_message", message);
		resultIntent.putExtra("result_extra_error", isError);

		setResult(RESULT_OK, resultIntent);

		finish();
	}

	/**
	 * Observers are tied to this activity's lifecycle; switch and editing changes are passed back
	 * into viewModel.updateState.
	 */
	public final void observeViewModel() {
		viewModel
			.getMessageRes()
			.observe(this, this::showErrorResource);
		viewModel
			.getSwitchState()
			.observe(this, this::onSwitchStateChanged);
		viewModel
			.getEditingState()
			.observe(this, this::onEditingStateChanged);
		viewModel
			.getProgressVisible()
			.observe(this, this::onRegionAllowedChanged);
		viewModel
			.getRegionUpdated()
			.observe(this, this::onRegionUpdateFinished);
		viewModel
			.getRegionUnavailable()
			.observe(this, this::onRegionUnavailable);
		viewModel
			.getError()
			.observe(this, this::onErrorOccurred);
		viewModel
			.getTemporaryRegionToggled()
			.observe(this, this::onTemporaryRegionToggled);
	}

	private void showErrorResource(final Integer messageRes) {
		// 0 means there is no message to show
		if (messageRes.intValue() != 0) {
			NotificationBanners.show(
				binding.notificationContainer,
				getResources().getString(messageRes.intValue()),
				2,
				false,
				false);
		}
	}

	private void onEditingStateChanged(final Boolean isEditing) {
		viewModel.updateState(isEditing);
	}

	private void onErrorOccurred(final IBError error) {
		finishWithResult(
			false,
			error.getErrorMessage(this),
			true);
	}

	/**
	 * Despite the parameter name, this is fed by the progress-visibility LiveData and passes the
	 * flag to showProgress for the overlay.
	 */
	private void onRegionAllowedChanged(final Boolean isAllowed) {
		showProgress(isAllowed, ViewIds.progress_overlay);
	}

	/**
	 * Only a true value closes the screen, with the region-unavailable text flagged as an error
	 * and no refresh.
	 */
	private void onRegionUnavailable(final Boolean regionUpdateFinished) {
		if (regionUpdateFinished) {
			finishWithResult(
				false,
				getString(StringIds.geoblocking_region_unavailable),
				true);
		}
	}

	/**
	 * A refresh is always requested; the error flag is the inverse of the emitted value, so false
	 * yields an error result with the view model's current result message.
	 */
	private void onRegionUpdateFinished(final Boolean isAllowed) {
		finishWithResult(
			true,
			viewModel.getResultMessage().getValue(),
			!isAllowed);
	}

	private void onSwitchStateChanged(final Boolean isRegionSwitchOn) {
		viewModel.updateState(isRegionSwitchOn);
	}

	private void onTemporaryRegionToggled(final Boolean isAllowedTemporally) {
		finishWithResult(
			true,
			viewModel.getResultMessage().getValue(),
			!isAllowedTemporally);
	}

	@Override
	public String getFeatureName() {
		return Feature.cardGeoBlocking.name();
	}
	
	@Override
	public int getHomeIndicatorRes() {
		return DrawableIds.ic_home_indicator;
	}

	@Override
	public void initData(final Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		if (getIntent()
			.getExtras() != null && getIntent()
			.getExtras()
			.containsKey("selected_geoblocking_region")) {
			final CardsGeoBlockingRegionDataModel selectedRegionTemp = (CardsGeoBlockingRegionDataModel) getIntent()
				.getSerializableExtra("selected_geoblocking_region");
			// selectedRegion is replaced only by a non-null extra, while card is taken as it is,
			// even if the extra holds null.
			if (selectedRegionTemp != null) {
				selectedRegion = selectedRegionTemp;
			}
		}
		if (getIntent()
			.getExtras() != null && getIntent()
			.getExtras()
			.containsKey("selected_card")) {
			card = (Card) getIntent()
				.getSerializableExtra("selected_card");
		}
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	@Override
	public void initViews() {
		// Layout ids are registered before super.initViews() runs; observeViewModel comes last and
		// dereferences viewModel, so viewModel must exist by then.
		setLayoutResources(
			LayoutIds.cards_geoblocking_region,
			0,
			LayoutIds.toolbar_collapsible,
			LayoutIds.toolbar_collapsible_content);
		super.initViews();

		setupToolbar();
		checkRegionAvailable(selectedRegion);
		observeViewModel();
	}

	public final void setupToolbar() {
		setHomeIndicator(getHomeIndicatorRes());
		String title = getResources().getString(StringIds.geoblocking_region_title);
		setTitle(title);
		setToolbarTitle(title);
	}
}
