package com.albedor.android.mbanking.feature.services.location.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Layout that detects whether the keyboard is opened or hidden.
 *
 */
public class KeyboardDetectorRelativeLayout extends RelativeLayout {

    /**
     * What to do when keyboard is showing or hiding.
     *
     */
    public interface KeyboardListener {

        void onKeyboardHidden();

        void onKeyboardShown();
    }

    /**
     * List of listeners that are notified when keyboard is showing or hiding.
     */
    public ArrayList<KeyboardListener> listeners = new ArrayList<KeyboardListener>();

    @SuppressWarnings("UnusedDeclaration")
    public KeyboardDetectorRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param listener listener to receive keyboard is hide or show events.
     */
    public void addListener(final KeyboardListener listener) {
        // Listeners are never removed, and the same one added twice is notified twice.
        listeners.add(listener);
    }

    /**
     * Listeners are called in the order they were added.
     */
    public final void notifyKeyboardHidden() {
        for (KeyboardListener listener : listeners) {
            listener.onKeyboardHidden();
        }
    }

    public final void notifyKeyboardShown() {
        for (KeyboardListener listener : listeners) {
            listener.onKeyboardShown();
        }
    }

    /**
     * getHeight is the height from the previous layout. A drop below it in the proposed height
     * counts as the keyboard opening, a rise as it closing; equal heights notify nobody.
     */
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int proposedheight = View.MeasureSpec.getSize(heightMeasureSpec);
        final int actualHeight = getHeight();
        if (actualHeight > proposedheight) {
            notifyKeyboardShown();
        } else if (actualHeight < proposedheight) {
            notifyKeyboardHidden();
        }
        // Measures again so that child changes made by the listeners just notified take part in
        // this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
