package push.notifications.settings

import android.view.ViewTreeObserver
import android.widget.EditText

/**
 * Once the layout has settled (e.g. the keyboard is open), scrolls the settings so the focused
 * field is visible, then stops listening.
 */
class FocusScrollListener(
    private val editText: EditText,
    private val fragment: NotificationSettingsFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        editText.viewTreeObserver.removeOnGlobalLayoutListener(this)
        editText.requestRectangleOnScreen(android.graphics.Rect(0, 0, editText.width, editText.height))
    }
}
