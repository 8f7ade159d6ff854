package app.base.wizard.core;

/**
 * Receives the outcome of a submitted request once its messages have been shown.
 */
public interface ResultCallback {

    /**
     * @param successMessage the text of the response's first message, or null
     * @param revalidate     whether the request must be sent again as a validation
     */
    void onSuccess(String successMessage, boolean revalidate);

    void onFailure(String failureMessage, String state);
}
