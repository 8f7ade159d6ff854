package app.mobile.banking.core.feature.trading.support;

/**
 * Receives whether a fidleg document exists for a valor.
 */
public interface FidlegDocCallback {

    void onFidlegDocResult(boolean documentExists);
}
