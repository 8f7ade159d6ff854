/*
 * Card overview screen: a card switcher over a tab layout, a limits block and a list of card
 * actions, all driven by a CardsViewModel built through BaseViewModelFactory. Picking a card in
 * the switcher calls selectCard, and the view model's selected-card data then reaches
 * showCardDetails, which fills limits, row colours, the feature list and the card system hint.
 * Actions opened for a result report back in onActivityResult, which stores a pending notification
 * in shared fields and reloads the cards; onScreenResumed shows that notification once, and
 * showNotification clears the pending flag.
 */
package com.albedor.android.mbanking.feature.cards.controller;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;
import com.albedor.android.mbanking.feature.cards.card_switcher.CardSwitcherView;
import com.albedor.android.mbanking.feature.cards.model.Card;
import com.albedor.android.mbanking.feature.cards.model.CardExtensionKt;
import com.albedor.android.mbanking.feature.cards.model.CardFeatureItem;
import com.albedor.android.mbanking.feature.cards.util.ViewModelTypes;
import com.albedor.android.mbanking.feature.cards.viewmodel.BaseViewModelFactory;

import bank.mobile.android.app.ColorResources;
import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.databinding.CardsBinding;
import lib.mobile.banking.app.features.cards.CardFeatureProvider;
import lib.mobile.banking.app.features.cards.CreditCardFeatureProvider;
import lib.mobile.banking.app.features.cards.DebitCardFeatureProvider;
import lib.mobile.banking.app.features.cards.list.CardFeatureAdapter;
import lib.mobile.banking.app.features.cards.list.CardFeatureListener;
import lib.mobile.banking.app.features.cards.overview.presentation.viewmodel.CardsViewModel;
import mobile.banking.app.core.features.payments.pending.banner.NotificationBanners;
import app.ui.toolbar.CollapsibleToolbarActivity;
import bank.app.base.core.platform.model.FeatureInfo2;
import app.core.ServiceLocator;
import app.config.BackendResponseUtils;
import app.config.FeatureConfig;
import app.config.FeatureInfoHelper;
import app.config.DividerItemDecoration;
import lib.mobile.banking.common.core.request.RequestFactory;

import java.util.List;

public class CardsActivity extends CollapsibleToolbarActivity
    implements CardSwitcherView.CardSelectedListener, CardFeatureListener {

  public CardsViewModel viewModel;

  /**
   * Pending-notification state written by onActivityResult and read by onScreenResumed; the level
   * uses the same values as showNotification.
   */
  public boolean hasPendingNotification = false;
  public String notificationMessage;
  public int notificationLevel;

  public CardsBinding binding;

  @Override
  public void inflateContent(int contentLayoutRid, FrameLayout contentContainer, boolean attachToRoot) {
    binding = DataBindingUtil.inflate(getLayoutInflater(), contentLayoutRid, contentContainer, attachToRoot);
  }

  @Override
  public String getFeatureName() {
    return Feature.cards.name();
  }

  @Override
  public void onBlockedChanged(boolean isChecked) {
    viewModel.setCardBlocked(isChecked);
  }

  @Override
  public void onCardSelected(Card card) {
    viewModel.selectCard(card);
  }

  /**
   * Any visible banner is hidden first, so only a message stored while another screen was open
   * appears after resuming.
   */
  @Override
  public void onScreenResumed() {
    super.onScreenResumed();

    hideNotification();
    hideCollapsingToolbar();
    checkSession();

    // show a notification that was stored while returning from a feature
    if(hasPendingNotification) {
      showNotification(notificationMessage, notificationLevel);
    }
  }

  @Override
  public void initViews() {
    setLayoutResources(LayoutIds.activityCards,
        0, LayoutIds.collapsibleToolbarLayout,
        LayoutIds.collapsibleToolbarHeader);
    super.initViews();

    setHomeIndicator(getHomeIndicatorRes());
    setTitle(getString(StringIds.cardsTitle));
    setToolbarTitle(getString(StringIds.cardsTitle));

    // The switcher is attached to the tab layout before any card list reaches it through the cards
    // observer.
    binding.cardSwitcher.setTabLayout(binding.tabLayout);

    binding.featureList.setLayoutManager(new LinearLayoutManager(this));
    // The view model is obtained through ViewModelProvider with the credit-card factory type, and
    // its observers are registered before the first refresh request.
    BaseViewModelFactory viewModelFactory = new BaseViewModelFactory(this, ViewModelTypes.CREDIT_CARD);
    viewModel = new ViewModelProvider(this, viewModelFactory).get(CardsViewModel.class);

    observeViewModel();
    binding.setViewModel(viewModel);
    binding.setLifecycleOwner(this);
    viewModel.refresh(RequestFactory.create());

    // Register listener for changes when a page is selected
    binding.cardSwitcher.setOnCardSelectedListener(this);

    getToolbarController().showBackButton(true);

    binding.featureList.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, DrawableIds.listDivider)));

    // Pull to refresh sends a fresh request object through refreshCards, the same call as the
    // initial load.
    binding.swipeRefresh.setOnRefreshListener(this::refreshCards);
  }

  private void refreshCards() {
    viewModel.refresh(RequestFactory.create());
  }

  /**
   * Every loading update, true or false, ends the swipe spinner; progress is shown only through
   * the cardsProgress indicator.
   */
  private void handleLoading(Boolean loading) {
    showProgress(loading, ViewIds.cardsProgress);
    if (binding.swipeRefresh.isRefreshing()) {
      binding.swipeRefresh.setRefreshing(false);
    }
  }

  private void showSuccessMessage(String message){
    showNotification(message, 1);
  }

  private void showErrorMessage(String message) {
    showNotification(message, 3);
  }

  /**
   * Cards without a card number are not shown; the limits, colours and feature list keep whatever
   * the previous card set.
   */
  private void showCardDetails(Card card) {

    if(card.getCardNumber() != null){
      bindCardLimits(card);
      applyRowColors();
      loadFeatures(card);
    }
  }

  /**
   * A missing backend session logs the user out through the session manager on every resume.
   */
  public final void checkSession() {
    if (BackendResponseUtils.getSession() == null) {
      ServiceLocator.getInstance().getSessionManager().logout(this);
    }
  }

  public final void observeViewModel() {
    viewModel.getLoading().observe(this, this::handleLoading);
    viewModel.getSelectedCard().observe(this, this::showCardDetails);
    viewModel.getResponse().observe(this, response -> {});
    viewModel.getSuccessMessage().observe(this, this::showSuccessMessage);
    viewModel.getErrorMessage().observe(this, this::showErrorMessage);
    viewModel.getCards().observe(this, this::updateCardList);
  }

  /**
   * Clearing the flag here makes a stored message appear once, whichever path shows it.
   */
  public final void showNotification(String message, int notificationLevel) {
    NotificationBanners.show(binding.notificationView, message, notificationLevel, true, false);
    hasPendingNotification = false;
  }

  /**
   * A null or empty list asks the view model to load cards again instead of clearing the switcher.
   */
  public final void updateCardList(List<Card> cards) {

    if(cards != null && !cards.isEmpty()) {
      binding.cardSwitcher.set(cards);
    } else {
      viewModel.loadCards(true);
    }
  }

  public final void applyRowColors() {
    // set background color for each element
    binding.cardType.setBackgroundColor(ContextCompat.getColor(this, ColorResources.cardRowBackground));

    binding.dailyLimitLabel.setBackgroundColor(ContextCompat.getColor(this, ColorResources.cardRowBackground));

    binding.dailyLimitValue.setBackgroundColor(ContextCompat.getColor(this, ColorResources.cardRowBackground));

    binding.monthlyLimitLabel.setBackgroundColor(ContextCompat.getColor(this, ColorResources.cardRowBackground));
    binding.monthlyLimitValue.setBackgroundColor(ContextCompat.getColor(this, ColorResources.cardRowBackground));

    binding.remainingBalanceLabel.setBackgroundColor(ContextCompat.getColor(this, ColorResources.cardRowBackground));
    binding.remainingBalanceValue.setBackgroundColor(ContextCompat.getColor(this, ColorResources.cardRowBackground));

    binding.expiryRow.setBackgroundColor(ContextCompat.getColor(this, ColorResources.cardRowBackground));
  }

  /**
   * Each limit row is shown or hidden by bindLimitRow first, then labels get their text; the label
   * text is set even when the row is hidden.
   */
  public final void bindCardLimits(Card card) {
    binding.cardType.setText(card.getCardType());

    // card item limit per day
    bindLimitRow(card.getDailyLimit(), binding.dailyLimitLabel, binding.dailyLimitValue);

    // card item limit per month
    bindLimitRow(card.getMonthlyLimit(), binding.monthlyLimitLabel, binding.monthlyLimitValue);

    // card remaining balance
    bindLimitRow(card.getRemainingBalanceAvailable(), binding.remainingBalanceLabel, binding.remainingBalanceValue);

    // card item limit per day
    binding.dailyLimitLabel.setText(card.isCreditCard() ? StringIds.creditCardDailyLimit : StringIds.debitCardDailyLimit);
    binding.monthlyLimitLabel.setText(card.isCreditCard() ? StringIds.creditCardMonthlyLimit : StringIds.debitCardMonthlyLimit);

    binding.remainingBalanceLabel.setText(StringIds.remainingBalance);
  }

  /**
   * A null amount hides both views; otherwise the amount is formatted with the backend's base
   * currency and the configured postfix setting.
   */
  public final void bindLimitRow(AmountAndCurrency limit, View limitView, View limitTextView){
    if(limit == null) {
      limitView.setVisibility(View.GONE);
      limitTextView.setVisibility(View.GONE);
    } else {
      showInfoRow(limitView, limitTextView, limit.getFormattedAmountAndCurrency(BackendResponseUtils.getBaseCurrency(), FeatureConfig.isCurrencyAlwaysShownAsPostfix()));
    }
  }

  /**
   * contentView must be a TextView; the cast fails for any other view.
   */
  public final void showInfoRow(View labelView, View contentView, String content) {
    labelView.setVisibility(View.VISIBLE);
    contentView.setVisibility(View.VISIBLE);
    ((TextView) contentView).setText(content);
  }

  /**
   * Resets the banner state to 0 before hiding it, and only when it is currently visible.
   */
  public final void hideNotification() {
    if(binding.notificationView.getVisibility() == View.VISIBLE) {
      binding.notificationView.setBannerState(0);
      binding.notificationView.setVisibility(View.GONE);
    }
  }

  /**
   * A new FeatureInfoHelper, provider and adapter are built on each call, so switching cards
   * replaces the whole action list; the items depend on whether the card has a card system.
   */
  public final void loadFeatures(Card card) {
    if (card != null) {
      //------------ Load actions --------------
      FeatureInfoHelper featureInfo = new FeatureInfoHelper(this, new FeatureInfo2(ServiceLocator.getInstance().getFeaturesConfiguration().getFeatureInfo("visecaOneApp")));
      CardFeatureProvider featureProvider = createFeatureProvider(card);
      List<CardFeatureItem> actionList = featureProvider.getFeatureItems(CardExtensionKt.hasCardSystem(card), featureInfo);

      if(featureProvider.hasInfoMessage()) {
        binding.featureInfoView.showMessage(getString(StringIds.cardFeaturesInfo), false, false);
        binding.featureInfoView.setVisibility(View.VISIBLE);
      } else {
        binding.featureInfoView.setVisibility(View.GONE);
      }
      // Show card system hint
      showCardSystemHint(card);

      // ------------ Bind adapter with action list ------------
      binding.featureList.setAdapter(new CardFeatureAdapter(actionList, this));
    }
  }

  /**
   * Credit cards get the credit provider and every other card gets the debit provider, both fed
   * the same cards configuration.
   */
  public final CardFeatureProvider createFeatureProvider(Card card) {

    if (card.isCreditCard()) {
      return new CreditCardFeatureProvider(FeatureConfig.getCardsConfig(), card, this);
    }
    return new DebitCardFeatureProvider(FeatureConfig.getCardsConfig(), card, this);
  }

  /**
   * Level 2 is used only for a credit card with no card system when the cardManagementLicenceCC
   * flag is false; every other case passes level 0. Example: a debit card without a card system
   * gets level 0.
   */
  public final void showCardSystemHint(Card card) {
    String noAccountInfoCard = getString(StringIds.noAccountInfoCard);

    if ((!CardExtensionKt.hasCardSystem(card) && card.isCreditCard() && !FeatureConfig.getCardsConfig().getBoolean("cardManagementLicenceCC"))) {
      NotificationBanners.show(binding.cardSystemHint, noAccountInfoCard, 2, false, false);
    } else {
      NotificationBanners.show(binding.cardSystemHint, noAccountInfoCard, 0, false, false);
    }
  }

  /**
   * Restores the collapsing toolbar that onScreenResumed hides.
   */
  @Override
  public void onStop() {
    super.onStop();

    showCollapsingToolbar();
  }

  @Override
  public int getHomeIndicatorRes() {
    return DrawableIds.cardsHomeIndicator;
  }

  @Override
  public void openFeature(Intent intent) {
    if (null != intent) {
      startActivity(intent);
    }
  }

  @Override
  public void openFeatureForResult(Intent intent, int requestCode) {
    if (null != intent) {
      startActivityForResult(intent, requestCode);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == RESULT_OK) {
      // Stays 0 for request codes not listed below, so only the reload runs.
      int messageId = 0;

      if (requestCode == 4321) {
        messageId = StringIds.cardBlockSuccess;
      } else if (requestCode == 4322) {
        messageId = StringIds.cardStatusSuccess;
      } else if (requestCode == 4323) {
        messageId = StringIds.cardLimitSuccess;
      }else if (requestCode == 4324) {
        messageId = StringIds.pinResetSuccess;
      }else if (requestCode == 4327) {
        messageId = StringIds.pinChangeSuccess;
      }

      if (messageId > 0) {
        //scroll to top to show the notification
        binding.scrollView.scrollTo(0,0);
        hasPendingNotification = true;
        notificationMessage = getString(messageId);
        notificationLevel = 1;
      }
      //reload all cards
      viewModel.refresh(RequestFactory.create());
    } else if (resultCode == 651) {
      if (data != null) {
        String errorCode = data.getStringExtra("error");
        if (errorCode != null) {
          //scroll to top to show the notification
          binding.scrollView.scrollTo(0,0);
          hasPendingNotification = true;
          notificationMessage = errorCode;
          notificationLevel = 3;
        }
      }
    }
  }

  @Override
  public void onNotificationDismissed() {
    hasPendingNotification = false;
    super.onNotificationDismissed();
  }
}
