/*
 * Shows chat recipients in a RecyclerView, one row each with a shared icon, the contact name and
 * an unread badge. When a row is tapped, it hands the recipient to the listener together with the
 * sender id and sender name the chat should be written as. The recipient list and the sender
 * details are fixed at construction. Rows are built from item_chat_recipient, and their views are
 * looked up once per holder.
 */
package bank.mobile.android.app.features.chat.shared.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.feature.mailbox.model.MailRecipientType;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * The chat recipients, each with its unread message count. A tap opens the chat, written as the
 * default sender.
 */
public class ChatRecipientsAdapter extends RecyclerView.Adapter<ChatRecipientsAdapter.RecipientHolder> {

    private final Context context;
    private final List<MailRecipientType> recipients;
    private final String senderId;
    private final String senderName;
    private final String fallbackSenderName;
    private final String fallbackRecipientName;
    private final int iconRes;
    private final ChatRecipientListener listener;

    /**
     * @param senderName            name of the default sender; fallbackSenderName is used when blank
     * @param fallbackRecipientName shown for a recipient without a name
     */
    public ChatRecipientsAdapter(final Context context, final List<MailRecipientType> recipients, final String senderId,
                                 final String senderName, final String fallbackSenderName, final String fallbackRecipientName,
                                 final int iconRes, final ChatRecipientListener listener) {
        this.context = context;
        this.recipients = recipients;
        this.senderId = senderId;
        this.senderName = senderName;
        this.fallbackSenderName = fallbackSenderName;
        this.fallbackRecipientName = fallbackRecipientName;
        this.iconRes = iconRes;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of failing.
        return recipients == null ? 0 : recipients.size();
    }

    @Override
    public RecipientHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new RecipientHolder(LayoutInflater.from(context).inflate(LayoutIds.item_chat_recipient, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecipientHolder holder, final int position) {
        final MailRecipientType recipient = recipients.get(position);
        holder.icon.setImageResource(iconRes);
        // Blank means null, empty or whitespace only, so a name made of spaces also falls back to
        // fallbackRecipientName.
        holder.name.setText(StringUtils.isBlank(recipient.getContactName()) ? fallbackRecipientName : recipient.getContactName());
        final int unread = recipient.getUnreadChatMessages();
        holder.badge.setText(String.valueOf(unread));
        // The badge always gets the count text, but it is hidden when the count is zero or
        // negative.
        holder.badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // The sender name is chosen when the row is tapped: a blank default name gives
        // fallbackSenderName. senderId is passed on exactly as given.
        holder.itemView.setOnClickListener(v -> listener.onRecipientSelected(recipient, senderId,
                StringUtils.isBlank(senderName) ? fallbackSenderName : senderName));
    }

    /**
     * Holds the three row views found when the holder is created, so binding a row does no view
     * lookups.
     */
    static class RecipientHolder extends RecyclerView.ViewHolder {

        final ImageView icon;
        final TextView name;
        final TextView badge;

        RecipientHolder(final View itemView) {
            super(itemView);
            icon = itemView.findViewById(ViewIds.chat_recipient_icon);
            name = itemView.findViewById(ViewIds.chat_recipient_name);
            badge = itemView.findViewById(ViewIds.chat_recipient_badge);
        }
    }
}
