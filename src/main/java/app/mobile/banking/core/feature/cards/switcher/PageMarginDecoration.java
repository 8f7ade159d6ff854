/*
 * Gives each item of a RecyclerView the same left and right offset in pixels. A margin of 16
 * therefore leaves 16 at the outer edges and 32 between two neighbouring pages, since their
 * offsets add up.
 */
package app.mobile.banking.core.feature.cards.switcher;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a margin left and right of each card page.
 */
public class PageMarginDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    public PageMarginDecoration(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = margin;
        outRect.right = margin;
    }
}
