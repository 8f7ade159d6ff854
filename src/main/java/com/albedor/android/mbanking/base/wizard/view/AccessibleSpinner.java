/*
 * Lets the superclass fill in accessibility events only for accessibility-focus events; for every
 * other event type it skips super, so the event carries only what it already held.
 */
package com.albedor.android.mbanking.base.wizard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.widget.AppCompatSpinner;

public class AccessibleSpinner extends AppCompatSpinner {
    public AccessibleSpinner(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onInitializeAccessibilityEvent(final AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
           super.onInitializeAccessibilityEvent(event);
        }
    }
}
