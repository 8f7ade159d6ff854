/*
 * A chat bubble attachment row that inflates its own layout into itself. It shows the file name in
 * the colour it is given and swaps its background to mark a tap highlight.
 */
package bank.mobile.android.app.features.chat.shared.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;

/**
 * One attachment of a chat bubble: an icon and the file name; highlighted while tapped.
 */
public class ChatMessageAttachmentView extends LinearLayout {

    private final TextView nameView;

    public ChatMessageAttachmentView(final Context context) {
        super(context);
        // inflate attaches the layout to this view, which is why the name lookup on the next line
        // finds the view.
        inflate(context, LayoutIds.view_chat_message_attachment, this);
        nameView = findViewById(ViewIds.chat_attachment_name);
    }

    public void setAttachment(final String name, final int textColor) {
        nameView.setText(name);
        nameView.setTextColor(textColor);
    }

    public void setHighlighted(final boolean highlighted) {
        // Resource id 0 removes the background, which ends the highlight.
        setBackgroundResource(highlighted ? DrawableIds.chat_attachment_highlight : 0);
    }
}
