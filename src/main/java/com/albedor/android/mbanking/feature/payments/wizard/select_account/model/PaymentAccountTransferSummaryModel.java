/*
 * Groups the results of several payment wizard steps for an account-transfer summary: the credit
 * account, the debit account, the amount and currency, and the additional content. The two account
 * getters unwrap their models down to AccountPermissions. The amount and additional-content models
 * are returned as they were passed in.
 */
package com.albedor.android.mbanking.feature.payments.wizard.select_account.model;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.feature.payments.viewmodel.AdditionalContentModel;
import com.albedor.android.mbanking.feature.payments.viewmodel.AmountAndCurrenciesModel;

import app.selection.CreditAccountModel;
import app.selection.AccountPermissionsHolder;

/**
 * Model object for payment account transfer summary.
 */
public class PaymentAccountTransferSummaryModel {


    private CreditAccountModel creditAccountViewModel;
    private AccountPermissionsHolder debitAccountViewModel;
    private AmountAndCurrenciesModel selectAmountCurrencyViewModel;
    private AdditionalContentModel enterAdditionalContentViewModel;

    /**
     * The constructor parameter order is credit, amount, debit, additional content. This differs
     * from the field order, so callers must pass the arguments in this order.
     */
    public PaymentAccountTransferSummaryModel(CreditAccountModel creditAccountViewModel, AmountAndCurrenciesModel selectAmountCurrencyViewModel,
                                              AccountPermissionsHolder debitAccountViewModel, AdditionalContentModel enterAdditionalContentViewModel) {
        this.creditAccountViewModel = creditAccountViewModel;
        this.selectAmountCurrencyViewModel = selectAmountCurrencyViewModel;
        this.debitAccountViewModel = debitAccountViewModel;
        this.enterAdditionalContentViewModel = enterAdditionalContentViewModel;
    }

    /**
     * The credit account is reached through the credit model's recipient rather than held
     * directly.
     */
    public AccountPermissions getCreditAccount() {
        return creditAccountViewModel.getRecipient().getAccountPermissions();
    }

    public AccountPermissions getDebitAccount() {
        return debitAccountViewModel.getAccount();
    }

    public AdditionalContentModel getEnterAdditionalContent() {
        return enterAdditionalContentViewModel;
    }

    public AmountAndCurrenciesModel getSelectAmountCurrency() {
        return selectAmountCurrencyViewModel;
    }

}
