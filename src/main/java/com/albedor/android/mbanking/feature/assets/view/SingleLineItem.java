/*
 * A single list row with a title, a description and an optional separator, configured from XML
 * attributes. The compact attribute chooses between two layouts, so it must be read before
 * inflation; for that reason the constructor calls readAttributes before initViews. updateViews
 * renders each text from its resource id, then from its string, and otherwise falls back to empty
 * text. The public setters write their fields and views directly and do not call updateViews.
 */
package com.albedor.android.mbanking.feature.assets.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import app.mobile.banking.core.ViewIds;
import app.mobile.banking.core.LayoutIds;
import app.bank.mobile.base.StyleableIds;

import org.apache.commons.lang3.StringUtils;

public class SingleLineItem extends FrameLayout {

    public TextView titleView;
    public TextView descriptionView;
    public View     separatorView;

    public int        titleRes;
    public String     title;
    public int        descriptionRes;
    public String     description;
    public boolean    showSeparator;
    /**
     * Only consulted in initViews when the layout is chosen; changing it afterwards does not swap
     * the layout.
     */
    public boolean    compact;

    public SingleLineItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initViews();
    }

    public final void initViews() {
        // compact true gives single_line_item_compact, false (the default) gives single_line_item.
        int layoutId = compact ? LayoutIds.single_line_item_compact : LayoutIds.single_line_item;
        FrameLayout.inflate(getContext(), layoutId, this);

        titleView = findViewById(ViewIds.single_line_title);
        descriptionView = findViewById(ViewIds.single_line_description);
        separatorView = findViewById(ViewIds.single_line_separator);

        updateViews();
    }

    public final void readAttributes(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.SingleLineItem, defStyleAttr, defStyleRes);

        try {
            titleRes = a.getResourceId(StyleableIds.SingleLineItem_titleRes, 0);
            // getString returns null when the attribute is absent; the isBlank checks in
            // updateViews treat null as blank.
            title = a.getString(StyleableIds.SingleLineItem_title);
            descriptionRes = a.getResourceId(StyleableIds.SingleLineItem_descriptionRes, 0);
            description = a.getString(StyleableIds.SingleLineItem_description);
            // Both flags default to false when the attribute is missing.
            showSeparator = a.getBoolean(StyleableIds.SingleLineItem_showSeparator, false);
            compact = a.getBoolean(StyleableIds.SingleLineItem_compact, false);
        }
        finally {
            a.recycle();
        }
    }

    /**
     * For each text the order is: a non-zero resource id, then a non-blank string, then an empty
     * string. Unlike the header view, stale text is cleared here.
     */
    public final void updateViews() {
        if (titleRes != 0) {
            titleView.setText(getContext().getString(titleRes));
            titleView.setContentDescription(getContext().getString(titleRes));
        }
        else if (!StringUtils.isBlank(title)) {
            titleView.setText(title);
            titleView.setContentDescription(title);
        }
        else {
            titleView.setText("");
            titleView.setContentDescription("");
        }

        if (descriptionRes != 0) {
            descriptionView.setText(getContext().getString(descriptionRes));
            descriptionView.setContentDescription(getContext().getString(descriptionRes));
        }
        else if (!StringUtils.isBlank(description)) {
            descriptionView.setText(description);
            descriptionView.setContentDescription(description);
        }
        else {
            descriptionView.setText("");
            descriptionView.setContentDescription("");
        }

        separatorView.setVisibility(showSeparator ? VISIBLE : GONE);

        invalidate();
    }

    /**
     * Returns the stored string, which can be null if it was never set from XML or a setter; after
     * setDescription(int) it holds the resolved text.
     */
    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(@StringRes final int descriptionRes) {
        // The id is stored and then resolved into the string setter, so the field and the view
        // both get the text; because descriptionRes is now non-zero, a later updateViews also uses
        // this resource.
        this.descriptionRes = descriptionRes;
        setDescription(getContext().getString(descriptionRes));
    }

    /**
     * Changes only the accessibility text; the visible description stays as it is.
     */
    public void setDescriptionContentDescription(@StringRes final int descriptionRes) {
        this.descriptionView.setContentDescription(getContext().getString(descriptionRes));
    }

    public void setDescriptionTextColor(@ColorRes final int descriptionTextColorRes) {
        // The colour resource is resolved through this view's resources and applied only to the
        // description text.
        this.descriptionView.setTextColor(getResources().getColor(descriptionTextColorRes));
    }

    public void setSeparator(final boolean showSeparator) {
        this.showSeparator = showSeparator;
        // Updates the field and the view together, so a later updateViews keeps the same separator
        // state.
        this.separatorView.setVisibility(showSeparator ? VISIBLE : GONE);
    }

    public void setTitle(@StringRes final int titleRes) {
        // Same pattern as setDescription(int): the stored titleRes wins over any title string in
        // later updateViews calls.
        this.titleRes = titleRes;
        setTitle(getContext().getString(titleRes));
    }

    public void setTitleContentDescription(@StringRes final int titleRes) {
        this.titleView.setContentDescription(getContext().getString(titleRes));
    }

    public void setDescriptionContentDescription(final String descriptionContentDescription) {
        this.descriptionView.setContentDescription(descriptionContentDescription);
    }

    public void setTitleContentDescription(final String titleContentDescription) {
        this.titleView.setContentDescription(titleContentDescription);
    }

    public void setDescription(final String description) {
        // A null argument is stored as an empty string, while the view receives the argument
        // unchanged; descriptionRes is not reset, so updateViews would still prefer an earlier
        // resource id.
        if (description == null) {
            this.description = "";
        }
        else {
            this.description = description;
        }
        this.descriptionView.setText(description);
    }

    public void setTitle(final String title) {
        // Mirrors setDescription(String): null is stored as an empty field, the view gets the
        // argument as passed, and titleRes is left untouched.
        if (title == null) {
            this.title = "";
        }
        else {
            this.title = title;
        }
        this.titleView.setText(title);
    }
}
