/*
 * Runs a two-party secure chat screen: it shows the conversation with one recipient, sends new
 * messages, and opens mail attachments. initViews binds the views, reads the intent extras, and
 * either shows a message response carried in the intent or fetches one through loadMessages. Sent
 * messages are held in localMessages until the server confirms them, and every successful load
 * rebuilds messages as the server list followed by those local entries. Each load replaces the
 * adapter and re-marks unread mails as read. Attachments are cached in session data under a key
 * built from the mail id, the attachment id and the extension, so a second open skips the
 * download.
 */
package com.albedor.android.mbanking.feature.messages.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.feature.mailbox.model.DownloadMailAttachmentResponse;
import com.albedor.android.mbanking.feature.mailbox.model.MailRecipientType;
import com.albedor.android.mbanking.feature.mailbox.model.MailStateReadResponse;
import com.albedor.android.mbanking.feature.mailbox.model.SendMailParams;
import com.albedor.android.mbanking.feature.mailbox.model.SendMailResponse;
import com.albedor.android.mbanking.feature.messages.chat.model.Attachments;
import com.albedor.android.mbanking.feature.messages.chat.model.ChatMessageModel;
import com.albedor.android.mbanking.feature.messages.chat.model.GetMessagesResponse;
import com.albedor.android.mbanking.feature.messages.chat.model.Mail;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.ViewIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.client.features.chat.conversation.adapter.ChatAdapter;
import app.mobile.banking.client.features.chat.conversation.util.ChatMessageMapper;
import app.mobile.banking.client.features.chat.conversation.util.ChatViewHelper;
import app.ui.toolbar.CollapsibleToolbarActivity;
import app.mobile.banking.client.platform.attachments.AttachmentUtils;
import app.logging.Logger;
import app.network.request.ServiceCallback;
import app.core.ServiceLocator;
import app.config.DialogHelper;

import lib.common.text.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends CollapsibleToolbarActivity {
    /**
     * Key of an optional extra holding a serialized GetMessagesResponse. createIntent never
     * attaches it, so an intent built there leaves messagesResponse null and initViews takes the
     * loadMessages path.
     */
    private static final String MESSAGES_RESPONSE = "msgs_rspns";
    private static final String RECIPIENT = "cht_rcpnt";
    private static final String SENDER_ID = "cht_cntct_id_frm";
    private static final String SENDER = "cht_cntct_nm_frm";
    private static final String SUBJECT = "cht_sbjct";

    public MailRecipientType recipient;
    public String senderContactId;
    public String senderName;
    public String subject;
    public GetMessagesResponse messagesResponse;
    /**
     * Adapter position of the first visible item when the input field last gained focus; the
     * layout listener scrolls back to it when the list shrinks.
     */
    public int scrollPosition;
    public RecyclerView messageList;
    public EditText inputField;
    public View loadingView;
    public ImageView sendButton;
    public ChatAdapter adapter;
    /**
     * Backing list handed to the adapter; rebuilt in place on each successful load rather than
     * replaced.
     */
    public List<ChatMessageModel> messages;
    /**
     * Outgoing messages the server has not accepted yet: still pending, or marked failed. They are
     * appended after the server messages on every reload, so they stay visible until sent.
     */
    public List<ChatMessageModel> localMessages;
    /**
     * Kept in a field so initMessageList can remove the previous listener before adding a new one;
     * otherwise repeated loads would stack listeners on the same list.
     */
    private View.OnLayoutChangeListener layoutChangeListener;

    public ChatActivity() {
        scrollPosition = 0;
    }

    /**
     * Creates and returns the intent for this activity. The intent has extras attached to it that need
     * to be added before opening the activity.
     *
     * @param launchingActivity the activity which launches the activity represented by this
     *                          intent
     * @return the intent to launch this activity
     */
    public static Intent createIntent(final Activity launchingActivity,
                                      final MailRecipientType recipient, final String senderId,
                                      final String senderName) {
        // Only the recipient, the sender id and name, and a subject taken from string resources
        // are attached; messagesResponse stays null for an intent built here.
        final Intent intent = new Intent(launchingActivity, ChatActivity.class);
        intent.putExtra(RECIPIENT, recipient);
        intent.putExtra(SENDER_ID, senderId);
        intent.putExtra(SENDER, senderName);
        intent.putExtra(SUBJECT, launchingActivity.getResources().getString(StringIds.chatSubject));
        return intent;
    }

    @Override
    public String getFeatureName() {
        return Feature.secureChat.name();
    }

    @Override
    public void initViews() {
        // Layout resources must be set before super.initViews, which presumably inflates them;
        // bindViews below depends on those views existing.
        setLayoutResources(LayoutIds.chatContent, 0, LayoutIds.chatHeader, LayoutIds.chatBottom);
        super.initViews();

        super.setBottomVisible(true);
        setHomeIndicator(getHomeIndicatorRes());
        collapseAppBar();

        // Views are bound before the listeners that use them are set up, and the extras are read
        // before recipient is used for the title.
        bindViews();
        readIntentExtras();
        setupListeners();
        this.messages = new ArrayList<>();
        this.localMessages = new ArrayList<>();

        loadingView.setVisibility(View.VISIBLE);

        // A null recipient gives an empty title here, but loadMessages, buildSendParams and
        // markMessagesRead dereference recipient without a check.
        final String name = recipient == null
            ? ""
            : recipient.getContactName();
        setTitle(name);
        setToolbarTitle(name);

        sendButton.setImageDrawable(getDrawable(DrawableIds.sendIcon));
        sendButton.setBackground(getDrawable(DrawableIds.sendButtonBackground));
        // The send button stays disabled until the text watcher sees non-blank input.
        sendButton.setEnabled(false);

        ChatViewHelper.setupInputField(inputField);

        messages.clear();
        messages.addAll(ChatMessageMapper.map(messagesResponse));

        // With a response carried in the intent, the list is shown at once and no fetch is made;
        // without one, the loading view stays visible until loadMessages replies.
        if (messagesResponse != null) {
            initMessageList(messages);
            markMessagesRead();
        } else {
            loadMessages();
        }
    }

    @Override
    public int getHomeIndicatorRes() {
        return DrawableIds.chatHomeIndicator;
    }

    @Override
    public boolean hasCustomToolbar() {
        return true;
    }

    public final void readIntentExtras() {
        // With no intent or no extras, every field keeps its default (null), which leads initViews
        // to call loadMessages.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return; // NOPMD
        }
        recipient = (MailRecipientType) getIntent().getSerializableExtra(RECIPIENT);
        senderContactId = getIntent().getStringExtra(SENDER_ID);
        senderName = getIntent().getStringExtra(SENDER);
        subject = getIntent().getStringExtra(SUBJECT);
        messagesResponse = (GetMessagesResponse) getIntent().getSerializableExtra(MESSAGES_RESPONSE);
    }

    public final void bindViews() {
        loadingView = findViewById(ViewIds.chatLoadingView);
        messageList = (RecyclerView) findViewById(ViewIds.chatMessageList);
        inputField = (EditText) findViewById(ViewIds.chatInputField);
        sendButton = (ImageView) findViewById(ViewIds.chatSendButton);
    }

    public final void setupListeners() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The text is trimmed before both the emptiness check and the send, so "  hi \n"
                // goes out as "hi" and a whitespace-only entry sends nothing.
                final String text = inputField.getText().toString().trim();
                if (!StringUtils.isEmpty(text)) {
                    addOutgoingMessage(text);
                }
            }
        });

        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Mirrors the click check: the button is enabled only when the trimmed text is
                // non-empty, so typing only spaces keeps it disabled.
                final boolean enable = inputField.getText().toString().trim().length() > 0;
                if (!enable) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Clears the input, shows the message at once as a local model with an empty id and a
     * placeholder timestamp, then sends it. The model is tracked in localMessages so a reload
     * during the send does not drop it.
     */
    public final void addOutgoingMessage(final String text) {
        clearInput();
        final ChatMessageModel m = new ChatMessageModel("",
            getResources().getString(StringIds.chat_timestamp_empty_marker),
            text, subject, false, false, true, false);
        localMessages.add(m);
        adapter.addMessage(m);
        // With the reversed layout set in initMessageList, position 0 is drawn at the bottom edge,
        // so this brings the newest end of the list into view.
        messageList.scrollToPosition(0);
        sendChatMessage(m);
    }

    public final void clearInput() {
        DialogHelper.hideKeyboard(this);
        inputField.setText("");
        inputField.clearFocus();
    }

    public final void sendChatMessage(final ChatMessageModel chatMessageModel) {
        ServiceLocator.getInstance().getRequests().getBankRequestService().sendMail(buildSendParams(chatMessageModel.getMessage()))
            .addCallback(new ServiceCallback<SendMailResponse>(this) {
                @Override
                public void onFailure(final Throwable t,final String description) {
                    final String errorMessage = "Sending of message failed, with an error message: " + description;
                    markAsFailed(chatMessageModel);
                }

                @Override
                public void onSuccess(final SendMailResponse result) {
                    // On "OK" the local copy is dropped because the reload fetches the server's
                    // copy. On "FAILED" it is kept and flagged for retry. Any other state changes
                    // nothing, and the message stays as it was added.
                    if (result.getState().equals("FAILED")) {
                        markAsFailed(chatMessageModel);
                    } else if (result.getState().equals("OK")) {
                        localMessages.remove(chatMessageModel);
                        loadMessages();
                    }
                }
            });
    }

    public final SendMailParams buildSendParams(final String text) {
        final SendMailParams params = new SendMailParams();
        params.setSubject(subject);
        // Line breaks are sent as the XML character reference for a line feed, so "a\nb" goes out
        // as "a&#xA;b"; other characters are passed unchanged.
        params.setContent(text.replace("\n", "&#xA;"));
        params.setContactIdFrom(senderContactId);
        params.setContactNameFrom(senderName);
        // The recipient supplies both the target id and the name; the sender fields come from the
        // intent extras.
        params.setContactIdTo(recipient.getContactId());
        params.setContactNameTo(recipient.getContactName());
        params.setContext(this);
        return params;
    }

    public final void loadMessages() {
        // The list is cleared in onSuccess, which rebuilds it from the server result plus
        // localMessages.
        ServiceLocator.getInstance().getRequests().getBankRequestService().getMessages(this, recipient.getContactId())
            .addCallback(new ServiceCallback<GetMessagesResponse>(this) {
                // A failed fetch keeps whatever is already on screen; on the first load, with no
                // adapter yet, the current (possibly empty) messages list is shown instead.
                @Override
                public void onFailure(final Throwable t,final String description) {
                    // An adapter is created only if none exists yet; otherwise initMessageList
                    // returns at once for null, only the loading view is hidden and the current
                    // adapter stays.
                    initMessageList(adapter == null ? messages : null);
                    loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(final GetMessagesResponse result) {
                    // A null result leaves the list and the loading view unchanged.
                    if (result != null) {
                        messagesResponse = result;
                        messages.clear();
                        messages.addAll(ChatMessageMapper.map(result));
                        // Server messages come first, then unconfirmed local ones in the order
                        // held in localMessages.
                        messages.addAll(localMessages);
                        initMessageList(messages);
                        markMessagesRead();
                    }
                }
            });
    }

    public final void markMessagesRead() {
        if (messagesResponse != null
            && messagesResponse.getMails() != null
            && messagesResponse.getMails().getMails() != null
            && messagesResponse.getMails().getMails().size() > 0) {

            // One setMailStateRead request is issued per unread mail, and the requests run
            // independently; a failure is only logged and does not stop the others.
            for (final Mail mail : messagesResponse.getMails().getMails()) {
                if (!mail.isRead()) {
                    markMailRead(mail);
                }
            }
        }
        // The unread counter and the recipient's unread state are updated after the loop whether
        // or not any mail was unread or the response was empty.
        ChatViewHelper.updateUnreadCount(recipient.getUnreadChatMessages());
        ChatViewHelper.clearUnread(recipient);
    }

    public final void markMailRead(final Mail mail) {
        ServiceLocator.getInstance().getRequests().getBankRequestService().setMailStateRead(mail.getMailId(), this)
            .addCallback(new ServiceCallback<MailStateReadResponse>(this) {

                @Override
                public void onSuccess(final MailStateReadResponse result) {
                    final String msg = "set mail state as read, result: " + result.getState();
                }

                @Override
                public void onFailure(final Throwable t,final String description) {
                    Logger.error("ChatActivity", "Service call failed: setMailStateRead", t);
                }
            });
    }

    /**
     * Builds a new adapter over the given list on every call instead of updating the old one; a
     * null list is a no-op, which loadMessages' failure path relies on.
     */
    public final void initMessageList(final List<ChatMessageModel> chatMessages) {
        if (chatMessages == null) {
            return; // NOPMD
        }

        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        adapter = new ChatAdapter(this, chatMessages, metrics);
        adapter.setListener(new ChatAdapter.Listener() {
            @Override
            public void onAttachmentClick(final ChatMessageModel chatMessage,
                                          final Attachments attachment) {
                downloadAttachment(chatMessage, attachment);
            }

            @Override
            public void onRetry(final ChatMessageModel chatMessage) {
                // A retried message is removed from both localMessages and the adapter, then
                // resent as a new model with the same text through the normal send path, which
                // also clears the input field.
                if (chatMessage != null) {
                    localMessages.remove(chatMessage);
                    adapter.removeMessage(chatMessage);
                    addOutgoingMessage(chatMessage.getMessage());
                }
            }
        });
        messageList.setAdapter(adapter);

        // setup scroll position
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        messageList.removeOnLayoutChangeListener(layoutChangeListener);
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View view, final int left, final int top, final int right,
                                       final int bottom, final int oldLeft, final int oldTop,
                                       final int oldRight, final int oldBottom) {
                // A layout whose bottom moved up, as when the keyboard opens, restores the saved
                // position. findFirstVisibleItemPosition reports a negative value when nothing is
                // visible, so negatives are skipped.
                if (bottom < oldBottom) {
                    if (scrollPosition >= 0) {
                        messageList.smoothScrollToPosition(scrollPosition);
                    }
                }
                // A layout whose bottom moved down, as when the keyboard closes, drops focus from
                // the input field.
                if (oldBottom < bottom) {
                    inputField.clearFocus();
                }
            }
        };
        messageList.addOnLayoutChangeListener(layoutChangeListener);
        layoutManager.scrollToPosition(0);

        inputField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean b) {
                if (b) {
                    // The position is captured on focus gain, before the keyboard resizes the
                    // list, so the shrink handler can return to it.
                    scrollPosition = layoutManager.findFirstVisibleItemPosition();
                }
            }
        });
        loadingView.setVisibility(View.GONE);
    }

    public final void markAsFailed(final ChatMessageModel chatMessageModel) {
        // Removing and re-adding moves the model to the end of localMessages; it is also added if
        // it was not already held, so a failed send always survives the next reload.
        localMessages.remove(chatMessageModel);
        chatMessageModel.setPending(false);
        chatMessageModel.setHasFailed(true);
        localMessages.add(chatMessageModel);
        adapter.updateMessage(chatMessageModel);
    }

    public final boolean hasUnsupportedExtension(final String extension) {
        // When the extension is unsupported, the user sees a message naming it, and the caller
        // stops there.
        if (!AttachmentUtils.isSupportedExtension(extension)) {
            // Attachment extensions that are not supported
            DialogHelper.showMessage(this, getFormattedString(StringIds.unsupportedAttachmentExtension, extension));
            return true;
        }
        return false;
    }

    public final void downloadAttachment(final ChatMessageModel chatMessage,
                                    final Attachments attachment) {
        // Loading starts before the extension check, so the early return has to reset it.
        setLoading(true);
        final String extension = attachment.getExtension();
        if (hasUnsupportedExtension(extension)) {
            setLoading(false);
            return;
        }
        final String messageId = chatMessage.getId();
        final String attachmentId = attachment.getAttachmentId();
        final String filename = attachment.getFilename();
        // Cache key, e.g. mail id "42", attachment id "7", extension "pdf" gives
        // "mail_attachment_mail_id_42_attachment_id_7.pdf"; openAttachment saves under the same
        // key.
        final String attachmentKey = String.format(
            "%s_mail_id_%s_attachment_id_%s.%s",
            "mail_attachment",
            messageId,
            attachmentId,
            extension);
        // check if the attachment key is already downloaded
        if (ServiceLocator.getInstance().getSessionManager().getSessionData().getDownloadedAttachments()
            .contains(attachmentKey)) {
            // attachment already downloaded
            setLoading(false);
            final AttachmentUtils att = null;
            final Intent intent = att.createOpenIntent(this, attachmentKey, filename);
            ServiceLocator.getInstance().getNavigator().startIfAllowed(this, intent, false);
        } else {
            // download the attachment
            ServiceLocator.getInstance().getRequests().getBankRequestService().downloadMailAttachment(messageId, attachmentId, this).addCallback(
                new ServiceCallback<DownloadMailAttachmentResponse>(this) {
                    @Override
                    public void onSuccess(final DownloadMailAttachmentResponse result) {
                        // Success clears loading inside openAttachment, after the file is saved;
                        // failure clears it here.
                        openAttachment(attachmentKey, filename, result);
                    }

                    @Override
                    public void onFailure(final Throwable t, final String description) {
                        DialogHelper.showSingleButtonDialog(ChatActivity.this, null,
                            ChatActivity.this.getString(StringIds.attachmentDownloadFailed),
                            ChatActivity.this.getString(StringIds.dialogConfirm));
                        setLoading(false);
                    }
                });
        }
    }

    public final void openAttachment(final String attachmentKey,
                                final String filename, final DownloadMailAttachmentResponse result) {
        // The attachment is saved before the open intent is built, because that intent refers to
        // it by the same key.
        AttachmentUtils.saveDownloadedAttachment(attachmentKey, result);
        setLoading(false);

        final Intent intent = AttachmentUtils.createOpenIntent(this, attachmentKey, filename);
        ServiceLocator.getInstance().getNavigator().startIfAllowed(this, intent, false);
    }

    public void setLoading(final boolean isLoading) {
        showProgress(isLoading, ViewIds.chatLoadingView);
        // The send button is hidden while loading and shown again when loading ends, so nothing
        // can be sent during an attachment download.
        final int visibility = isLoading ? View.GONE : View.VISIBLE;
        sendButton.setVisibility(visibility);
    }
}
