package mobile.banking.app.core.features.payments.pending.banner

import android.view.View
import com.albedor.android.mbanking.base.notification.view.NotificationPageView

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
        page.setMessage(message)
        page.setBannerState(severity)
        page.setCloseVisible(showDismiss)
        page.visibility = View.VISIBLE
        if (allowAutoDismiss) {
            page.postDelayed({ remove(page, message) }, AUTO_DISMISS_MILLIS)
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
}
