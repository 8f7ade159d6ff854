/*
 * A header view with a title, an optional details line, and an optional clickable action. Each
 * text comes either from a resource id read from XML attributes or from a string passed to
 * setHeader, and a non-zero resource id takes precedence over the string. The constructor reads
 * the attributes first and then inflates and binds the layout with details shown. setHeader clears
 * the resource ids before rebuilding, so the new strings take effect. Clicks on the action are
 * forwarded to the listener, if one is set.
 */
package com.albedor.android.mbanking.feature.assets.overview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.mobile.banking.core.ViewIds;
import app.mobile.banking.core.LayoutIds;
import app.bank.mobile.base.StyleableIds;
import app.config.DialogHelper;

import org.apache.commons.lang3.StringUtils;

public class TopMostHeaderView extends FrameLayout {

    public TextView          titleView;
    public TextView          detailsView;
    public TextView          actionView;
    /**
     * For each of these three ids, zero means no resource, and the matching string field is used
     * instead.
     */
    public int               titleRes;
    public int               detailsRes;
    public int               actionRes;
    public String            title;
    public String            details;
    public String            action;
    /**
     * May be null; clicks on the action are then ignored.
     */
    public OnHeaderClickListener listener;

    public TopMostHeaderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initLayout, because setupView renders from the resource
        // ids they fill in.
        readAttributes(context, attrs, 0, 0);
        initLayout(true);
    }

    private void setupView(final boolean showDetails) {

        // Whether the title is shown in all caps comes from a global DialogHelper setting, not
        // from this view's attributes.
        titleView.setAllCaps(DialogHelper.useAllCapsHeadersExpanded());

        // When neither a resource nor a non-blank title exists, the title view keeps whatever text
        // and visibility it already had.
        if (titleRes != 0) {
            titleView.setText(getContext().getString(titleRes));
            titleView.setContentDescription(getContext().getString(titleRes));
            titleView.setVisibility(VISIBLE);
        }
        else if (!StringUtils.isBlank(title)) {
            titleView.setText(title);
            titleView.setContentDescription(title);
            titleView.setVisibility(VISIBLE);
        }

        // Details go through updateDetails so that the same resource-over-string rule applies when
        // they are toggled later on their own.
        updateDetails(showDetails);

        // The container is shown together with the action text and hidden when there is none; a
        // null action string counts as blank.
        if (actionRes != 0) {
            actionView.setText(getContext().getString(actionRes));
            actionView.setContentDescription(getContext().getString(actionRes));
            actionView.setVisibility(VISIBLE);
            findViewById(ViewIds.header_action_container).setVisibility(VISIBLE);
        }
        else if (!StringUtils.isBlank(action)) {
            actionView.setText(action);
            actionView.setContentDescription(action);
            actionView.setVisibility(VISIBLE);
            findViewById(ViewIds.header_action_container).setVisibility(VISIBLE);
        }
        else {
            findViewById(ViewIds.header_action_container).setVisibility(GONE);
        }

        invalidate();
    }

    public final void initLayout(final boolean showDetails) {
        // Inflates the layout with this view as its parent, so the findViewById calls below look
        // inside it.
        FrameLayout.inflate(getContext(), LayoutIds.top_most_header_view, this);

        titleView = findViewById(ViewIds.header_title);
        detailsView = findViewById(ViewIds.header_details);
        actionView = findViewById(ViewIds.header_action);
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });

        setupView(showDetails);
    }

    public final void readAttributes(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        // The constructor passes no default style; the TypedArray is recycled in finally even if
        // reading throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.TopMostHeaderView, defStyleAttr, defStyleRes);

        try {
            // Only resource ids are read from XML; title, details and action strings stay null
            // until setHeader is called.
            titleRes = a.getResourceId(StyleableIds.TopMostHeaderView_title, 0);
            detailsRes = a.getResourceId(StyleableIds.TopMostHeaderView_details, 0);
            actionRes = a.getResourceId(StyleableIds.TopMostHeaderView_action, 0);
        }
        finally {
            a.recycle();
        }
    }

    /**
     * Resource ids are cleared first; otherwise they would win over the strings passed here. A
     * blank action hides the action container.
     */
    public void setHeader(final String title, final String details, final String action, final boolean showDetails) {
        titleRes = 0;
        detailsRes = 0;
        actionRes = 0;

        this.title = title;
        this.details = details;
        this.action = action;

        setupView(showDetails);
    }

    /**
     * Show or hide the details view (hiding sets its visibility to GONE).
     *
     * @param showDetails flag to show or hide view
     */
    public void updateDetails(boolean showDetails) {
        // With showDetails true but no resource and a blank details string, the view keeps its
        // previous text and visibility.
        if (showDetails) {
            if (detailsRes != 0) {
                detailsView.setText(getContext().getString(detailsRes));
                detailsView.setContentDescription(getContext().getString(detailsRes));
                detailsView.setVisibility(VISIBLE);
            }
            else if (!StringUtils.isBlank(details)) {
                detailsView.setText(details);
                detailsView.setContentDescription(details);
                detailsView.setVisibility(VISIBLE);
            }
        }
        else {
            detailsView.setVisibility(GONE);
        }
    }

    public void setListener(OnHeaderClickListener listener) {
        this.listener = listener;
    }
    public interface OnHeaderClickListener {
        void onClick();
    }
}
