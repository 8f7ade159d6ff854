package app.config;

import android.content.res.Resources;

/**
 * The type Density utils
 */
public final class DensityUtils {

    /**
     * Returns pixels(px) from dp values.
     *
     * @param dp the dp(dp) value
     * @return the the value in pixels int
     */
    public static int dpToPx(final int dp) {

        final float scaleInDp = Resources.getSystem().getDisplayMetrics().density;
        // Uses the system display density and truncates the result. For example, 10 dp at density
        // 2.75 gives 27 px.
        return (int) (dp * scaleInDp);
    }
}
