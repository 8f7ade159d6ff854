/*
 * Static helpers that show or hide the soft keyboard through the InputMethodManager of the view's
 * own context.
 */
package app.mobile.banking.library.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for an input view.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Focus is requested first because the input method shows the keyboard only for the focused
     * view.
     */
    public static void showKeyboard(View view) {
        view.requestFocus();
        inputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        inputMethodManager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager inputMethodManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
