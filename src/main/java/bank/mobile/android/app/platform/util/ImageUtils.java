package bank.mobile.android.app.platform.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Draws pictures into image views.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Draws the bitmap scaled to the view's height, keeping its proportions.
     */
    public static void drawImage(Bitmap bitmap, ImageView imageView) {
        int height = imageView.getHeight() > 0 ? imageView.getHeight() : Math.max(1, bitmap.getHeight());
        int width = Math.max(1, bitmap.getWidth() * height / Math.max(1, bitmap.getHeight()));
        imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true));
    }
}
