/*
 * Reports whether the platform ConnectivityManager's active network is connected, getting the
 * manager through the ServiceLocator instance as context.
 */
package framework.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.ServiceLocator;

/**
 * Tells whether the device has a network connection.
 */
public final class ConnectivityChecker {

    private ConnectivityChecker() {
    }

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) ServiceLocator.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network, which counts as not connected.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
