package bank.mobile.android.app.platform.security.listener;

/**
 * The action of the banner that asks the user to secure the device.
 */
public interface SecureUsageListener {

    void onSecureUsageAction();
}
