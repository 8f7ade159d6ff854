/*
 * Inflates a layout holding a title and an icon into this frame. It sets itself to full width and
 * wrapped height, with margins taken from dimension resources, and lets callers set the text and
 * an optional tinted icon.
 */
package com.albedor.android.mbanking.feature.activation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import bank.mobile.android.app.ColorResources;
import bank.mobile.android.app.DimenRes;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;
import app.config.IconTinter;

/**
 * View object for list elements on activation welcome screen
 * It consists of an icon and a title.
 */
public class WelcomeListItemView extends FrameLayout {
    public TextView titleView;
    public ImageView iconView;

    public WelcomeListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Runs from the constructor, so titleView and iconView are set before setTileContent is
     * called. getDimension returns pixels as a float, which the int cast truncates, for example
     * 16.5 becomes 16.
     */
    public final void initView(Context context) {
        inflate(context, LayoutIds.welcome_list_item, this);

        titleView = (TextView) findViewById(ViewIds.title);
        iconView = (ImageView) findViewById(ViewIds.icon);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int marginHorizontal = (int) getResources().getDimension(DimenRes.list_item_padding);
        int marginVertical = (int) getResources().getDimension(DimenRes.gen_list_item_min_height);
        // The horizontal value is used for left and right, the vertical value for top and bottom.
        params.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
        this.setLayoutParams(params);
    }

    public void setTileContent(String title, @DrawableRes int icon) {
        titleView.setText(title);

        // An icon id of 0 means no icon: the image view keeps what the layout gave it and no tint
        // is applied.
        if (icon != 0) {
            iconView.setImageResource(icon);
            int col = getResources().getColor(ColorResources.welcome_screen_icon_tint_color);
            IconTinter.tint(iconView, col);
        }
    }
}
