/*
 * Shows the model's terms-of-use HTML in a web view on a wizard page; tapping accept sets the
 * model's accepted flag and then reports success to the action callback, which comes in through a
 * setter rather than the constructor.
 */
package app.core.mobile.common.feature.payments.ebills.service.pages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.albedor.android.mbanking.feature.payments.ebills.leon.model.LeonEbillsTermsOfUseModel;

import app.R;
import app.base.wizard.core.WizardActivity;
import app.mobile.banking.client.base.wizard.page.WizardPage;
import ebill.permission.wizard.EbillActionCallback;

/**
 * eBill page showing the terms of use (HTML) with an accept button. Accepting marks the model
 * accepted and tells the action callback.
 */
public class TermsOfUsePage extends WizardPage<WizardActivity, LeonEbillsTermsOfUseModel> {

    /**
     * Read when accept is tapped, not when the view is built, so setActionCallback must have run
     * by then.
     */
    private EbillActionCallback actionCallback;

    public TermsOfUsePage(WizardActivity wizardActivity, LeonEbillsTermsOfUseModel model) {
        super(wizardActivity, model);
    }

    public void setActionCallback(EbillActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ebill_terms_of_use_page, parent, false);
        WebView content = view.findViewById(R.id.terms_of_use_content);
        content.loadDataWithBaseURL(null, model.getTermsOfUseContent(), "text/html", "UTF-8", null);
        view.findViewById(R.id.terms_of_use_accept).setOnClickListener(v -> {
            // Set before the callback runs, so the callback already sees the terms as accepted.
            model.setTermsAccepted(true);
            actionCallback.onSuccess();
        });
        return view;
    }
}
