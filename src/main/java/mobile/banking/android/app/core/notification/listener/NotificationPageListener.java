package mobile.banking.android.app.core.notification.listener;

/**
 * Told when the close button of a notification banner is tapped.
 */
public interface NotificationPageListener {

    void onCloseClicked();
}
