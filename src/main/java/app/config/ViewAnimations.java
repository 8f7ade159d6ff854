package app.config;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animations that show or hide a view by its height, or by fading it.
 */
public final class ViewAnimations {

    private static final long FADE_DURATION = 200L;

    private ViewAnimations() {
    }

    /**
     * Makes the view visible and grows it from no height to its measured height.
     */
    public static void expand(final View view, long duration) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }
        };
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    /**
     * Shrinks the view to no height, then hides it.
     */
    public static void collapse(final View view, long duration) {
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                view.requestLayout();
            }
        };
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    /**
     * Makes the view visible and fades it in.
     */
    public static void show(final View view) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(FADE_DURATION);
    }

    /**
     * Fades the view out, then hides it.
     */
    public static void hide(final View view) {
        view.animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(() -> {
            view.setVisibility(View.GONE);
            view.setAlpha(1f);
        });
    }
}
