/*
 * Reads a config value by path and maps it to an Android gravity or visibility constant. A missing
 * path gives LEFT or VISIBLE, and unknown values fall back to the same defaults.
 */
package app.ui.toolbar;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;

import app.core.ServiceLocator;

public class ViewConfigParser {
    @SuppressLint("RtlHardcoded")
    public static int getGravity(final String pathToConfig){
        int gravity = Gravity.LEFT;
        if(!ServiceLocator.getInstance().getConfig().hasPath(pathToConfig)) {
            return gravity;
        }
        String alignment = ServiceLocator.getInstance().getConfig().getString(pathToConfig);
        // The comparison ignores case, so "Right" and "RIGHT" both give Gravity.RIGHT. Anything
        // other than right or center, such as "left", keeps LEFT.
        if (alignment.toLowerCase().equals("right")) {
            gravity = Gravity.RIGHT;
        } else if (alignment.toLowerCase().equals("center")) {
            gravity = Gravity.CENTER;
        }
        return gravity;
    }

    public static int getVisibility(final String pathToConfig){
        int isVisible = View.VISIBLE;
        if(!ServiceLocator.getInstance().getConfig().hasPath(pathToConfig)) {
            return isVisible;
        }
        String visibilityValue = ServiceLocator.getInstance().getConfig().getString(pathToConfig);
        // "gone" and "invisible" are matched without regard to case; any other value, including
        // "visible", keeps VISIBLE.
        if (visibilityValue.toLowerCase().equals("gone")) {
            isVisible = View.GONE;
        } else if (visibilityValue.toLowerCase().equals("invisible")) {
            isVisible = View.INVISIBLE;
        }
        return isVisible;
    }
}
