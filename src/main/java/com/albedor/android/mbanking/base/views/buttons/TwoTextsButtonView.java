/*
 * A compound button that inflates a layout holding a content layout with a left and a right text
 * view. Its setters and getters read and write those child views directly. BottomActionsView
 * treats the button as empty only when both getters return blank text.
 */
package com.albedor.android.mbanking.base.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;

public class TwoTextsButtonView extends RelativeLayout {

    public RelativeLayout contentLayout;
    public TextView leftTextView;
    public TextView rightTextView;

    public TwoTextsButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    /**
     * Every other method uses the three child fields, which stay null until this inflate and
     * lookup run, so it must run first; the constructor does this.
     */
    public final void initViews() {
        TwoTextsButtonView.inflate(this.getContext(), LayoutIds.view_two_texts_button, this);
        this.contentLayout = this.findViewById(ViewIds.content_layout);
        this.leftTextView = this.findViewById(ViewIds.left_text);
        this.rightTextView = this.findViewById(ViewIds.right_text);
    }

    public void makeLeftTextAllCaps() {
        leftTextView.setAllCaps(true);
    }

    public String getLeftText() {
        return leftTextView.getText().toString();
    }

    public String getRightText() {
        return rightTextView.getText().toString();
    }

    /**
     * Forwarding to contentLayout lets the inner layout follow the same enabled state as this
     * view.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.contentLayout.setEnabled(enabled);
    }

    public void setLeftText(String leftText) {
        this.leftTextView.setText(leftText);
    }

    public void setRightText(String rightText) {
        this.rightTextView.setText(rightText);
    }

}
