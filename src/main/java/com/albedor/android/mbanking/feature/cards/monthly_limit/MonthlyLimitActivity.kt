/*
 * Lets the user enter a new monthly limit for the card passed in the "selected_card" extra, then
 * returns the outcome to the caller. initData reads the card. initViews builds a
 * MonthlyLimitViewModel for it, seeds the view model with the permitted maximum and the card's
 * current limit, and observes its LiveData. A successful save finishes with RESULT_OK. A failure
 * finishes with result code 651 and the message in the "error" extra.
 */
package com.albedor.android.mbanking.feature.cards.monthly_limit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.mobile.banking.core.DrawableIds
import app.mobile.banking.core.LayoutIds
import app.mobile.banking.core.StringIds
import app.mobile.banking.core.ViewIds
import app.ui.toolbar.CollapsibleToolbarActivity
import app.config.BackendResponseUtils
import app.base.util.keyboard.KeyboardCloser
import app.base.util.keyboard.KeyboardOpener
import app.databinding.MonthlyLimitBinding
import app.feature.cards.monthlylimit.MonthlyLimitViewModel
import app.payments.list.DecimalInputFilter
import com.albedor.android.mbanking.base.feature.model.Feature
import com.albedor.android.mbanking.base.model.IBError
import com.albedor.android.mbanking.base.service.model.GeneralPermissions
import com.albedor.android.mbanking.feature.cards.model.Card
import com.albedor.android.mbanking.feature.cards.util.ViewModelTypes
import com.albedor.android.mbanking.feature.cards.viewmodel.BaseViewModelFactory

class MonthlyLimitActivity : CollapsibleToolbarActivity() {

    /**
     * Read once when the activity object is created, because it is a val initializer.
     */
    private val generalPermissions: GeneralPermissions = BackendResponseUtils.getPermissionAndDefault().generalPermissions
    private var creditCard: Boolean = false
    lateinit var card: Card
    lateinit var binding: MonthlyLimitBinding
    lateinit var viewModel: MonthlyLimitViewModel
    /**
     * Set by onEditorAction on Done and cleared by the next updateAmountText call. That call skips
     * applyAmount because Done already applied the amount.
     */
    private final var skipFocusChange: Boolean = false

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // card is lateinit, so this must run before initViews. The cast throws if the extra is
        // missing or is not a Card.
        card = intent.getSerializableExtra("selected_card") as Card
        creditCard = card.isCreditCard
    }

    override fun initViews() {
        setLayoutResources(LayoutIds.main_collapsing_toolbar, 0,
                LayoutIds.collapsing_header, LayoutIds.card_content)

        super.initViews()

        setHomeIndicator(getHomeIndicatorRes())
        setTitle(getString(StringIds.card_detail_title_monthly_limit))
        setToolbarTitle(getString(StringIds.card_detail_title_monthly_limit))

        val viewModelFactory = BaseViewModelFactory(this,
                ViewModelTypes.MONTHLY_LIMIT,
                card)
        viewModel = ViewModelProvider(this, viewModelFactory).get(MonthlyLimitViewModel::class.java)

        // binding is assigned only in inflateContent, so that must have run by now or this
        // lateinit access throws.
        binding.setViewModel(viewModel)
        binding.setActivity(this)
        binding.setLifecycleOwner(this)

        viewModel.initLimits(generalPermissions.maxMonthlyCardLimit, card.getMonthlyLimit())

        observeViewModel()
        binding.cardNewLimitValueEt.requestFocus()
        KeyboardOpener.open(binding.cardNewLimitValueEt)
        // at most 9 integer digits and 2 decimals
        binding.cardNewLimitValueEt.setFilters(arrayOf(DecimalInputFilter(9, 2)))
    }

    /**
     * A press outside the focused EditText clears its focus and hides the keyboard. The event is
     * still passed to super, so the tapped view also receives it.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    private fun applyLoadingState(activity: MonthlyLimitActivity, show: Boolean): Unit {
        activity.showProgress(show, ViewIds.progress_overlay)
    }

    private fun showInvalidInput(activity: MonthlyLimitActivity, messageId: Int): Unit {
        activity.binding.errorNotificationLine.setNotificationLevelError(messageId)
        activity.binding.errorNotificationLine.visibility = View.VISIBLE
    }

    private fun onSaveFailed(activity: MonthlyLimitActivity, iBError: IBError): Unit {
        activity.finishWithError(iBError.getErrorMessage(activity));
    }

    /**
     * The Boolean payload is ignored, so any emitted value, including false or null, finishes with
     * success.
     */
    private fun onSaveSucceeded(activity: MonthlyLimitActivity, b: Boolean?): Unit {
        activity.finishWithSuccess()
    }

    /**
     * Each LiveData has one reaction. Loading toggles the progress overlay, and an invalid-input
     * message id is shown in the error line. A save result or an error ends the activity.
     */
    fun observeViewModel() {
        viewModel.isLoading()
                .observe(this, Observer { applyLoadingState(this@MonthlyLimitActivity, it) })
        viewModel.saveSuccess()
                .observe(this, Observer { onSaveSucceeded(this, it) })
        viewModel.error()
                .observe(this, Observer { onSaveFailed(this, it) })
        viewModel.invalidErrorText()
                .observe(this, Observer { showInvalidInput(this, it) })
    }

    fun finishWithError(errorMessage: String?) {
        val intent = Intent()
        intent.putExtra("error", errorMessage)
        setResult(651, intent)
        finish()
    }

    fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getHomeIndicatorRes(): Int = DrawableIds.dim_back


    /**
     * Losing focus commits the typed amount through applyAmount, except once right after Done. The
     * field is then rewritten from the view model, formatted while unfocused and raw while
     * focused.
     */
    fun updateAmountText(hasFocus: Boolean) {
        if (skipFocusChange) {
            skipFocusChange = false
        } else if (!hasFocus) {
            viewModel.applyAmount()
        }
        viewModel.setShowFormatted(!hasFocus)
        binding.cardNewLimitValueEt.setText(viewModel.amountText().value)
    }

    /**
     * Returns true only for Done, which consumes it. Other actions return false, so default
     * handling runs. applyAmount runs only when the view's id is et_amount, but focus is cleared
     * and the keyboard closed for any view.
     */
    fun onEditorAction(view: TextView?, actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (view != null && view.id == ViewIds.et_amount) {
                viewModel.applyAmount()
            }
            // Set before clearFocus, so a focus-change call triggered by it does not apply the
            // amount a second time.
            skipFocusChange = true
            view?.clearFocus()
            view?.let { KeyboardCloser.close(view) }
            return true
        }
        return false
    }

    override fun hasCustomToolbar(): Boolean {
        return true
    }

    /**
     * Inflates through DataBindingUtil and keeps the generated binding, whose viewModel, activity
     * and lifecycle owner are set in initViews.
     */
    override fun inflateContent(layoutResID: Int, frame: FrameLayout, attachToRoot: Boolean) {
        binding = DataBindingUtil.inflate(layoutInflater, layoutResID, frame, attachToRoot)
    }

    override fun getFeatureName(): String = Feature.cards.name
}
