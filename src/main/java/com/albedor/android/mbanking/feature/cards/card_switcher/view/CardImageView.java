/*
 * Image view for a card picture that sizes its bounds to the drawable and starts out with a
 * placeholder image and a raised elevation. The constructor builds a CardOutlineProvider from a
 * fraction resource and keeps it in a public field; setCardOutlineProvider is the call that
 * installs a provider on the view. isPortrait judges orientation from the drawable's minimum size.
 */
package com.albedor.android.mbanking.feature.cards.card_switcher.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import bank.mobile.android.app.DimenRes;
import app.mobile.banking.core.DrawableIds;
import lib.mobile.banking.app.Fractions;
import lib.mobile.banking.app.features.cards.switcher.outline.CardOutlineProvider;

public class CardImageView extends AppCompatImageView {

    public ViewOutlineProvider outlineProvider;

    public CardImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAdjustViewBounds(true);
        applyCardStyle();
        outlineProvider = new CardOutlineProvider(getOutlineRadius());
    }

    /**
     * Base and parent base are both 1, so the fraction resource comes back unscaled.
     */
    public final float getOutlineRadius() {
        return getResources().getFraction(Fractions.cardCornerRadius, 1, 1);
    }

    /**
     * With no drawable the result is false; a square drawable counts as portrait, so 100x100 and
     * 100x160 give true and 160x100 gives false.
     */
    public boolean isPortrait() {
        Drawable drawable = this.getDrawable();
        return null != drawable
                && drawable.getMinimumWidth() <= drawable.getMinimumHeight();
    }

    public final float getCardElevation() {
        return getResources().getDimension(DimenRes.cardElevation);
    }

    public void applyCardStyle() {
        setImageResource(DrawableIds.cardPlaceholder);
        setElevation(getCardElevation());
    }

    public void setCardOutlineProvider(ViewOutlineProvider provider) {
        outlineProvider = provider;
        setOutlineProvider(outlineProvider);
    }
}
