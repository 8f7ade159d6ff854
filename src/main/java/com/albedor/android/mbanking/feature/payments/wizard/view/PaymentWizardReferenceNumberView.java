/*
 * Shows a payment's reference number under a description label. The whole view hides itself when
 * given a blank number, and taps on the number are passed to an optional ReferenceNumberListener.
 */
package com.albedor.android.mbanking.feature.payments.wizard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;

import org.apache.commons.lang3.StringUtils;

public class PaymentWizardReferenceNumberView extends RelativeLayout {
    public TextView referenceNumberView;
    public TextView descriptionText;
    public ReferenceNumberListener listener;

    public PaymentWizardReferenceNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates into this RelativeLayout and binds the number and description views. Only the
     * number text is clickable; the description is not wired to the listener.
     */
    public final void initViews() {
        inflate(getContext(), LayoutIds.l_payment_wizard_reference_number, this);
        referenceNumberView = findViewById(ViewIds.ReferenceNumberText);
        descriptionText = findViewById(ViewIds.paymentDetailsListDescription);
        referenceNumberView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is looked up at click time, so it can be set after construction,
                // and taps with no listener are ignored.
                if (getListener() != null) {
                    getListener().onReferenceNumberClicked();
                }
            }
        });
    }

    /**
     * Visible only when StringUtils.isNotBlank accepts the value. Otherwise the whole view is gone and the previous
     * text stays in place.
     */
    public void setReferenceNumber(String referenceNumber) {
        if (StringUtils.isNotBlank(referenceNumber)) {
            referenceNumberView.setText(referenceNumber);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Takes a string resource id, not text. All-caps is set on each call, so passing false undoes
     * an earlier true.
     */
    public void setDescription(int descriptionTextResourceId, boolean useAllCaps) {
        descriptionText.setText(descriptionTextResourceId);
        descriptionText.setAllCaps(useAllCaps);
    }

    public void setListener(ReferenceNumberListener listener) {
        this.listener = listener;
    }


    public interface ReferenceNumberListener {
        void onReferenceNumberClicked();
    }

    private ReferenceNumberListener getListener() {
        return this.listener;
    }
}
