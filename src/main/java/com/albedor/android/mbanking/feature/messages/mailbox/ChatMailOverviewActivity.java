/*
 * Lists mails for the state passed in the intent. The state chooses the feature name, the title,
 * the request that loads the mails and which contact each row shows. Each resume reloads the list:
 * the mails are cleared, filled from the response, the empty view is toggled and the adapter is
 * notified. Tapping a row calls openMail, which may send a read-state request without waiting for
 * it and opens the preview for a result. That result is shown as a banner.
 */
package com.albedor.android.mbanking.feature.messages.mailbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.notification.view.NotificationPageView;
import com.albedor.android.mbanking.feature.mailbox.controller.MailPreviewActivity;
import com.albedor.android.mbanking.feature.mailbox.model.Mail;
import com.albedor.android.mbanking.feature.mailbox.model.MailStateReadResponse;
import com.albedor.android.mbanking.feature.mailbox.model.MailsResponse;

import app.banking.mobile.shared.common.date.DateConverter;
import app.core.ServiceLocator;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.network.request.ServiceCallback;
import app.ui.toolbar.CollapsibleToolbarActivity;
import mobile.banking.app.core.features.payments.pending.banner.NotificationBanners;

import java.util.ArrayList;
import java.util.List;

/**
 * The received (state 1) or sent (state 2) mails. Opening an unread received mail marks it read.
 */
public class ChatMailOverviewActivity extends CollapsibleToolbarActivity {

    /**
     * Every check except openMail's compares with STATE_SENT, so any value other than 2 is shown
     * as the inbox; only exactly 1 marks unread mails read.
     */
    public static final int STATE_INBOX = 1;
    public static final int STATE_SENT = 2;
    private static final String EXTRA_STATE = "ml_vrvw_stt";
    /**
     * onActivityResult does not check this code, so every result reaching this screen is handed to
     * the banner.
     */
    private static final int REQUEST_CODE_PREVIEW = 7897;

    public int state;
    public RecyclerView mailList;
    public TextView emptyView;
    public NotificationPageView notificationView;
    /**
     * Shared by the loader and the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same list.
     */
    public final List<Mail> mails = new ArrayList<>();

    public static Intent createIntent(final Context context, final int state) {
        final Intent intent = new Intent(context, ChatMailOverviewActivity.class);
        intent.putExtra(EXTRA_STATE, state);
        return intent;
    }

    @Override
    public String getFeatureName() {
        return state == STATE_SENT ? Feature.sentMail.name() : Feature.mailInbox.name();
    }

    @Override
    public void onCreateActivity(final Bundle savedInstanceState) {
        // The state is read before the base onCreateActivity runs, so it is set for any
        // getFeatureName or initViews call made from there.
        state = getIntent().getIntExtra(EXTRA_STATE, STATE_INBOX);
        super.onCreateActivity(savedInstanceState);
    }

    @Override
    public void initViews() {
        // The layouts are set before the base initViews() runs; the lookups below expect the ids
        // of activity_mail_list.
        setLayoutResources(LayoutIds.activity_mail_list, 0, LayoutIds.collapsible_toolbar, LayoutIds.compact_toolbar);
        super.initViews();
        mailList = findViewById(ViewIds.mail_list);
        emptyView = findViewById(ViewIds.mail_list_empty);
        notificationView = findViewById(ViewIds.mail_list_notification);
        mailList.setLayoutManager(new LinearLayoutManager(this));
        mailList.setAdapter(new MailAdapter());
        final String title = getString(state == STATE_SENT ? StringIds.mail_sent_title : StringIds.mail_inbox_title);
        setTitle(title);
        setToolbarTitle(title);
    }

    /**
     * A deleted mail's message; the list reloads when the screen resumes.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NotificationBanners.showResult(notificationView, resultCode, data);
    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        // Reloading on each resume also covers returning from the preview, for example after a
        // deletion.
        loadMails();
    }

    public final void loadMails() {
        // Both callbacks hide this overlay again.
        showProgress(true, ViewIds.loading_overlay);
        (state == STATE_SENT
                ? ServiceLocator.getInstance().getRequests().getBankRequestService().getOutgoingMails(this)
                : ServiceLocator.getInstance().getRequests().getBankRequestService().getMailsIncoming(this))
                .addCallback(new ServiceCallback<MailsResponse>(this) {
                    @Override
                    public void onSuccess(final MailsResponse response) {
                        showProgress(false, ViewIds.loading_overlay);
                        // The list is cleared before adding, so a reload does not duplicate rows.
                        // A null response, a null wrapper or a null inner list leaves the list
                        // empty and shows the empty view.
                        mails.clear();
                        if (response != null && response.getMails() != null && response.getMails().getMails() != null) {
                            mails.addAll(response.getMails().getMails());
                        }
                        emptyView.setVisibility(mails.isEmpty() ? View.VISIBLE : View.GONE);
                        mailList.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(final Throwable t, final String message) {
                        showProgress(false, ViewIds.loading_overlay);
                        // A failure shows the empty view but leaves the mails and the adapter as
                        // they were.
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
    }

    public final void openMail(final Mail mail) {
        // A mail counts as unread when it has no read date, and only inbox mails are marked. The
        // preview opens at once without waiting for this request, and no failure handler is added
        // here.
        if (state == STATE_INBOX && mail.getReadDate() == null) {
            ServiceLocator.getInstance().getRequests().getBankRequestService().setMailStateRead(mail.getMailId(), this)
                    .addCallback(new ServiceCallback<MailStateReadResponse>(this) {
                        @Override
                        public void onSuccess(final MailStateReadResponse response) {
                            // The counter is only changed while session data exists.
                            if (ServiceLocator.getInstance().getSessionManager().getSessionData() != null) {
                                ServiceLocator.getInstance().getSessionManager().getSessionData().decrementNumberOfReadMails();
                            }
                        }
                    });
        }
        startActivityForResult(MailPreviewActivity.createIntent(this, state, mail), REQUEST_CODE_PREVIEW);
    }

    /**
     * One row per mail: counterparty, date and subject.
     */
    class MailAdapter extends RecyclerView.Adapter<MailAdapter.MailHolder> {

        @Override
        public int getItemCount() {
            return mails.size();
        }

        @Override
        public MailHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new MailHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_mail, parent, false));
        }

        @Override
        public void onBindViewHolder(final MailHolder holder, final int position) {
            final Mail mail = mails.get(position);
            // Sent mails show the recipient ("to"), and all other states show the sender ("from").
            holder.party.setText(state == STATE_SENT ? mail.getTo().getContactName() : mail.getFrom().getContactName());
            holder.date.setText(DateConverter.convertDate(mail.getSendDate(), (byte) 10, (byte) 41));
            holder.subject.setText(mail.getSubject());
            // The listener is set on every bind and captures the mail at this position, so a
            // recycled row opens the mail it currently shows.
            holder.itemView.setOnClickListener(v -> openMail(mail));
        }

        class MailHolder extends RecyclerView.ViewHolder {

            final TextView party;
            final TextView date;
            final TextView subject;

            MailHolder(final View itemView) {
                super(itemView);
                party = itemView.findViewById(ViewIds.mail_item_party);
                date = itemView.findViewById(ViewIds.mail_item_date);
                subject = itemView.findViewById(ViewIds.mail_item_subject);
            }
        }
    }
}
