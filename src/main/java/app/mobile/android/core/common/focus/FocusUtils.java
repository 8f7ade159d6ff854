package app.mobile.android.core.common.focus;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Takes the input focus away from the fields of a screen.
 */
public final class FocusUtils {

    private FocusUtils() {
    }

    /**
     * Clears the focus of the screen's focused view and hides the keyboard; the given view takes
     * the focus when it can.
     */
    public static void clearFocus(View view) {
        View focused = view.getRootView().findFocus();
        if (focused != null) {
            focused.clearFocus();
            InputMethodManager keyboard = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        view.requestFocus();
    }
}
