/*
 * Shows and hides views while keeping them laid out correctly. show and hide run the view's
 * property animator on alpha. expand and collapse set the layout height on every frame from a
 * custom Animation and then request a new layout. Once hidden, the view is restored to full alpha
 * or to wrap-content height.
 */
package app.config;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shows and hides views with a short animation: a fade for show/hide, a height change for
 * expand/collapse. At the end the view is VISIBLE or GONE.
 */
public final class ViewAnimations {

    private static final long FADE_DURATION = 200L;

    private ViewAnimations() {
    }

    public static void show(final View view) {
        // Starting from transparent keeps the view from flashing at its old alpha before the fade
        // starts.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(FADE_DURATION);
    }

    public static void hide(final View view) {
        view.animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(() -> {
            view.setVisibility(View.GONE);
            // Alpha is reset after hiding, so a later plain setVisibility(VISIBLE) shows the view
            // opaque.
            view.setAlpha(1f);
        });
    }

    public static void expand(final View view, long duration) {
        // Measures the view at the parent's current width with unbounded height to find the full
        // height to grow to. The parent must already be laid out for its width to be set.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT so that later content changes resize the
                // view. Example: a targetHeight of 300 at time 0.5 gives 150.
                view.getLayoutParams().height = interpolatedTime == 1f
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }
        };
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    public static void collapse(final View view, long duration) {
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1f) {
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // Example: an initialHeight of 200 at time 0.25 gives 200 - 50 = 150. The last
                    // frame hides the view and restores WRAP_CONTENT.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                view.requestLayout();
            }
        };
        animation.setDuration(duration);
        view.startAnimation(animation);
    }
}
