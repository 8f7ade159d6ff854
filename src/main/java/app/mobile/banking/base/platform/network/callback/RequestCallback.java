package app.mobile.banking.base.platform.network.callback;

public interface RequestCallback {
}
