package app.callback;

/**
 * Told when work that the user waits for (e.g. loading a page) starts and ends.
 */
public interface ProgressCallback {

    void onProgress(boolean inProgress);
}
