package ebill.permission.wizard;

/**
 * Callback for an eBill action that reports only success or failure, with no payload.
 */
public interface EbillActionCallback {
    void onSuccess();
    void onFailure();
}
