/*
 * Gives the app's dimension resource ids stable names; each constant copies an R.dimen id.
 */
package bank.mobile.android.app;

import app.R;

/**
 * Resource ids of the app under the names that its code uses.
 */
public final class DimenRes {

    public static final int cardElevation = R.dimen.card_elevation;
    /**
     * Horizontal and vertical margins of chat bubbles.
     */
    public static final int chat_bubble_margin_horizontal = R.dimen.chat_bubble_margin_horizontal;
    public static final int chat_bubble_margin_vertical = R.dimen.chat_bubble_margin_vertical;
    public static final int dim_16dp = R.dimen.dim_16dp;
    public static final int dim_8dp = R.dimen.dim_8dp;
    public static final int gen_list_item_min_height = R.dimen.gen_list_item_min_height;
    public static final int list_item_padding = R.dimen.list_item_padding;

    /**
     * The private constructor prevents instances.
     */
    private DimenRes() {
    }
}
