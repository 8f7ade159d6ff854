/*
 * Screen that lets the user turn contactless payments on or off for the Card passed in the
 * starting intent. The card is read first. Then initViews sets up the toolbar and builds a
 * ContactlessPaymentViewModel for that card through BaseViewModelFactory. It pre-selects a radio
 * button from the card's flags and forwards later radio changes to the view model.
 * observeViewModel turns the view model's failure, card, progress and message streams into banners
 * and a progress view.
 */
package com.albedor.android.mbanking.feature.cards.contactless

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.albedor.android.mbanking.base.feature.model.Feature
import com.albedor.android.mbanking.feature.cards.model.Card
import com.albedor.android.mbanking.feature.cards.util.ViewModelTypes
import com.albedor.android.mbanking.feature.cards.viewmodel.BaseViewModelFactory

import app.ui.toolbar.CollapsibleToolbarActivity

import app.mobile.banking.core.DrawableIds
import app.mobile.banking.core.LayoutIds
import app.mobile.banking.core.StringIds
import app.mobile.banking.core.ViewIds
import app.databinding.ContactlessPaymentBinding
import lib.mobile.banking.app.feature.cards.contactless.viewmodel.ContactlessPaymentViewModel
import mobile.banking.app.core.features.payments.pending.banner.NotificationBanners

class CardContactlessPaymentActivity : CollapsibleToolbarActivity() {
    lateinit var binding: ContactlessPaymentBinding
    lateinit var viewModel: ContactlessPaymentViewModel
    lateinit var card: Card

    override fun getHomeIndicatorRes() = LayoutIds.contactless_layout

    override fun inflateContent(layoutResId: Int, contentFrame: FrameLayout, attachToRoot: Boolean) {
        binding = DataBindingUtil.inflate(layoutInflater, layoutResId, contentFrame, attachToRoot)
    }

    override fun hasCustomToolbar(): Boolean {
        return true
    }

    override fun getFeatureName(): String = Feature.cards.name

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        // The intent extras must hold a Card under "selected_card", and missing extras throw on
        // the !!. The card is assigned before the base call, so it is already set if that call
        // leads into initViews.
        card = intent.extras!!["selected_card"] as Card
        super.onCreateActivity(savedInstanceState)
    }

    override fun initViews() {
        setLayoutResources(DrawableIds.app_bar_layout,
            0,
            DrawableIds.view_loader_container,
            DrawableIds.contentLayout
        )

        super.initViews()
        setHomeIndicator(homeIndicatorRes)
        setTitle(getString(StringIds.contactlessTitle))
        setToolbarTitle(getString(StringIds.contactlessTitle))

        viewModel = ViewModelProvider(this, BaseViewModelFactory(this, ViewModelTypes.CONTACTLESS_PAYMENT, card)).get(
            ContactlessPaymentViewModel::class.java
        )

        // Deactivatable and not activatable checks Active, and the reverse checks Inactive. When
        // both flags are equal, neither button is checked. This runs before the listener is
        // attached, so the view model is not called.
        if (card.ibCard.contactlessDeactivatable && !card.ibCard.contactlessActivatable) {
            binding.radioActive.isChecked = true
        } else if (!card.ibCard.contactlessDeactivatable && card.ibCard.contactlessActivatable) {
            binding.radioInactive.isChecked = true
        }

        // Any id other than the two radio buttons is ignored.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when {
                checkedId == ViewIds.radioActive -> viewModel.selectActive()
                checkedId == ViewIds.radioInactive -> viewModel.selectInactive()
            }
        }

        observeViewModel()
    }

    /**
     * Back navigation goes through closeWithResult, so the caller gets RESULT_OK whether or not
     * anything changed.
     */
    override fun onBackPressed() {
        closeWithResult()
    }

    fun closeWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun observeViewModel() {
        viewModel.failureEvents().observe(this) { isFailed ->
            if (isFailed) {
                NotificationBanners.show(
                    binding.snackbarContainer, getString(StringIds.failureTitle) + "\n" +
                    getString(StringIds.failureMessage), 2, false, false)
            }
        }

        // contactlessDeactivatable is tested first, so a card with both flags set shows the
        // deactivation message. A card with neither flag set shows nothing.
        viewModel.cardEvents().observe(this) { ibCard ->
            when {
                ibCard.contactlessDeactivatable -> showNotification(getString(StringIds.deactivationMessage))
                ibCard.contactlessActivatable -> showNotification(getString(StringIds.activationMessage))
            }
        }

        viewModel.updateResultEvents().observe(this) { isFinished ->
            showProgress(isFinished, ViewIds.progressView)
        }

        viewModel.messageEvents().observe(this) { message ->
            NotificationBanners.show(binding.snackbarContainer, message, 3, false, true)
        }
    }

    fun showNotification(message: String) {
        NotificationBanners.show(binding.notificationContainer, message, 1, false, true)
    }
}
