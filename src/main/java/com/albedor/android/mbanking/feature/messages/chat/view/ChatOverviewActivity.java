package com.albedor.android.mbanking.feature.messages.chat.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.notification.view.NotificationPageView;
import com.albedor.android.mbanking.base.session.model.Session;
import com.albedor.android.mbanking.feature.mailbox.model.IncomingMailsResponse;
import com.albedor.android.mbanking.feature.mailbox.model.MailDefaultsResponse;
import com.albedor.android.mbanking.feature.mailbox.model.MailRecipientType;
import com.albedor.android.mbanking.feature.mailbox.model.MailsResponse;
import com.albedor.android.mbanking.feature.messages.chat.model.GetMessagesResponse;
import com.albedor.android.mbanking.feature.messages.mailbox.ChatMailOverviewActivity;
import com.albedor.android.mbanking.feature.messages.mailbox.view.MailListItemView;
import com.albedor.android.mbanking.feature.messages.view.MessagesOverviewActivity;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.mail.intent.MailIntents;
import bank.mobile.android.app.features.chat.recipients.filtering.ChatRecipientFilter;
import bank.mobile.android.app.features.chat.shared.adapters.ChatRecipientListener;
import bank.mobile.android.app.features.chat.shared.adapters.ChatRecipientsAdapter;
import bank.mobile.android.app.features.chat.shared.helpers.ChatCache;
import mobile.banking.app.core.features.payments.pending.banner.NotificationBanners;
import app.network.request.ServiceCallback;
import app.ui.toolbar.CollapsibleToolbarActivity;
import app.core.ServiceLocator;
import app.config.DialogHelper;

import java.util.List;

/**
 * Secure chat overview: mail inbox/outbox entries, a create button and the chat recipient list.
 * Unread counts per recipient are refreshed one request at a time before the list is shown.
 */
public class ChatOverviewActivity extends CollapsibleToolbarActivity {

    /**
     * Matched in onActivityResult to pick up the result message of a new mail.
     */
    private static final int REQUEST_CODE_NEW_CHAT_MAIL    = 7896;

    private static final String EXTRA_MAIL_ENABLED         = "ml_nbld";
    private static final String EXTRA_MAIL_INBOX_ENABLED   = "ml_nbx_nbld";
    private static final String EXTRA_MAIL_OUTBOX_ENABLED  = "ml_tbx_nbld";
    private static final String EXTRA_MAIL_CREATE_ENABLED  = "ml_crt_nbld";
    private static final String EXTRA_RESPONSE_MESSAGE     = "response_message";
    private static final String EXTRA_RESPONSE_SEVERITY_LEVEL = "severity_level";

    public RecyclerView recyclerView;
    public View       contentView;
    public MailListItemView inboxItem;
    public String responseMessage;
    public Button createButton;
    public MailListItemView outboxItem;
    public boolean outboxEnabled;
    public boolean mailEnabled;
    public boolean inboxEnabled;
    public boolean createEnabled;
    public boolean hasResponseMessage;
    public int severityLevel;
    public NotificationPageView notificationView;
    public int pendingRecipientIndex;

    public ChatOverviewActivity() {
        hasResponseMessage = false;
        pendingRecipientIndex = 0;
    }

    /**
     * The flags are read back in onCreateActivity. A missing extra reads as false there.
     */
    public static Intent createIntent(
            MessagesOverviewActivity context, boolean mailFeatureEnabled, boolean mailInboxEnabled,
            boolean mailOutboxEnabled, boolean mailCreateEnabled
    ) {
        final Intent intent = new Intent(context, ChatOverviewActivity.class);

        intent.putExtra(EXTRA_MAIL_ENABLED, mailFeatureEnabled);
        intent.putExtra(EXTRA_MAIL_INBOX_ENABLED, mailInboxEnabled);
        intent.putExtra(EXTRA_MAIL_OUTBOX_ENABLED, mailOutboxEnabled);
        intent.putExtra(EXTRA_MAIL_CREATE_ENABLED, mailCreateEnabled);
        return intent;
    }

    @Override
    public String getFeatureName() {
        return Feature.secureChat.name();
    }

    @Override
    public void onCreateActivity(
            final Bundle savedInstanceState
    ) {
        super.onCreateActivity(savedInstanceState);

        final Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            mailEnabled = bundle.getBoolean(EXTRA_MAIL_ENABLED);
            inboxEnabled = bundle.getBoolean(EXTRA_MAIL_INBOX_ENABLED);
            outboxEnabled = bundle.getBoolean(EXTRA_MAIL_OUTBOX_ENABLED);
            createEnabled = bundle.getBoolean(EXTRA_MAIL_CREATE_ENABLED);
            // A result message only counts when the extra is present. Severity defaults to 2 when
            // absent.
            if (bundle.get(EXTRA_RESPONSE_MESSAGE) != null) {
                hasResponseMessage = true;
                responseMessage = bundle.getString(EXTRA_RESPONSE_MESSAGE);
                severityLevel = bundle.getInt(EXTRA_RESPONSE_SEVERITY_LEVEL, 2);
            }
        }
    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();

        // Hides a banner left over from an earlier visit before the screen reloads. A pending
        // result message is shown again by showRecipientsList.
        if (notificationView.getVisibility() == View.VISIBLE) {
            notificationView.clearAnimation();
            notificationView.setVisibility(View.GONE);
        }
        checkSessionAndLoad();
    }

    @Override
    public void initViews() {
        setLayoutResources(
                LayoutIds.activity_chat_overview, 0, LayoutIds.chat_overview_header, LayoutIds.chat_overview_footer
        );

        super.initViews();

        notificationView = findViewById(ViewIds.chat_overview_notification);
        contentView      = findViewById(ViewIds.chat_overview_mail_items);
        inboxItem        = findViewById(ViewIds.chat_overview_inbox);
        outboxItem       = findViewById(ViewIds.chat_overview_outbox);
        createButton     = findViewById(ViewIds.chat_overview_create);
        recyclerView     = findViewById(ViewIds.chat_overview_recipients);

        setCategoryTitlesAllCaps();
        setHomeIndicator(getHomeIndicatorRes());

        final String title = getResources().getString(StringIds.chat_overview_title);

        setTitle(title);

        setToolbarTitle(title);
    }

    @Override
    public int getHomeIndicatorRes() {
        // Returns a drawable id, which initViews passes to setHomeIndicator.
        return DrawableIds.ic_chat_overview_home;
    }

    /**
     * Final step of every load path. The screen closes when no mail defaults are cached, since the
     * recipient list is built from them.
     */
    public final void loadChatOverview() {
        showProgress(false, ViewIds.progress_container);

        final Session sessionData = ServiceLocator.getInstance().getSessionManager().getSessionData();

        refreshItems();

        if (sessionData != null) {
            setInboxBadge(sessionData);
        }
        if (ChatCache.getMailDefaults() != null) {
            showRecipientsList(ChatCache.getMailDefaults());
        } else {
            finish();
        }
    }

    @Override
    public void onBackNavigation() {
        // Drops a pending result message so it is not shown after leaving.
        hasResponseMessage = false;
        super.onBackNavigation();
    }

    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode,
                                 final Intent data) {

        // Android delivers the result before onResume, so the message stored here is shown by the
        // reload that onResume starts.
        switch (requestCode) {
            case REQUEST_CODE_NEW_CHAT_MAIL:
                if (resultCode == RESULT_OK && data != null) {
                    hasResponseMessage = true;
                    responseMessage = data.getStringExtra(EXTRA_RESPONSE_MESSAGE);
                    severityLevel = data.getIntExtra(EXTRA_RESPONSE_SEVERITY_LEVEL, 2);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    public final void fetchIncomingMails() {
        ServiceLocator.getInstance().getRequests()
                .getBankRequestService()
                .getMailsIncoming(this)
                .addCallback(new ServiceCallback<MailsResponse>(this) {
                    @Override
                    public void onSuccess(final MailsResponse response) {
                        // Only an incoming-mails response is handled. Any other type returns
                        // without loading the overview.
                        if (!(response instanceof IncomingMailsResponse)) {
                            return;
                        }
                        final IncomingMailsResponse incomingMailsResponse = (IncomingMailsResponse) response;
                        // A changed unread counter triggers a per-recipient recount. Otherwise the
                        // cache is cleared and the overview is shown directly.
                        if (
                                incomingMailsResponse.getUnreadMailsCounter() != ChatCache.getUnreadCounter()
                                        && ChatCache.getMailDefaults() != null
                        ) {
                            ChatCache.setUnreadCounter(incomingMailsResponse.getUnreadMailsCounter());
                            loadMessagesForRecipient(ChatCache.getMailDefaults().getChatRecipients());
                        } else {
                            ChatCache.clear();
                            loadChatOverview();
                        }
                    }
                });
    }

    public void setCategoryTitlesAllCaps() {
        final TextView inboxTitle = findViewById(ViewIds.chat_overview_inbox_subtitle);
        final TextView outboxTitle = findViewById(ViewIds.chat_overview_outbox_subtitle);

        final boolean useAllCaps = ServiceLocator.getInstance().getConfig().getConfig("messages")
                .getBoolean("useAllCapsMessagesCategoriesSubtitles");

        inboxTitle.setAllCaps(useAllCaps);
        outboxTitle.setAllCaps(useAllCaps);
    }

    /**
     * Runs on every load through refreshItems, replacing earlier listeners. Only enabled entries
     * get one.
     */
    public final void setupItemClickListeners() {
        if (inboxEnabled) {
            inboxItem.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            final Intent intent = ChatMailOverviewActivity.createIntent(
                                    ChatOverviewActivity.this, 1
                            );

                            startActivity(intent);
                        }
                    }
            );
        }

        if (outboxEnabled) {
            outboxItem.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            final Intent intent = ChatMailOverviewActivity.createIntent(
                                    ChatOverviewActivity.this, 2
                            );
                            startActivity(intent);
                        }
                    }
            );
        }
        if (createEnabled) {
            createButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            final Intent intent = MailIntents.newMailIntent(ChatOverviewActivity.this);

                            ServiceLocator.getInstance().getNavigator().startForResultWithTransition(
                                    ChatOverviewActivity.this, intent, REQUEST_CODE_NEW_CHAT_MAIL
                            );
                        }
                    }
            );
        }
    }

    /**
     * Walks the recipients from the last index down to 0, one request per callback. Precondition:
     * pendingRecipientIndex is between 1 and the list size on entry, as set by
     * loadRecipientsIfAny. Example: with 3 recipients the requests go to indices 2, 1 and 0, and
     * the overview loads after index 0.
     */
    public final void loadMessagesForRecipient(final List<MailRecipientType> allRecipients) {
        String contactId = allRecipients.get(--pendingRecipientIndex).getContactId();
        ServiceLocator.getInstance().getRequests().getBankRequestService().getMessages(this, contactId)
                .addCallback(new ServiceCallback<GetMessagesResponse>(this) {

                    @Override
                    public void onSuccess(GetMessagesResponse response) {
                        // A recipient with no entries keeps its previous unread count.
                        if (response.getMails().getTotalEntries() > 0) {
                            int totalUnread = ChatCache.countUnread(response.getMails().getMails());
                            allRecipients.get(pendingRecipientIndex).setUnreadChatMessages(totalUnread);
                        }
                        if (pendingRecipientIndex == 0) {
                            ChatCache.clear();
                            loadChatOverview();
                        } else {
                            loadMessagesForRecipient(allRecipients);
                        }
                    }

                    @Override
                    public void onFailure(final Throwable throwable, final String errorMessage) {
                        // A failure ends the walk. The remaining recipients are not fetched and
                        // the overview is not loaded.
                        showProgress(false, ViewIds.progress_container);
                    }
                });
    }

    public final void updateMailItemVisibility() {
        // Nothing here changes when mail is disabled, so the layout's own visibility applies.
        if (mailEnabled) {
            contentView.setVisibility(View.VISIBLE);
            inboxItem.setVisibility(inboxEnabled ? View.VISIBLE : View.GONE);
            outboxItem.setVisibility(outboxEnabled ? View.VISIBLE : View.GONE);
            final boolean isChatEnabled = ServiceLocator.getInstance().getConfig().getBoolean("secureChat.enabled");
            // The create button needs both the create flag and at least one recipient left after
            // filtering.
            if (!ChatRecipientFilter.filter(ChatCache.getMailDefaults(), isChatEnabled).isEmpty()) {
                createButton.setVisibility(createEnabled ? View.VISIBLE : View.GONE);
                DialogHelper.applyButtonAllCaps(createButton);
            } else {
                createButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Without a session or cached mail defaults there is nothing to show, so the screen closes.
     */
    public final void checkSessionAndLoad() {
        if (ServiceLocator.getInstance().getSessionManager().getSessionData() != null
                && ChatCache.getMailDefaults() != null) {
            loadRecipientsIfAny();
        } else {
            finish();
        }
    }

    public final void loadRecipientsIfAny() {
        int recipientsSize = ChatCache.getMailDefaults() != null ?
                ChatCache.getMailDefaults().getChatRecipients().size() : 0;

        if (recipientsSize > 0 && ChatCache.getMailDefaults() != null) {
            // Starting point for the downward walk in loadMessagesForRecipient.
            pendingRecipientIndex = ChatCache.getMailDefaults().getChatRecipients().size();
            // Unread counts are fetched only when the cache is not yet loaded. Otherwise the
            // cached data is shown straight away.
            if (!ChatCache.isLoaded()) {
                showProgress(true, ViewIds.progress_container);
                fetchIncomingMails();
            } else {
                loadChatOverview();
            }
        }
    }

    public final void setInboxBadge(final Session session) {
        // Without a mail inbox counter the badge is left as it was.
        if (session != null && session.getCounter(Feature.mailInbox.name()) != null) {
            final int counter = session
                    .getCounter(Feature.mailInbox.name())
                    .calculateBadgeNumber();

            inboxItem.setBadge(counter);
        }
    }

    public final void refreshItems() {
        updateMailItemVisibility();
        setupItemClickListeners();
    }

    public final void showRecipientsList(final MailDefaultsResponse mailDefaults) {
        List<MailRecipientType> chatRecipients = mailDefaults.getChatRecipients();
        String defaultSenderId = mailDefaults.getDefaultMailSender().getContactId();
        String contactName = mailDefaults.getDefaultMailSender().getContactName();

        ChatRecipientListener chatRecipientListener =
                new ChatRecipientListener() {
                    @Override
                    public void onRecipientSelected(final MailRecipientType chatRecipient, final String senderId,
                                                    final String senderName) {

                        final Intent intent = ChatActivity.createIntent(ChatOverviewActivity.this, chatRecipient,
                                senderId, senderName);
                        ServiceLocator.getInstance().getNavigator().startIfAllowed(ChatOverviewActivity.this,
                                intent, false);
                    }
                };

        String defaultSenderName = getResources().getString(StringIds.chat_default_sender);
        ChatRecipientsAdapter adapter = new ChatRecipientsAdapter(this, chatRecipients, defaultSenderId, contactName,
                defaultSenderName, defaultSenderName, DrawableIds.ic_chat_recipient, chatRecipientListener);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The result message is shown once, then the flag is cleared. Severity 1 makes the banner
        // severe and not dismissible. Any other level is dismissible.
        if (hasResponseMessage) {
            boolean isSevere = severityLevel == 1;
            boolean isDismissible = severityLevel != 1;
            NotificationBanners.show(notificationView, responseMessage, severityLevel, isSevere, isDismissible);
            hasResponseMessage = false;
        }
    }
}
