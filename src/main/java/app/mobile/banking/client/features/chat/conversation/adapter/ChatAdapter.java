/*
 * Shows a list of chat messages as bubble views in a RecyclerView, keeping the list it was given
 * by reference. The add, remove and update methods change or look up that list and then send the
 * matching notify call for just that position, with new messages inserted at index 0. Each bind
 * sets the bubble's side from the incoming flag. It also forwards attachment taps and, for failed
 * messages only, bubble taps to a single listener that may be set at any time or never.
 */
package app.mobile.banking.client.features.chat.conversation.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.feature.messages.chat.model.Attachments;
import com.albedor.android.mbanking.feature.messages.chat.model.ChatMessageModel;
import com.albedor.android.mbanking.feature.messages.chat.view.ChatMessageBubble;

import java.util.List;

/**
 * The messages of a chat as bubbles, newest at position 0 (the list is laid out from the bottom).
 * Incoming bubbles sit on the left, own ones on the right; a tap on a failed own message retries it.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.BubbleHolder> {

    /**
     * Told about taps on attachments and on failed messages.
     */
    public interface Listener {
        void onAttachmentClick(ChatMessageModel chatMessage, Attachments attachment);

        void onRetry(ChatMessageModel chatMessage);
    }

    private final Context context;
    /**
     * The reference passed in, not a copy made here; addMessage and removeMessage change it in
     * place, so the caller's list changes with it.
     */
    private final List<ChatMessageModel> messages;
    private final DisplayMetrics metrics;
    /**
     * May stay null. Each tap handler reads it when the tap happens, so a listener set after
     * binding still gets the taps.
     */
    private Listener listener;

    public ChatAdapter(final Context context, final List<ChatMessageModel> messages, final DisplayMetrics metrics) {
        this.context = context;
        this.messages = messages;
        this.metrics = metrics;
    }

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    public void addMessage(final ChatMessageModel message) {
        // The list is changed before the notify call, so the RecyclerView sees the new item count
        // when it asks for it.
        messages.add(0, message);
        notifyItemInserted(0);
    }

    public void removeMessage(final ChatMessageModel message) {
        // indexOf matches with ChatMessageModel's equals; a message not in the list gives -1 and
        // nothing is removed or notified.
        final int position = messages.indexOf(message);
        if (position >= 0) {
            messages.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Nothing in the list is replaced. The caller must already have changed the message object
     * itself, and this only rebinds its position.
     */
    public void updateMessage(final ChatMessageModel message) {
        final int position = messages.indexOf(message);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public BubbleHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Each bubble is given at most three quarters of the screen width for its text, e.g. 810
        // px on a 1080 px wide screen.
        final ChatMessageBubble bubble = new ChatMessageBubble(context, null);
        bubble.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Bubbles take at most three quarters of the screen width.
        bubble.messageText.setMaxWidth(metrics.widthPixels * 3 / 4);
        return new BubbleHolder(bubble);
    }

    @Override
    public void onBindViewHolder(final BubbleHolder holder, final int position) {
        final ChatMessageModel message = messages.get(position);
        final ChatMessageBubble bubble = holder.bubble;
        // Both the bubble and its inner layout get their gravity on every bind, because a recycled
        // holder keeps the side of the message it showed before.
        bubble.setGravity(message.isIncoming() ? Gravity.START : Gravity.END);
        ((LinearLayout.LayoutParams) bubble.bubbleLayout.getLayoutParams()).gravity = message.isIncoming() ? Gravity.START : Gravity.END;
        bubble.setListener((chatMessage, attachment) -> {
            if (listener != null) {
                listener.onAttachmentClick(chatMessage, attachment);
            }
        });
        bubble.bindMessage(message);
        // Non-failed messages get a null click listener, which drops a retry handler left on a
        // recycled bubble that last showed a failed message.
        bubble.setOnClickListener(message.hasFailed() ? v -> {
            if (listener != null) {
                listener.onRetry(message);
            }
        } : null);
    }

    /**
     * Keeps the bubble typed so binding needs no cast of itemView.
     */
    static class BubbleHolder extends RecyclerView.ViewHolder {

        final ChatMessageBubble bubble;

        BubbleHolder(final ChatMessageBubble bubble) {
            super(bubble);
            this.bubble = bubble;
        }
    }
}
