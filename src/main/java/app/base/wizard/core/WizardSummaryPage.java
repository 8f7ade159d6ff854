/*
 * A closing wizard page that shows the host's result message each time it appears and turns the
 * next button on. It refuses to go back, so back closes the wizard.
 */
package app.base.wizard.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albedor.android.mbanking.base.wizard.model.TransferSubmitModel;

import app.R;
import app.mobile.banking.client.base.wizard.page.WizardPage;

/**
 * The last page of a wizard: shows the result message of the submit.
 */
public class WizardSummaryPage extends WizardPage<WizardActivity, TransferSubmitModel> {

    private TextView messageView;

    public WizardSummaryPage(WizardActivity host) {
        super(host, new TransferSubmitModel());
    }

    public TransferSubmitModel getWizardModel() {
        return model;
    }

    @Override
    public View createView(ViewGroup container) {
        View view = LayoutInflater.from(host).inflate(R.layout.wizard_summary_page, container, false);
        messageView = view.findViewById(R.id.wizard_summary_message);
        return view;
    }

    @Override
    public void onShow() {
        // Read at show time, so a message the host sets after the view is created still appears.
        messageView.setText(host.getResultMessage());
        host.setNextEnabled(true);
    }

    @Override
    public String getTitle() {
        return host.getSummaryTitle();
    }

    @Override
    public boolean canGoBack() {
        return false;
    }
}
