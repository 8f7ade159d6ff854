/*
 * Hides the soft keyboard of the window that holds the given view, through the input method
 * service of the view's context.
 */
package app.base.util.keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Closes the soft keyboard of a view.
 */
object KeyboardCloser {

    @JvmStatic
    fun close(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
