package com.albedor.android.mbanking.base.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.R;

/**
 * The top section of a screen with the bank's logo.
 */
public class TopSectionView extends FrameLayout {

    private final ImageView logo;

    public TopSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.top_section_view, this);
        logo = findViewById(R.id.top_section_logo);
    }

    /**
     * @param visibility {@link #VISIBLE}, {@link #INVISIBLE} or {@link #GONE}
     */
    public void setLogoVisibility(int visibility) {
        logo.setVisibility(visibility);
    }

    /**
     * @param gravity the horizontal {@link Gravity} of the logo
     */
    public void setLogoAlignment(int gravity) {
        LayoutParams params = (LayoutParams) logo.getLayoutParams();
        params.gravity = gravity | Gravity.CENTER_VERTICAL;
        logo.setLayoutParams(params);
    }
}
