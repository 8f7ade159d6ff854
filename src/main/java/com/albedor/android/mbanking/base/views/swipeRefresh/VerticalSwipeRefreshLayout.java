package com.albedor.android.mbanking.base.views.swipeRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Specific swipe refresh view that allows horizontal scrolling without resisting to the pull
 * to refresh action.
 *
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * Minimum horizontal distance after which the touch is treated as a horizontal drag.
     */
    public int touchSlop;
    /**
     * Flag that keeps track if the user is dragging.
     */
    public boolean isDragging;
    /**
     * The initial x coordinate of the touch. Used to determine if the finger moved horizontally.
     */
    public float downX;

    public VerticalSwipeRefreshLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The touch slop is scaled to this device's density, in pixels.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // getAction keeps pointer index bits, so secondary-pointer events fall through to the
        // default case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = Math.abs(event.getX() - downX);
                // Once the horizontal travel exceeds the slop, the rest of the gesture is left to
                // the children and the pull to refresh does not start. Only the x distance counts.
                // The state resets on the next ACTION_DOWN.
                if (isDragging || diff > touchSlop) {
                    isDragging = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
