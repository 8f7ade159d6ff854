/*
 * Clickable account row that shows either an owner name, account number and icon, or a single
 * placeholder text in their place. setOwnerAndNumber switches to the first mode, and both
 * setAccount overloads switch to the second. The int overload resolves a string resource and hands
 * it to the String overload. A click anywhere on the view is forwarded to the AccountClickListener
 * if one is set.
 */
package com.albedor.android.mbanking.feature.payments.wizard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;

public class PaymentWizardAccountView extends FrameLayout {
    public TextView labelView;
    public TextView placeholderView;
    public TextView ownerView;
    public TextView numberView;
    public ImageView iconView;
    /**
     * May be null; onViewClicked checks before calling it.
     */
    public AccountClickListener listener;

    public interface AccountClickListener {
        void onAccountClicked();
    }

    public PaymentWizardAccountView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Only hides the icon; a later setOwnerAndNumber makes it visible again.
     */
    public void hideIcon() {
        iconView.setVisibility(GONE);
    }

    public final void initViews() {
        inflate(getContext(), LayoutIds.view_payment_wizard_account, this);

        labelView = (TextView)findViewById(ViewIds.account_label);
        placeholderView = (TextView)findViewById(ViewIds.account_placeholder);
        ownerView = (TextView)findViewById(ViewIds.account_owner);
        numberView = (TextView)findViewById(ViewIds.account_number);
        iconView = (ImageView)findViewById(ViewIds.account_icon);

        // Attached to the whole FrameLayout, so the child views need no click handling of their
        // own.
        setOnClickListener(this::onViewClicked);
    }

    private void onViewClicked(View view) {
        if (listener != null) {
            listener.onAccountClicked();
        }
    }

    public void setOwnerAndNumber(String owner, String number) {
        ownerView.setVisibility(VISIBLE);
        ownerView.setText(owner);

        numberView.setVisibility(VISIBLE);
        numberView.setText(number);

        iconView.setVisibility(VISIBLE);
        // The placeholder is hidden whenever owner and number are shown, so only one mode is
        // visible at a time.
        placeholderView.setVisibility(GONE);
    }

    public void setLabel(String label, boolean useAllCapsPaymentsCategoriesSubtitles) {
        labelView.setText(label);
        // The caps flag only changes how the label is displayed; the text passed in is set as
        // given.
        labelView.setAllCaps(useAllCapsPaymentsCategoriesSubtitles);
    }

    public void setAccount(int resId) {
        ownerView.setVisibility(GONE);
        numberView.setVisibility(GONE);
        iconView.setVisibility(GONE);
        placeholderView.setVisibility(VISIBLE);
        // The String overload repeats the visibility changes above and also sets the placeholder
        // text.
        setAccount(getContext().getResources().getString(resId));
    }

    public void setListener(AccountClickListener listener) {
        this.listener = listener;
    }

    public void setAccount(String text) {
        ownerView.setVisibility(GONE);
        numberView.setVisibility(GONE);
        iconView.setVisibility(GONE);
        placeholderView.setVisibility(VISIBLE);
        placeholderView.setText(text);
    }
}
