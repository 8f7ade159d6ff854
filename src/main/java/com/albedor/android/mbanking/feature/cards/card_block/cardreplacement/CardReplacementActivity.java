/*
 * Lets the user order a replacement for the card passed in the "selected_card" intent extra.
 * onCreateActivity reads the card and initViews builds a CardReplacementViewModel from it, then
 * observes that view model's LiveData. Observer callbacks fill the reason list, store the chosen
 * reason index and address comparison, and show or hide the address. The order button sends
 * selectedIndex, addressSame and checkboxChecked to the view model. Any of the three success
 * responses ends the activity with RESULT_OK, and either error stream ends it with result code 651
 * and an "error" extra.
 */
package com.albedor.android.mbanking.feature.cards.card_block.cardreplacement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.model.IBError;
import com.albedor.android.mbanking.feature.cards.card_block.cardreplacement.model.OrderReplacementCardResponse;
import com.albedor.android.mbanking.feature.cards.card_block.cardreplacement.model.OrderReplacementCreditCardResponse;
import com.albedor.android.mbanking.feature.cards.card_block.cardreplacement.model.ReplacementCardDetailsResponse;
import com.albedor.android.mbanking.feature.cards.model.Card;
import com.albedor.android.mbanking.feature.cards.model.CardPublisher;
import com.albedor.android.mbanking.feature.cards.model.IBCard;
import com.albedor.android.mbanking.feature.cards.util.ViewModelTypes;
import com.albedor.android.mbanking.feature.cards.viewmodel.BaseViewModelFactory;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.databinding.CardReplacementBinding;
import mobile.banking.client.core.feature.cards.adapter.ReasonAdapter;
import mobile.banking.client.core.feature.cards.block.replacement.viewmodel.CardReplacementViewModel;
import app.ui.toolbar.CollapsibleToolbarActivity;
import app.config.DividerItemDecoration;

import java.util.List;

public class CardReplacementActivity extends CollapsibleToolbarActivity {

  /**
   * Callbacks fill the fields below, and onOrderClicked reads them all when the order is placed.
   */
  public CardReplacementViewModel viewModel;
  public CardReplacementBinding binding;
  public ReasonAdapter reasonAdapter;
  public Card selectedCard;
  /**
   * Set in onCreateActivity, and initViews reads it to hide the debit options.
   */
  public boolean isCreditCard;
  /**
   * Stays 0 until a reason is selected, and that value is sent as it is.
   */
  public int selectedIndex;
  /**
   * Remains false unless an address response brings an account-owner address equal to the
   * card-owner address.
   */
  public boolean addressSame;
  public boolean checkboxChecked;

    @Override
    public String getFeatureName() {
        return Feature.cardReplacement.name();
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        // The caller must put a Card under "selected_card", because the next line reads it at
        // once.
        selectedCard = (Card) this.getIntent().getSerializableExtra("selected_card");
        isCreditCard = selectedCard.isCreditCard();

    }

    @Override
    public void inflateContent(int contentLayoutId, FrameLayout parentLayout, boolean attachToRoot) {
        // The binding is kept so that initViews, the observers and the click handlers can reach
        // the views.
        binding = DataBindingUtil.inflate(getLayoutInflater(), contentLayoutId,
                parentLayout, attachToRoot);
    }

    @Override
    public boolean hasCustomToolbar() {
        return true;
    }

    @Override
    public void initViews() {
        setLayoutResources(LayoutIds.cardReplacementContent,
                0,
                LayoutIds.cardReplacementHeader,
                LayoutIds.cardReplacementToolbar);
        super.initViews();
        setHomeIndicator(getHomeIndicatorRes());
        setTitle(getString(StringIds.cardReplacementTitle));
        setToolbarTitle(getString(StringIds.cardReplacementTitle));
        // Debit-only options appear only for non-credit cards.
        binding.debitOptionsContainer.setVisibility(isCreditCard ? View.GONE : View.VISIBLE);
        BaseViewModelFactory factory = new BaseViewModelFactory(this, ViewModelTypes.CARD_REPLACEMENT, selectedCard);
        // ViewModelProvider returns the same view model for this activity across configuration
        // changes, and the factory receives the card for building it.
        viewModel = new ViewModelProvider(this, factory).get(CardReplacementViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        viewModel.setCard(selectedCard);
        observeViewModel();
        binding.optionsGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> onCheckedChanged(radioGroup, checkedId));
    }

    @Override
    public int getHomeIndicatorRes() {
        return DrawableIds.toolbarNavigationIcon;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    public final void observeViewModel(){
        // Both error streams end the activity at once with an error result, while loading toggles
        // the progress overlay.
        viewModel.getErrorMessage().observe(this, this::finishWithError);
        viewModel.getLoading().observe(this, this::showProgress);
        viewModel.getOrderReplacementCardResponse().observe(this, this::onOrderSuccess);
        viewModel.getOrderReplacementCreditCardResponse().observe(this, this::onCreditCardOrderSuccess);
        viewModel.getIbCardResponse().observe(this, this::onIbCardOrderSuccess);
        viewModel.getSelectedReason().observe(this, this::updateSelectedReason);
        viewModel.getReasons().observe(this, this::showReasons);
        viewModel.getReplacementCardDetails().observe(this, this::handleAddressResponse);
        // The IB card details are observed, but the handler does nothing with them.
        viewModel.getReplacementIBCardDetails().observe(this, response -> {});
        binding.orderButton.setOnClickListener(this::onOrderClicked);
        viewModel.getIbError().observe(this, this::finishWithIBError);
    }

    private void updateSelectedReason(String reason) {
        // This relies on reasonAdapter, which showReasons creates, and writes the text into the
        // row at the last selected index.
        reasonAdapter.setReasonText(selectedIndex, reason);
        reasonAdapter.notifyDataSetChanged();
    }


    private void showProgress(Boolean event) {
        showProgress(event, ViewIds.progressOverlay);
    }

    private void showReasons(List reasons) {
        // Each emission of the reasons list builds a new adapter around that list.
        reasonAdapter = new ReasonAdapter(reasons , this::onReasonSelected );
        LinearLayoutManager llm = new LinearLayoutManager(this);
        binding.reasonsList.setLayoutManager(llm);
        binding.reasonsList.setAdapter(reasonAdapter) ;
        binding.reasonsList.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, DrawableIds.listDivider)));
        // A card without a blocking state preselects no reason; otherwise it must hold a decimal
        // integer, and parseInt throws on anything else.
        if (!selectedCard.getBlockingState().isEmpty()) {
            // The card's blocking state is used as the index of the row to preselect.
            reasonAdapter.setSelectedPosition(Integer.parseInt(selectedCard.getBlockingState()));
        }
    }

    private void onReasonSelected(int selectedIndex) {
        // The index is stored for the order, and credit cards also send it to the view model right
        // away with the card id.
        this.selectedIndex = selectedIndex;
        if(isCreditCard)
            viewModel.updateReason(selectedCard.getCardId(), selectedIndex);
    }

    private void onOrderSuccess(OrderReplacementCardResponse response) {
        finishWithSuccess();
    }

    private void handleAddressResponse(ReplacementCardDetailsResponse response) {
        // If the card-owner address is null, equals gives false, so addressSame becomes false.
        if(response.getAddressAccountOwner() != null && response.getAddressAccountOwner() !=  null) {
            addressSame = response.getAddressAccountOwner().equals(response.getAddressCardOwner());
        }
        bindAddress(response);
    }

    /**
     * Both addresses non-null: a non-empty card-owner address wins, then a non-empty account-owner
     * address. If both are empty, the address is hidden unless the publisher is VISECA. If either
     * address is null, the address shows only for VISECA. Example: card owner "" and account owner
     * "Main St 1" shows "Main St 1".
     */
    public final void bindAddress(ReplacementCardDetailsResponse response) {
        if (response.getAddressCardOwner() != null && response.getAddressAccountOwner() != null) {
            if (!response.getAddressCardOwner().isEmpty()) {
                binding.addressText.setText(response.getAddressCardOwner());
            } else if (!response.getAddressAccountOwner().isEmpty()) {
                binding.addressText.setText(response.getAddressAccountOwner());
            } else {
                if(!selectedCard.getPublisher().equals(CardPublisher.VISECA))
                    viewModel.setAddressVisible(false);
            }
        } else {
            viewModel.setAddressVisible(selectedCard.getPublisher().equals(CardPublisher.VISECA));
        }
    }

    /**
     * All three success observers come here, so the caller sees RESULT_OK whichever response type
     * arrived.
     */
    public final void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    private void finishWithError(String error){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("error", error);
        // Both error paths use result code 651 and put the message under "error" for the caller.
        setResult(651, returnIntent);
        finish();
    }

    private void finishWithIBError(IBError error){
        Intent returnIntent = new Intent();
        // The message is resolved with this activity as context before it is returned.
        returnIntent.putExtra("error", error.getErrorMessage(this));
        setResult(651, returnIntent);
        finish();
    }

    private void onCreditCardOrderSuccess(OrderReplacementCreditCardResponse response){
        finishWithSuccess();
    }

    private void onIbCardOrderSuccess(IBCard card) {
        finishWithSuccess();
    }

    private void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The group's checked id is ignored, and only confirmOption's current state is recorded.
        checkboxChecked = binding.confirmOption.isChecked();
    }

  private void onOrderClicked(View view) {
    // The result arrives through the observers, which finish the activity on success or error.
    viewModel.orderReplacement(selectedIndex, addressSame, checkboxChecked);
  }
}
