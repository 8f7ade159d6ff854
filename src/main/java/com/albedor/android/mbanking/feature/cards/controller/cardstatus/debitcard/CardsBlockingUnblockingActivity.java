/*
 * Reads the card from the intent and gets a DebitBlockingViewModel built for DEBIT_BLOCKING and
 * that card. Its reasons fill the list, and each click on the action button submits the chosen
 * reason index. observeViewModel links the view model's live data to the screen: loading drives
 * the overlay, a fee shows the fee and relabels the button, and being done or failing closes the
 * screen with a result.
 */
package com.albedor.android.mbanking.feature.cards.controller.cardstatus.debitcard;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.feature.cards.model.Card;
import com.albedor.android.mbanking.feature.cards.util.ViewModelTypes;
import com.albedor.android.mbanking.feature.cards.viewmodel.BaseViewModelFactory;

import app.R;
import app.banking.client.mobile.feature.cards.blocking.card.debit.DebitBlockingViewModel;
import app.config.BackendResponseUtils;
import app.config.FeatureConfig;
import app.core.BaseScreenActivity;
import mobile.banking.client.core.feature.cards.adapter.ReasonAdapter;

/**
 * Blocking and unblocking of a card: shows the card passed as "selected_card", the reasons to
 * pick one from and the button that blocks (after confirming the fee) or unblocks the card. The
 * result is RESULT_OK once done, or 651 with an "error" string extra on failure.
 */
public class CardsBlockingUnblockingActivity extends BaseScreenActivity {

    public DebitBlockingViewModel viewModel;
    /**
     * Starts at 0, the same row the adapter preselects, so pressing the button without touching
     * the list submits the first reason.
     */
    public int selectedIndex;

    @Override
    public void initViews() {
        super.initViews();
        FrameLayout content = findViewById(R.id.content);
        content.setVisibility(View.VISIBLE);
        getLayoutInflater().inflate(R.layout.card_blocking_content, content, true);
        Card card = (Card) getIntent().getSerializableExtra("selected_card");
        // ViewModelProvider keyed by this activity returns the existing view model after the
        // activity is recreated, so the factory only builds one when none exists.
        viewModel = new ViewModelProvider(this, new BaseViewModelFactory(this, ViewModelTypes.DEBIT_BLOCKING, card))
                .get(DebitBlockingViewModel.class);
        ((TextView) findViewById(R.id.screen_message)).setText(card.getCardType() + " " + card.getCardNumber());

        ReasonAdapter reasonAdapter = new ReasonAdapter(viewModel.getReasons(), position -> selectedIndex = position);
        // The highlighted row and selectedIndex agree only because both start at 0.
        reasonAdapter.setSelectedPosition(0);
        RecyclerView reasons = findViewById(R.id.reasons_list);
        reasons.setLayoutManager(new LinearLayoutManager(this));
        reasons.setAdapter(reasonAdapter);

        Button button = findViewById(R.id.screen_action);
        // The label follows the card's current state: a blocked card offers unblocking, any other
        // offers blocking.
        button.setText(card.isCardBlocked() ? R.string.card_unblock : R.string.card_block);
        // Every click calls submit with the current index; the screen only relabels the button
        // when a fee arrives, so the view model decides whether a click asks for the fee or
        // confirms.
        button.setOnClickListener(v -> viewModel.submit(selectedIndex));
        observeViewModel(button);
    }

    private void observeViewModel(Button button) {
        viewModel.getLoading().observe(this, loading -> showProgress(loading, R.id.progress_overlay));
        viewModel.getBlockingFee().observe(this, fee -> {
            TextView feeText = findViewById(R.id.blocking_fee);
            // The fee is formatted with the backend's base currency and the app's currency-postfix
            // setting.
            feeText.setText(getString(R.string.card_blocking_fee,
                    fee.getFormattedAmountAndCurrency(BackendResponseUtils.getBaseCurrency(), FeatureConfig.isCurrencyAlwaysShownAsPostfix())));
            feeText.setVisibility(View.VISIBLE);
            button.setText(R.string.card_block_confirm);
        });
        viewModel.getDone().observe(this, done -> {
            setResult(RESULT_OK);
            finish();
        });
        // Both error sources end in finishWithError; the ib error is turned into text with this
        // activity as context.
        viewModel.getErrorMessage().observe(this, this::finishWithError);
        viewModel.getIbError().observe(this, error -> finishWithError(error.getErrorMessage(this)));
    }

    private void finishWithError(String error) {
        setResult(651, new Intent().putExtra("error", error));
        finish();
    }

    @Override
    public String getFeatureName() {
        return Feature.cardBlocking.name();
    }
}
