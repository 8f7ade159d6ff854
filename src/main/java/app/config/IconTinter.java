/*
 * Tints views and drawables in one colour while keeping each icon's shape.
 */
package app.config;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Colours icons in one colour.
 */
public final class IconTinter {

    private IconTinter() {
    }

    public static void tint(ImageView imageView, int color) {
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void tint(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate() keeps the filter off other drawables that share this resource's state.
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
