/*
 * Shows the attachments of a mail, one row each, and reports a tapped row to the listener that is
 * set at that moment. The listener is optional, and taps without one are ignored. The list passed
 * in is held as given, not copied.
 */
package app.mail.attachments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.feature.mailbox.model.AttachmentHeader;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The attachments of a mail, one row each with file name and size.
 */
public class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsAdapter.AttachmentHolder> {

    /**
     * Told which attachment was tapped.
     */
    public interface OnAttachmentClickListener {
        void onAttachmentClick(AttachmentHeader attachment);
    }

    private final List<AttachmentHeader> attachments;
    /**
     * The listener may be null or set after rows are bound, since each click reads this field when
     * it happens.
     */
    private OnAttachmentClickListener listener;

    public AttachmentsAdapter(final List<AttachmentHeader> attachments) {
        // A null list becomes an empty one, so getItemCount and binding need no null checks. A
        // non-null list is kept as is, so later changes to it must be followed by a notify call on
        // the adapter.
        this.attachments = attachments == null ? new ArrayList<>() : attachments;
    }

    public void setOnAttachmentClickListener(final OnAttachmentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    @Override
    public AttachmentHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new AttachmentHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_mail_attachment, parent, false));
    }

    @Override
    public void onBindViewHolder(final AttachmentHolder holder, final int position) {
        final AttachmentHeader attachment = attachments.get(position);
        holder.name.setText(attachment.getFilename());
        holder.size.setText(attachment.getSize());
        // The click handler is replaced on each bind and captures the attachment at this position,
        // so recycled rows report the right attachment.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAttachmentClick(attachment);
            }
        });
    }

    /**
     * Looks up the name and size views once per row view, so binding only sets their texts.
     */
    static class AttachmentHolder extends RecyclerView.ViewHolder {

        final TextView name;
        final TextView size;

        AttachmentHolder(final View itemView) {
            super(itemView);
            name = itemView.findViewById(ViewIds.mail_attachment_name);
            size = itemView.findViewById(ViewIds.mail_attachment_size);
        }
    }
}
