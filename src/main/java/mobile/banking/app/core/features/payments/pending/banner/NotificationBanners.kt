package mobile.banking.app.core.features.payments.pending.banner

import android.app.Activity
import android.content.Intent
import android.view.View
import app.ui.notification.NotificationListener
import bank.mobile.android.app.platform.security.listener.SecureUsageListener
import com.albedor.android.mbanking.base.notification.view.NotificationPageView
import com.albedor.android.mbanking.feature.maintenance.model.MaintenanceMessageModel

/**
 * Shows and removes the message banners of the screens. Severities: 1 success, 2 info, 3 error.
 */
object NotificationBanners {

    private const val AUTO_DISMISS_MILLIS = 5000L

    /**
     * Shows the message on the page with the given severity, replacing the message it showed.
     *
     * @param allowAutoDismiss the banner goes away by itself after a while
     * @param showDismiss the banner has a close button
     */
    @JvmStatic
    fun show(page: NotificationPageView, message: String?, severity: Int, allowAutoDismiss: Boolean, showDismiss: Boolean) {
        page.setOnClickListener(null)
        page.setMessage(message)
        page.setBannerState(severity)
        page.setCloseVisible(showDismiss)
        page.visibility = View.VISIBLE
        if (allowAutoDismiss) {
            page.postDelayed({ remove(page, message) }, AUTO_DISMISS_MILLIS)
        }
    }

    /**
     * Shows the result message ("response_message", "severity_level") that a mail screen returned
     * with RESULT_OK, the way the chat overview does: success goes away by itself, other
     * severities have a close button.
     */
    @JvmStatic
    fun showResult(page: NotificationPageView, resultCode: Int, result: Intent?) {
        if (resultCode == Activity.RESULT_OK && result != null) {
            val severity = result.getIntExtra("severity_level", 2)
            show(page, result.getStringExtra("response_message"), severity, severity == 1, severity != 1)
        }
    }

    /**
     * Hides the page if it still shows the given message.
     */
    @JvmStatic
    fun remove(page: NotificationPageView, message: String?) {
        if (page.message.toString() == message) {
            page.hide(page.bannerState)
        }
    }

    /**
     * Shows an error message with its title until the user closes it.
     */
    @JvmStatic
    fun showMessage(page: NotificationPageView, title: String, text: String) {
        show(page, title + "\n" + text, 3, false, true)
    }

    /**
     * Shows an info message whose action (tapping the banner) goes to the listener.
     */
    @JvmStatic
    fun showMessageWithAction(page: NotificationPageView, title: String, text: String, action: String, listener: SecureUsageListener) {
        show(page, title + "\n" + text + "\n" + action, 2, false, false)
        page.setOnClickListener { listener.onSecureUsageAction() }
    }

    /**
     * Shows a maintenance message (title, if any, and text) until the user closes it.
     */
    @JvmStatic
    fun showMaintenanceMessage(page: NotificationPageView, message: MaintenanceMessageModel) {
        show(page, listOfNotNull(message.title, message.text).joinToString("\n"), 3, false, true)
    }

    /**
     * Shows a titled message with the given severity.
     */
    @JvmStatic
    fun showBanner(page: NotificationPageView, title: String, text: String, severity: Int, allowAutoDismiss: Boolean, showDismiss: Boolean) {
        show(page, title + "\n" + text, severity, allowAutoDismiss, showDismiss)
    }

    /**
     * Shows a message whose action (tapping the banner, labelled with the action) goes to the
     * listener, until it is removed by its title.
     */
    @JvmStatic
    fun showActionBanner(page: NotificationPageView, title: String, action: String, severity: Int, listener: NotificationListener) {
        show(page, title, severity, false, false)
        page.contentDescription = action
        page.setOnClickListener { listener.onAction() }
    }
}
