/*
 * Shows the details step of the payment wizard. It reads the payment type, editability, view
 * models and standing-order amount type from intent extras, then lays out advice selection and
 * type-specific fields. For type 1 standing orders it also shows a balance-management control
 * whose selection sets the amount type. The single bottom action hands the AdditionalContentModel,
 * the amount model and the chosen amount type back to the caller with RESULT_OK. The screen closes
 * at once if permission defaults are not loaded.
 */
package com.albedor.android.mbanking.feature.payments.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.base.utils.model.Tuple;
import com.albedor.android.mbanking.base.views.buttons.BottomActionsView;
import com.albedor.android.mbanking.feature.payments.viewmodel.AdditionalContentModel;
import com.albedor.android.mbanking.feature.payments.viewmodel.AmountAndCurrenciesModel;
import com.albedor.android.mbanking.feature.payments.wizard.view.BalanceManagementView;
import com.albedor.android.mbanking.feature.payments.wizard.view.PaymentWizardDetailsView;

import app.config.BackendResponseUtils;
import app.config.DialogHelper;
import app.config.FeatureConfig;
import app.payments.wizard.view.PaymentDetailsListener;
import app.ui.toolbar.CollapsibleToolbarActivity;
import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;

public class PaymentWizardDetailsActivity extends CollapsibleToolbarActivity {

    /**
     * readExtras fills these public fields before initViews uses them.
     */
    public int paymentType;
    public boolean editable;
    public AdditionalContentModel additionalContentModel;
    public View balanceContainer;
    public BalanceManagementView balanceManagement;
    /**
     * Compared against "SALDO" and "BETRAG". It must be non-null for type 1 standing orders,
     * because initViews calls equals on it.
     */
    public String standingOrderAmountType;
    public boolean isStandingOrder;
    public AmountAndCurrenciesModel amountAndCurrenciesModel;

    @Override
    public String getFeatureName() {
        // Reports the account transfer feature whatever the payment type.
        return Feature.accountTransfer.name();
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);

        // Starts as editable; readExtras overrides this only when the extra is present.
        editable = true;
        readExtras(getIntent().getExtras());
    }

    @Override
    public void initViews() {
        setLayoutResources(LayoutIds.wizard_details_main, 0, LayoutIds.wizard_details_top, LayoutIds.wizard_details_bottom);
        super.initViews();

        PermissionAndDefaultResponse permissionAndDefaults = BackendResponseUtils.getPermissionAndDefault();
        // The advice selection needs these defaults, so without them the screen finishes instead
        // of building its views.
        if (permissionAndDefaults == null) {
            finish();
            return;
        }

        setHomeIndicator(getHomeIndicatorRes());
        setupTitle();

        // standing order of an account transfer
        if(paymentType == 1) {
            if(isStandingOrder) {
                balanceContainer = findViewById(ViewIds.balance_container);
                balanceManagement = (BalanceManagementView) findViewById(ViewIds.balance_management);

                // "SALDO" preselects type 1; any other value preselects type 0.
                balanceManagement.setPreselectedType(standingOrderAmountType.equals("SALDO") ? 1 : 0);
                setupBalanceManagement(this.editable);
            }
        }

        // Advice selection stays editable for standing orders even when the payment itself is not.
        populateDetailsView(permissionAndDefaults, FeatureConfig.isPaymentsSubtitleAllCaps(), editable || isStandingOrder);
        setupBottomActions();
    }

    @Override
    public int getHomeIndicatorRes() {
            return DrawableIds.home_indicator;
    }

    /**
     * Each field is replaced only when its key exists, so missing keys keep the defaults and null
     * extras change nothing.
     */
    public final void readExtras(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey("pmnt_tp")) {
                paymentType = extras.getInt("pmnt_tp");
            }
            if (extras.containsKey("pmnt_editable")) {
                editable = extras.getBoolean("pmnt_editable");
            }
            if (extras.containsKey("payment_details_extra_key")) {
                additionalContentModel = (AdditionalContentModel) extras.get("payment_details_extra_key");
            }
            if (extras.containsKey("amount_currency_view_model")) {
                amountAndCurrenciesModel = (AmountAndCurrenciesModel) extras.get("amount_currency_view_model");
            }
            if (extras.containsKey("standing_order_amount_type")) {
                standingOrderAmountType = extras.getString("standing_order_amount_type");
            }
            if (extras.containsKey("is_standing_order")) {
                isStandingOrder = extras.getBoolean("is_standing_order");
            }
        }
    }

    @Override
    public boolean hasCustomToolbar() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();

        DialogHelper.hideKeyboard(this);
    }

    /**
     * Uses the same keys readExtras reads, except that the details model goes back under
     * "additional_content_view_model".
     */
    public final void returnResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("additional_content_view_model", additionalContentModel);
        intent.putExtra("amount_currency_view_model", amountAndCurrenciesModel);
        intent.putExtra("standing_order_amount_type", standingOrderAmountType);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A null selection clears the spinner and the switch. For a debit retirement savings account,
     * "SALDO" hides the spinner, and "BETRAG" shows it with the switch following the auto-adjust
     * setting. Other accounts always hide both. amountAndCurrenciesModel must be present once an
     * item is selected.
     */
    public final void setupBalanceManagement(final boolean isEditable){
        balanceContainer.setVisibility(View.VISIBLE);

        balanceManagement.setEditable(isEditable);
        balanceManagement.setListener(new BalanceManagementView.TypeSelectionListener() {
            @Override
            public void onTypeSelected(Tuple<String, String> item) {
                if(item == null){
                    balanceManagement.setSpinnerVisible(false);
                    balanceManagement.setSwitchChecked(false);
                }else{
                    standingOrderAmountType = item.getKey();
                    if(amountAndCurrenciesModel.isDebitRetirementSavingsAccount()) {
                        if ("SALDO".equals(item.getKey())) {
                            balanceManagement.setSpinnerVisible(false);
                            balanceManagement.setSwitchChecked(false);
                        } else if ("BETRAG".equals(item.getKey())) {
                            balanceManagement.setSpinnerVisible(true);
                            balanceManagement.setSwitchChecked(amountAndCurrenciesModel.isAutoAdjust());
                        }
                    }else{
                        balanceManagement.setSpinnerVisible(false);
                        balanceManagement.setSwitchChecked(false);
                    }
                }
            }
        });

    }

    /**
     * Non-editable screens hide the bar entirely; editable ones show a single action that returns
     * the result.
     */
    public final void setupBottomActions(){
        BottomActionsView actionsView = (BottomActionsView) findViewById(ViewIds.bottom_actions);
        actionsView.showSingleAction(getString(StringIds.details_action_label), this::onBottomActionClicked);
        actionsView.updatePrimaryButton(editable, editable);

        if (!editable) {
            actionsView.setVisibility(View.GONE);
        }
    }

    /**
     * The editable parameter shadows the field, and callers pass the combined value. The anonymous
     * PaymentDetailsListener adds no overrides and is bound to the same additionalContentModel
     * that returnResultAndFinish sends back.
     */
    public final void populateDetailsView(PermissionAndDefaultResponse permissionAndDefaults, boolean shouldHaveAllCaps, boolean editable) {
        PaymentWizardDetailsView detailsView = (PaymentWizardDetailsView) findViewById(ViewIds.payment_wizard_details);
        detailsView.setupAdviceSelection(permissionAndDefaults, shouldHaveAllCaps, editable, 35,
                permissionAndDefaults.getCharset(), isStandingOrder);
        detailsView.configureForPaymentType(additionalContentModel, paymentType);
        detailsView.setListener(new PaymentDetailsListener(additionalContentModel) {});
    }

    /**
     * Ignores the button id, so any click returns the result.
     */
    private void onBottomActionClicked(int buttonId) {
        returnResultAndFinish();
    }

    public final void setupTitle(){
        String title = getResources().getString(StringIds.details_title);
        setTitle(title);
        setToolbarTitle(title);
    }
}
