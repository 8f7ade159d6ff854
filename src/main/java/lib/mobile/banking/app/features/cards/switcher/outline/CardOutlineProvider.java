package lib.mobile.banking.app.features.cards.switcher.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Gives a card image rounded corners, the radius being a fraction of the view's width.
 */
public class CardOutlineProvider extends ViewOutlineProvider {

    private final float radiusFraction;

    public CardOutlineProvider(float radiusFraction) {
        this.radiusFraction = radiusFraction;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getWidth() * radiusFraction);
    }
}
