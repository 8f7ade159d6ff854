/*
 * Starts a PIN order for the card passed in the intent and closes itself with the outcome.
 * initViews builds the view model from that card, binds it and attaches observers, and only then
 * triggers orderPin, so every emission reaches a handler. A response in the ok state finishes with
 * RESULT_OK. An error emission, or a response in neither the ok nor the confirm state, finishes
 * with result code 651 and, where one is available, an error text extra.
 */
package com.albedor.android.mbanking.feature.cards.card_block.pin_mailer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.feature.cards.card_block.pin_mailer.model.OrderPinCreditCardResponse;
import com.albedor.android.mbanking.feature.cards.model.Card;
import com.albedor.android.mbanking.feature.cards.util.ViewModelTypes;
import com.albedor.android.mbanking.feature.cards.viewmodel.BaseViewModelFactory;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.databinding.OrderPinCreditCardBinding;
import app.mobile.banking.core.feature.cards.block.pin.viewmodel.OrderPinViewModel;
import app.ui.toolbar.CollapsibleToolbarActivity;

public class OrderPinCreditCardActivity extends CollapsibleToolbarActivity {

  public OrderPinViewModel viewModel;
  public OrderPinCreditCardBinding binding;
  public Card card;

  @Override
  public void inflateContent(
      @LayoutRes int contentLayoutId,
      FrameLayout parent,
      boolean attachToRoot) {
    // binding is assigned only here. initViews uses it after super.initViews(), so inflation must
    // have happened by then or setViewModel throws a NullPointerException.
    binding = DataBindingUtil.inflate(getLayoutInflater(), contentLayoutId, parent, attachToRoot);
  }

  @Override
  public boolean hasCustomToolbar() {
    return true;
  }

  @Override
  public String getFeatureName() {
    return Feature.cardPinMailer.name();
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    // card is set only here and is null if the caller supplied no selected_card extra. The factory
    // in initViews receives whatever value card holds at that point.
    card = (Card) getIntent().getSerializableExtra("selected_card");
  }

  @Override
  public void initViews() {
    setLayoutResources(
        LayoutIds.content_order_pin_credit_card,
        0,
        LayoutIds.toolbar_expanded,
        LayoutIds.toolbar_collapsed);
    super.initViews();
    setHomeIndicator(getHomeIndicatorRes());
    setTitle(getString(StringIds.order_pin_title));
    setToolbarTitle(getString(StringIds.order_pin_title));

    BaseViewModelFactory factory = new BaseViewModelFactory(this, ViewModelTypes.ORDER_PIN, card);
    viewModel = new ViewModelProvider(this, factory).get(OrderPinViewModel.class);
    binding.setViewModel(viewModel);
    binding.setLifecycleOwner(this);
    observeViewModel();
    // The observers are registered in the previous step, so the loading, response and error values
    // this request produces all have a handler.
    viewModel.orderPin(false);
  }

  public final void observeViewModel() {
    viewModel.getResponse().observe(this, this::handleResponse);
    viewModel.getLoading().observe(this, this::showLoading);
    // Any error emission, whatever its content, ends the screen with code 651 and the generic
    // error text rather than a server message.
    viewModel.getError().observe(this, error -> {
      Intent intent = new Intent();
      intent.putExtra("error", getString(StringIds.generic_error));
      setResult(651, intent);
      finish();
    });
  }

  public final void handleResponse(OrderPinCreditCardResponse orderPinCreditCardResponse) {
    // A response in the confirm state matches neither branch, so the screen stays open and no
    // result is set.
    if (orderPinCreditCardResponse.isStateOk()) {
      finishSuccessfully();
    } else if (!orderPinCreditCardResponse.isStateConfirm()) {
      finishWithError(orderPinCreditCardResponse);
    }
  }

  private void showLoading(Boolean show) {
    showProgress(show, ViewIds.loading_overlay);
  }

  public final void finishWithError(OrderPinCreditCardResponse orderPinCreditCardResponse) {
    Intent intent = new Intent();
    // Without an error message the 651 result carries no error extra, so callers must handle its
    // absence.
    if (orderPinCreditCardResponse.getErrorMessage() != null) {
      intent.putExtra("error", orderPinCreditCardResponse.getErrorMessage().getMessage());
    }
    // 651 tells the caller that ordering the PIN failed
    setResult(651, intent);
    finish();
  }

  public final void finishSuccessfully() {
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override
  public int getHomeIndicatorRes() {
    return DrawableIds.ic_home_indicator;
  }


  @Override
  public void onBackPressed() {
    super.onBackPressed();
    setResult(Activity.RESULT_CANCELED);
  }
}
