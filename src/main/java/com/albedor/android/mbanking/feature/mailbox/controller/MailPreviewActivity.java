/*
 * Shows one mailbox message and lets the user reply to it or delete it. onCreateActivity reads the
 * Mail, the "ml_prv_ntrd_tp" state and the reply flag from the extras that createIntent writes.
 * bindMail uses all three in initViews, so they must be set before initViews runs. Reply opens the
 * reply screen for a result, and that result is shown as a banner. Delete asks for confirmation,
 * calls the bank request service, and on an "OK" state finishes with a deletion message for the
 * overview. Attachment downloads run one at a time behind a loading overlay.
 */
package com.albedor.android.mbanking.feature.mailbox.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.notification.view.NotificationPageView;
import com.albedor.android.mbanking.base.utils.model.StringFormattingUtils;
import com.albedor.android.mbanking.feature.mailbox.model.AttachmentHeader;
import com.albedor.android.mbanking.feature.mailbox.model.DeleteMailResponse;
import com.albedor.android.mbanking.feature.mailbox.model.Mail;
import com.albedor.android.mbanking.feature.messages.mailbox.view.MultipleOptionsLineView;

import app.R;
import app.core.ServiceLocator;
import app.config.DialogHelper;
import app.config.FeatureConfig;
import app.mail.attachments.AttachmentsAdapter;
import app.mail.download.AttachmentDownloader;
import app.mail.intent.MailIntents;
import app.network.request.ServiceCallback;
import mobile.banking.app.core.features.payments.pending.banner.NotificationBanners;
import app.ui.toolbar.CollapsibleToolbarActivity;

public class MailPreviewActivity extends CollapsibleToolbarActivity {

    public Mail mail;
    public TextView counterpartyText;
    public TextView counterpartyLabel;
    public TextView subjectView;
    public TextView contentView;
    /**
     * Defaults to true and is replaced by mail.isAnswerPossible whenever extras are present.
     */
    public boolean canReplyToMail = true;
    public RecyclerView attachmentsList;
    public AttachmentDownloader attachmentDownloader;
    public MultipleOptionsLineView optionsLineView;
    public NotificationPageView notificationView;
    /**
     * Chooses the party that bindMail shows: 1 is inbound, 2 is outbound, 0 follows the mail's
     * direction, and any other value shows neither party nor any options.
     */
    public int overviewState;

    @Override
    public void initViews() {
        setLayoutResources(R.layout.activity_mail_preview, 0, R.layout.collapsible_toolbar, R.layout.compact_toolbar);
        super.initViews();
        optionsLineView = findViewById(R.id.mail_options);
        counterpartyText = findViewById(R.id.counterparty_text_view);
        counterpartyLabel = findViewById(R.id.counterparty_label_view);
        subjectView = findViewById(R.id.mail_subject);
        contentView = findViewById(R.id.mail_content);
        attachmentsList = findViewById(R.id.mail_attachments_list);
        notificationView = findViewById(R.id.mail_notification);
        // Both outcomes hide the overlay that downloadAttachment shows; a ready download's intent
        // goes through the navigator's startIfAllowed.
        attachmentDownloader = new AttachmentDownloader(this, new AttachmentDownloader.Listener() {
            @Override
            public void onDownloadFailed() {
                showProgress(false, R.id.loading_overlay);
                DialogHelper.showSingleButtonDialog(MailPreviewActivity.this, null, getString(R.string.generic_had_error_message),
                        getString(R.string.generic_ok_label));
            }

            @Override
            public void onDownloadReady(final Intent intent) {
                showProgress(false, R.id.loading_overlay);
                ServiceLocator.getInstance().getNavigator().startIfAllowed(MailPreviewActivity.this, intent, false);
            }
        });
        // Reads mail and overviewState, which must already hold the extras' values.
        bindMail(canReplyToMail);
        setupToolbar();
    }

    @Override
    public boolean isDetailScreen() {
        return true;
    }

    @Override
    public String getFeatureName() {
        return Feature.mailbox.featureName;
    }

    @Override
    public void onCreateActivity(final Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Both keys match the extras that createIntent writes.
            mail = (Mail) bundle.getSerializable("Mail");
            overviewState = bundle.getInt("ml_prv_ntrd_tp");
            canReplyToMail = mail.isAnswerPossible();
        }
    }

    @Override
    public int getHomeIndicatorRes() {
        return R.drawable.ic_close;
    }


    private void downloadAttachment(final AttachmentHeader attachmentHeader) {
        // Only one download runs at a time; a click during a download is ignored without any
        // feedback.
        if (!attachmentDownloader.isDownloading()) {
            showProgress(true, R.id.loading_overlay);
            attachmentDownloader.download(mail.getMailId(), attachmentHeader);
        }
    }

    private void onReplyClicked() {
        startReplyActivity();
    }

    private void onDeleteClicked() {
        showDeleteConfirmation();
    }

    private void onDeleteWithoutReplyClicked() {
        showDeleteConfirmation();
    }

    public final void finishWithResult() {
        // The result carries the deletion message and severity 1 for the overview screen, and the
        // close transition is set before finish.
        Intent resultIntent = MailIntents.overviewIntent(this);
        resultIntent.putExtra("response_message", getResources().getString(R.string.mail_deleted_notification));
        resultIntent.putExtra("severity_level", 1);
        setResult(Activity.RESULT_OK, resultIntent);
        overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
        finish();
    }

    /**
     * The sent reply's message (request 7896).
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is handed to the banner helper, which uses
        // resultCode and data.
        NotificationBanners.showResult(notificationView, resultCode, data);
    }

    public final void startReplyActivity() {
        Intent replyIntent = MailIntents.replyMailIntent(this, mail);
        // 7896 is the request code; the reply screen's result comes back through onActivityResult.
        ServiceLocator.getInstance().getNavigator().startForResultWithTransition(this, replyIntent, 7896);
    }


    public final void setupToolbar() {
        setHomeIndicator(getHomeIndicatorRes());
        String title = getResources().getString(R.string.mail_title);
        setTitle(title);
        setToolbarTitle(title);
    }

    public final void bindMail(final boolean canReplyToMail) {
        // Example: with state 0 and a direction of "OUT", the label reads "to", the recipient is
        // shown, and only the delete option is offered.
        switch (overviewState) {
            case 1:
                showInboundParty(canReplyToMail);
                break;
            case 2:
                showOutboundParty();
                break;
            case 0:
                // Any direction other than "IN" is treated as outbound.
                if (mail.getDirection().equals("IN")) {
                    showInboundParty(canReplyToMail);
                } else {
                    showOutboundParty();
                }
                break;
            default:
                break;
        }
        subjectView.setText(mail.getSubject());
        // The content is selectable only when the feature config allows copying in secure mail.
        contentView.setTextIsSelectable(FeatureConfig.isCopyFunctionAllowedInSecureMail());
        contentView.setText(StringFormattingUtils.normalizeNewLine(mail.getContent()));
        setupAttachments();
    }

    public final void setupOptions(final boolean replyPossible) {
        optionsLineView.setVisibility(View.VISIBLE);
        // A reply-capable mail gets the left and right options; otherwise there is one delete
        // option. Both delete routes open the same confirmation.
        if (replyPossible) {
            optionsLineView.addLeftOption(R.drawable.ic_reply, R.string.mail_reply_button_label, this::onReplyClicked);
            optionsLineView.addRightOption(R.drawable.ic_delete, R.string.mail_delete_button_label, this::onDeleteClicked);
        } else {
            optionsLineView.addSingleOption(R.drawable.ic_delete, R.string.mail_delete_button_label, this::onDeleteWithoutReplyClicked);
        }
    }

    public final void showDeleteConfirmation() {
        DialogHelper.showCustomDialog(this, null,
                deleteClickListener, DialogHelper.CANCEL_LISTENER,
                getString(R.string.mail_delete_prompt_text),
                getString(R.string.generic_delete_label),
                getString(R.string.generic_cancel_label));
    }

    /**
     * Built with the activity but reads mail only when clicked, so it deletes the mail bound at
     * that time.
     */
    public final DialogInterface.OnClickListener deleteClickListener =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int id) {
                    String mailId = mail.getMailId();
                    showProgress(true, R.id.loading_overlay);
                    ServiceLocator.getInstance().getRequests().getBankRequestService()
                            .deleteMail(mailId, MailPreviewActivity.this)
                            .addCallback(new ServiceCallback<DeleteMailResponse>(MailPreviewActivity.this) {
                                @Override
                                public void onFailure(final Throwable cause, final String failureMessage) {
                                    showProgress(false, R.id.loading_overlay);
                                    showError(getString(R.string.mail_failed_to_delete_error));
                                }

                                @Override
                                public void onSuccess(final DeleteMailResponse response) {
                                    showProgress(false, R.id.loading_overlay);
                                    // A "FAILED" state shows an error and "OK" closes the screen;
                                    // any other state only hides the overlay.
                                    if (response.getState().equals("FAILED")) {
                                        showError(getString(R.string.mail_failed_to_delete_error));
                                    } else if (response.getState().equals("OK")) {
                                        finishWithResult();
                                    }
                                }
                            });
                }
            };

    public final void showError(final String message) {
        NotificationBanners.show(notificationView, message,
                3, true, false
        );
    }

    public final void setupAttachments() {
        // Each attachment click goes through downloadAttachment and its one-download guard.
        AttachmentsAdapter attachmentsAdapter = new AttachmentsAdapter(mail.getAttachments());
        attachmentsAdapter.setOnAttachmentClickListener(this::downloadAttachment);
        LinearLayoutManager manager = new LinearLayoutManager(MailPreviewActivity.this,
                RecyclerView.VERTICAL, false);
        attachmentsList.setLayoutManager(manager);
        attachmentsList.setAdapter(attachmentsAdapter);
    }

    public final void showInboundParty(final boolean canReplyToMail) {
        counterpartyLabel.setText(getResources().getString(R.string.mail_counterparty_from_label));
        counterpartyText.setText(mail.getFrom().getContactName());
        setupOptions(canReplyToMail);
    }

    public final void showOutboundParty() {
        counterpartyLabel.setText(getResources().getString(R.string.mail_counterparty_to_label));
        counterpartyText.setText(mail.getTo().getContactName());
        // Outbound mail never offers a reply, whatever canReplyToMail holds.
        setupOptions(false);
    }

    /**
     * Writes the two extras that onCreateActivity reads back.
     */
    public static Intent createIntent(final Context context, final int state, final Mail mail) {
        Intent intent = new Intent(context, MailPreviewActivity.class);
        intent.putExtra("ml_prv_ntrd_tp", state);
        intent.putExtra("Mail", mail);
        return intent;
    }
}
