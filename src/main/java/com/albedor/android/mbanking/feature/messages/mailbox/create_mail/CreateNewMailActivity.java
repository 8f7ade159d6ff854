/*
 * Composes a new mail or a reply and reports the outcome to the opening screen. onCreateActivity
 * reads the reply mail, preset recipient id and preset subject from the extras. initViews then
 * calls loadDefaults, which uses the defaults cached in the session or requests and caches them.
 * showDefaults fills recipients and the spinner in the same order, so a spinner position is an
 * index into recipients. sendMail builds the parameters from that index and the session's default
 * sender, sends them, and every ending goes through finishWithResult.
 */
package com.albedor.android.mbanking.feature.messages.mailbox.create_mail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.session.model.Session;
import com.albedor.android.mbanking.feature.mailbox.model.Mail;
import com.albedor.android.mbanking.feature.mailbox.model.MailContact;
import com.albedor.android.mbanking.feature.mailbox.model.MailDefaultsResponse;
import com.albedor.android.mbanking.feature.mailbox.model.SendMailParams;
import com.albedor.android.mbanking.feature.mailbox.model.SendMailResponse;

import app.core.ServiceLocator;
import app.mail.intent.MailIntents;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.network.request.ServiceCallback;
import app.ui.toolbar.CollapsibleToolbarActivity;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a new mail to one of the bank's recipients, or a reply to a received mail (extras
 * "ml_tp" and "ml_rp"). The result carries "response_message" and "severity_level" for the
 * screen that opened it: 1 when the mail was sent, 3 on failure.
 */
public class CreateNewMailActivity extends CollapsibleToolbarActivity {

    /**
     * Its adapter rows are built from recipients in list order, which is what lets sendMail use
     * the selected position as an index into recipients.
     */
    public Spinner recipientSpinner;
    public EditText subjectField;
    public EditText bodyField;
    public Button sendButton;
    public Mail replyMail;
    public String presetRecipientId;
    public String presetSubject;
    /**
     * Refilled only by showDefaults; kept in the same order as the spinner rows.
     */
    public List<MailContact> recipients = new ArrayList<>();

    @Override
    public String getFeatureName() {
        return Feature.composeMail.name();
    }

    @Override
    public void onCreateActivity(final Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        final Bundle bundle = getIntent().getExtras();
        // Without extras all three fields stay null, giving a new mail with no preset subject and
        // the first recipient selected.
        if (bundle != null) {
            // A non-null reply mail switches the screen to reply mode: reply title, the sender as
            // the only recipient, a disabled spinner, and its mail id in the send parameters.
            replyMail = (Mail) bundle.getSerializable("ml_rp");
            presetRecipientId = bundle.getString("ml_rcpnt");
            presetSubject = bundle.getString("ml_sbjct");
        }
    }

    @Override
    public void initViews() {
        // The layouts are set before super.initViews() runs, and views are looked up only after it
        // returns.
        setLayoutResources(LayoutIds.activity_create_new_mail, 0, LayoutIds.collapsible_toolbar, LayoutIds.compact_toolbar);
        super.initViews();
        recipientSpinner = findViewById(ViewIds.new_mail_recipient);
        subjectField = findViewById(ViewIds.new_mail_subject);
        bodyField = findViewById(ViewIds.new_mail_body);
        sendButton = findViewById(ViewIds.new_mail_send);
        final String title = getString(replyMail == null ? StringIds.new_mail_title : StringIds.reply_mail_title);
        setTitle(title);
        setToolbarTitle(title);
        // The button works before the defaults arrive, but sendMail returns at once while
        // recipients is empty or the session has no cached defaults.
        sendButton.setOnClickListener(v -> sendMail());
        loadDefaults();
    }

    /**
     * The cached path returns without a progress overlay or network call. The request path caches
     * the response in the session only when a session exists. On failure the screen closes with
     * the error result instead of staying open with an empty form.
     */
    public final void loadDefaults() {
        final Session session = ServiceLocator.getInstance().getSessionManager().getSessionData();
        if (session != null && session.getMailDefaults() != null) {
            showDefaults(session.getMailDefaults());
            return;
        }
        showProgress(true, ViewIds.loading_overlay);
        ServiceLocator.getInstance().getRequests().getBankRequestService().getMailDefaults(this)
                .addCallback(new ServiceCallback<MailDefaultsResponse>(this) {
                    @Override
                    public void onSuccess(final MailDefaultsResponse response) {
                        showProgress(false, ViewIds.loading_overlay);
                        if (session != null) {
                            session.setMailDefaults(response);
                        }
                        showDefaults(response);
                    }

                    @Override
                    public void onFailure(final Throwable t, final String message) {
                        showProgress(false, ViewIds.loading_overlay);
                        finishWithResult(MailIntents.errorResponseIntent(CreateNewMailActivity.this));
                    }
                });
    }

    /**
     * A reply goes to the sender of the mail replied to, under its subject; a new mail to the
     * chosen recipient.
     */
    public final void showDefaults(final MailDefaultsResponse defaults) {
        // Clearing first keeps the list from growing if defaults are shown more than once.
        recipients.clear();
        if (replyMail != null) {
            recipients.add(replyMail.getFrom());
            subjectField.setText(getString(StringIds.reply_subject_prefix) + replyMail.getSubject());
        } else {
            // A response without recipients leaves an empty spinner, and sendMail then does
            // nothing.
            if (defaults.getMailRecipients() != null) {
                recipients.addAll(defaults.getMailRecipients());
            }
            subjectField.setText(presetSubject);
        }
        final List<String> names = new ArrayList<>();
        int selected = 0;
        // The selected index is names.size() taken before the add, which equals the recipient's
        // row. Example: recipients with ids 1, 2, 3 and preset id "2" give selected = 1. If
        // several ids match, the last one wins. StringUtils.equals treats two nulls as equal, so
        // with no preset a recipient whose id is null is selected.
        for (MailContact recipient : recipients) {
            if (StringUtils.equals(recipient.getContactId(), presetRecipientId)) {
                selected = names.size();
            }
            names.add(recipient.getContactName());
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        recipientSpinner.setAdapter(adapter);
        recipientSpinner.setSelection(selected);
        // In reply mode the one recipient is fixed.
        recipientSpinner.setEnabled(replyMail == null);
    }

    public final void sendMail() {
        final Session session = ServiceLocator.getInstance().getSessionManager().getSessionData();
        // Sending needs recipients and the session's cached defaults, because the sender is taken
        // from them.
        if (recipients.isEmpty() || session == null || session.getMailDefaults() == null) {
            return;
        }
        final MailContact recipient = recipients.get(recipientSpinner.getSelectedItemPosition());
        final MailContact sender = session.getMailDefaults().getDefaultMailSender();
        // The second argument is the replied mail's id, or an empty string for a new mail; the
        // subject and body are sent as typed.
        final SendMailParams params = MailIntents.createSendMailParams("", replyMail == null ? "" : replyMail.getMailId(),
                subjectField.getText().toString(), bodyField.getText().toString(), sender.getContactId(), sender.getContactName(),
                recipient.getContactId(), recipient.getContactName(), this);
        showProgress(true, ViewIds.loading_overlay);
        ServiceLocator.getInstance().getRequests().getBankRequestService().sendMail(params)
                .addCallback(new ServiceCallback<SendMailResponse>(this) {
                    @Override
                    public void onSuccess(final SendMailResponse response) {
                        showProgress(false, ViewIds.loading_overlay);
                        // A response that is not ok ends the same way as a network failure.
                        if (!response.isStateOk()) {
                            finishWithResult(MailIntents.errorResponseIntent(CreateNewMailActivity.this));
                            return;
                        }
                        final Intent result = new Intent();
                        result.putExtra("response_message", getString(StringIds.mail_sent_notification));
                        // The opener receives this intent in onActivityResult; severity 1 marks
                        // the sent case.
                        result.putExtra("severity_level", 1);
                        finishWithResult(result);
                    }

                    @Override
                    public void onFailure(final Throwable t, final String message) {
                        showProgress(false, ViewIds.loading_overlay);
                        finishWithResult(MailIntents.errorResponseIntent(CreateNewMailActivity.this));
                    }
                });
    }

    public final void finishWithResult(final Intent result) {
        // The result code is RESULT_OK for success and failure alike, so the opener tells them
        // apart only through the intent's extras.
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public int getHomeIndicatorRes() {
        return app.mobile.banking.core.DrawableIds.ic_close;
    }
}
