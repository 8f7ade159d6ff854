package app.network.request;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Callback of a JSON request: gets the parsed response, or the failure.
 */
public interface ResponseCallback<T> extends FutureCallback<T> {
}
