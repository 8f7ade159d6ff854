package com.albedor.android.mbanking.feature.messages.mailbox.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;

/**
 * A mailbox entry (inbox, sent mails): its title (android:text) and a badge with a count.
 */
public class MailListItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView badgeView;

    public MailListItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, LayoutIds.view_mail_list_item, this);
        titleView = findViewById(ViewIds.mail_list_item_title);
        badgeView = findViewById(ViewIds.mail_list_item_badge);
        final TypedArray array = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        titleView.setText(array.getText(0));
        array.recycle();
    }

    /**
     * Shows the count, or hides the badge for 0 or less.
     */
    public void setBadge(final int count) {
        badgeView.setText(String.valueOf(count));
        badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
