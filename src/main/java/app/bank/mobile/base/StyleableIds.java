/*
 * Re-exports the app's styleable attribute arrays and their indices as constants. Each int[] is
 * the attribute set passed to obtainStyledAttributes, and each int after it is the index of one
 * attribute in the TypedArray that call returns, so an index is only meaningful with the array of
 * the same prefix.
 */
package app.bank.mobile.base;

import app.R;

/**
 * The attributes of the app's own views under the names that its code uses.
 */
public final class StyleableIds {

    /**
     * For example, TopMostHeaderView is passed to obtainStyledAttributes and
     * TopMostHeaderView_title then indexes the result.
     */
    public static final int[] TopMostHeaderView = R.styleable.TopMostHeaderView;
    public static final int TopMostHeaderView_title = R.styleable.TopMostHeaderView_title;
    public static final int TopMostHeaderView_details = R.styleable.TopMostHeaderView_details;
    public static final int TopMostHeaderView_action = R.styleable.TopMostHeaderView_action;
    /**
     * SingleLineItem has both a resource attribute and a plain one for the title and for the
     * description, each with its own index.
     */
    public static final int[] SingleLineItem = R.styleable.SingleLineItem;
    public static final int SingleLineItem_titleRes = R.styleable.SingleLineItem_titleRes;
    public static final int SingleLineItem_title = R.styleable.SingleLineItem_title;
    public static final int SingleLineItem_descriptionRes = R.styleable.SingleLineItem_descriptionRes;
    public static final int SingleLineItem_description = R.styleable.SingleLineItem_description;
    public static final int SingleLineItem_showSeparator = R.styleable.SingleLineItem_showSeparator;
    public static final int SingleLineItem_compact = R.styleable.SingleLineItem_compact;
    public static final int[] DrillDownItemView = R.styleable.DrillDownItemView;
    public static final int DrillDownItemView_dividerVisible = R.styleable.DrillDownItemView_dividerVisible;
    /**
     * ProgressMessageView_progressSubText and ProgressMessageView_progressMessage index the
     * TypedArray obtained with this array.
     */
    public static final int[] ProgressMessageView = R.styleable.ProgressMessageView;
    public static final int ProgressMessageView_progressSubText = R.styleable.ProgressMessageView_progressSubText;
    public static final int ProgressMessageView_progressMessage = R.styleable.ProgressMessageView_progressMessage;

    private StyleableIds() {
    }
}
