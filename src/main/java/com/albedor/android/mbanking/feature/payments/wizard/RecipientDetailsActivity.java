/*
 * Shows a read-only screen with the details of one stored payment recipient: beneficiary, account
 * or IBAN, intermediary bank and BIC. createIntent puts the Recipient into the intent extras, and
 * initData reads it back into lastRecipient. initViews registers the layouts, sets the title,
 * binds the section views and then calls showRecipientDetails, which fills each section or hides
 * it. showRecipientDetails reads lastRecipient and every bound view, so both initData and the
 * lookups in initViews must have run before it.
 */
package com.albedor.android.mbanking.feature.payments.wizard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.toolbar.CollapsibleToolbarActivity;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.utils.model.StringFormattingUtils;
import com.albedor.android.mbanking.feature.payments.model.BankNumber;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.Recipient;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.ViewIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.iban.IbanChecks;

import org.apache.commons.lang3.StringUtils;

public class RecipientDetailsActivity extends CollapsibleToolbarActivity {
    /**
     * The field names do not match the views they hold. address is the beneficiary section, amount
     * is the account section, iban is the beneficiary text and money is the account text, as bound
     * in initViews.
     */
    public LinearLayout address;
    public LinearLayout amount;
    public TextView iban;
    public LinearLayout intermediaryBank;
    public TextView money;
    public LinearLayout bic;
    public TextView ibanLabel;
    public TextView intermediaryBankValue;
    public TextView bicValue;
    /**
     * Set only from the intent extra in initData. It stays null when the intent carries no extras.
     */
    public Recipient lastRecipient;


    /**
     * Recipient is Serializable, so it travels as a serializable extra. The key
     * "pmnt_xtr_lst_rcpnt" must match the one read in initData.
     */
    public static Intent createIntent(Context context, Recipient lastRecipient) {
        Intent intent = new Intent(context, RecipientDetailsActivity.class);
        intent.putExtra("pmnt_xtr_lst_rcpnt", lastRecipient);
        return intent;
    }

    @Override
    public String getFeatureName() {
        return Feature.accountTransfer.name();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Bundle.get returns Object, so the value is cast back to the Recipient stored by
            // createIntent.
            lastRecipient = (Recipient) extras.get("pmnt_xtr_lst_rcpnt");
        }
    }

    @Override
    public void initViews() {

        // The layouts are registered before super.initViews runs. The findViewById lookups below
        // run only after both calls.
        setLayoutResources(LayoutIds.recipient_details_content, 0, LayoutIds.recipient_details_header,
                LayoutIds.recipient_details_toolbar);
        super.initViews();

        int recipientTitle = StringIds.payments_flow_last_recipient_detail_title;
        String title = getResources().getString(recipientTitle);

        // The same string resource is used for both the window title and the toolbar title.
        setHomeIndicator(getHomeIndicatorRes());
        setTitle(title);
        setToolbarTitle(title);

        address = (LinearLayout) findViewById(ViewIds.recipient_details_beneficiary_layout);
        amount = (LinearLayout) findViewById(ViewIds.recipient_details_account_layout);
        intermediaryBank = (LinearLayout) findViewById(ViewIds.recipient_details_intermediary_bank_layout);
        iban = (TextView) findViewById(ViewIds.recipient_details_beneficiary_value);
        money = (TextView) findViewById(ViewIds.recipient_details_account_value);
        bic = (LinearLayout) findViewById(ViewIds.recipient_details_bic_layout);
        intermediaryBankValue = (TextView) findViewById(ViewIds.recipient_details_intermediary_bank_value);
        ibanLabel = (TextView) findViewById(ViewIds.recipient_details_account_label);
        bicValue = (TextView) findViewById(ViewIds.recipient_details_bic_value);
        // This runs last because it writes into every view bound above.
        showRecipientDetails();
    }

    /**
     * Each section is shown only when its value passes StringUtils.isNotBlank. Otherwise it is set to GONE so that
     * it takes no space in the layout.
     */
    public final void showRecipientDetails() {
        // BENEFICIARY
        String lastRecipientBeneficiary = lastRecipient.getBeneficiaryDataForUI();
        if (StringUtils.isNotBlank(lastRecipientBeneficiary)) {
            address.setVisibility(View.VISIBLE);
            // The beneficiary text can span several lines, so its line breaks are normalized
            // before display.
            iban.setText(StringFormattingUtils.normalizeNewLine(lastRecipientBeneficiary));
        } else {
            address.setVisibility(View.GONE);
        }
        // IBAN
        String lastRecipientIban = lastRecipient.getAccount().getValueUi();
        if (StringUtils.isNotBlank(lastRecipientIban)) {
            amount.setVisibility(View.VISIBLE);
            money.setText(lastRecipientIban);
        } else {
            amount.setVisibility(View.GONE);
        }
        // Label for iban / account number
        if (IbanChecks.isAccountNumber(lastRecipientIban)) {
            ibanLabel.setText(StringIds.payments_domestic_field_account_nr);
        } else {
            ibanLabel.setText(StringIds.payments_domestic_beneficiary_field_iban);
        }
        // Intermediary bank
        String intermediaryBankData = lastRecipient.getIntermediaryBankData(false);
        if (StringUtils.isNotBlank(intermediaryBankData)) {
            intermediaryBank.setVisibility(View.VISIBLE);
            intermediaryBankValue.setText(StringFormattingUtils.normalizeNewLine(intermediaryBankData));
        } else {
            intermediaryBank.setVisibility(View.GONE);
        }
        // BIC
        BankNumber bankNumber = lastRecipient.getAccount().getBankNumber();
        // Only the BIC field is checked. A bank number that Recipient stored as a SIC leaves
        // bankNrBic unset by that code, so the BIC section stays hidden.
        if (bankNumber != null && StringUtils.isNotBlank(bankNumber.getBankNrBic())) {
            bic.setVisibility(View.VISIBLE);
            bicValue.setText(bankNumber.getBankNrBic());
        } else {
            bic.setVisibility(View.GONE);
        }
    }

    @Override
    public int getHomeIndicatorRes() {
        return DrawableIds.ic_home_indicator;
    }

    @Override
    public boolean hasCustomToolbar() {
        return true;
    }
}
