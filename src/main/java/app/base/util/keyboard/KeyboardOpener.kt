/*
 * Asks the input method service of the view's context to show the soft keyboard for that view,
 * with SHOW_IMPLICIT marking the request as not made explicitly by the user.
 */
package app.base.util.keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Opens the soft keyboard for a view.
 */
object KeyboardOpener {

    @JvmStatic
    fun open(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
