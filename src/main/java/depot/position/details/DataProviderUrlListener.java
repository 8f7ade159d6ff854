package depot.position.details;

/**
 * Listener that can be subscribed to open information about an depot position from an external
 * provider.
 */
public interface DataProviderUrlListener {

    /**
     * Method to be called when the information link associated to a certain depot
     * position should be opened.
     */
    void openUrl(String url);
}
