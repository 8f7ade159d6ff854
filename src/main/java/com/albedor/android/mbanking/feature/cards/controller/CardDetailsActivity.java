/*
 * Detail screen for one card passed in the launching intent. onCreateActivity reads the card from
 * the extras before handing off to the base activity. initViews sets the layouts, builds the
 * toolbar and, when a card is present, binds it and adjusts the contactless row from the card's
 * IBCard flags. The binding is assigned only in inflateContent.
 */
package com.albedor.android.mbanking.feature.cards.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.feature.cards.model.Card;
import com.albedor.android.mbanking.feature.cards.model.IBCard;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.databinding.CardDetailsBinding;
import app.ui.toolbar.CollapsibleToolbarActivity;

import java.util.Objects;

public class CardDetailsActivity extends CollapsibleToolbarActivity {

  public CardDetailsBinding binding;

  public Card card;

  @Override
  public void inflateContent(int contentLayoutRid, FrameLayout contentContainer, boolean attachToRoot) {
    binding = DataBindingUtil.inflate(getLayoutInflater(), contentLayoutRid, contentContainer, attachToRoot);
  }

  @Override
  public String getFeatureName() {
    return Feature.cards.name();
  }

  /**
   * requireNonNull throws when the intent carries no extras at all; a missing "selected_card" key
   * leaves card null, and initViews then skips binding.
   */
  @Override
  public void onCreateActivity(Bundle savedInstanceState) {
    Bundle bundle = getIntent().getExtras();
    card = (Card) Objects.requireNonNull(bundle).get("selected_card");
    super.onCreateActivity(savedInstanceState);
  }

  @Override
  public void initViews() {
    // The layout resources must be set before the base initViews runs; binding is used only after
    // that call.
    setLayoutResources(LayoutIds.activityCardDetails,
        0, LayoutIds.collapsibleToolbarLayout,
        LayoutIds.collapsibleToolbarHeader);
    super.initViews();

    setupToolbar();

    if (null != card) {
      binding.setCard(card);

      IBCard ibCard = card.getIbCard();
      updateContactlessState(Objects.requireNonNull(ibCard));
    }
  }

  /**
   * Branch order matters: not available hides the row; both flags give the on/off text; only
   * deactivatable gives the off text; only activatable gives the on text; available with neither
   * flag also hides it. Example: available, activatable true, deactivatable false gives
   * contactlessOnDescription.
   */
  public final void updateContactlessState(IBCard ibCard) {
    if (!ibCard.getContactlessAvailable()) {
      binding.contactlessItem.setVisibility(View.GONE);
    } else if (ibCard.getContactlessActivatable() && ibCard.getContactlessDeactivatable()) {
      binding.contactlessItem.setDescription(StringIds.contactlessOnOffDescription);
    } else if (ibCard.getContactlessDeactivatable()) {
      binding.contactlessItem.setDescription(StringIds.contactlessOffDescription);
    } else if (ibCard.getContactlessActivatable()) {
      binding.contactlessItem.setDescription(StringIds.contactlessOnDescription);
    }else{
      binding.contactlessItem.setVisibility(View.GONE);
    }
  }

  public final void setupToolbar() {
    setHomeIndicator(getHomeIndicatorRes());
    setTitle(getString(StringIds.cardDetailsTitle));
    setToolbarTitle(getString(StringIds.cardDetailsTitle));
  }

  @Override
  public int getHomeIndicatorRes() {
    return DrawableIds.cardDetailsHomeIndicator;
  }

  @Override
  public boolean hasCustomToolbar() {
    return true;
  }
}
