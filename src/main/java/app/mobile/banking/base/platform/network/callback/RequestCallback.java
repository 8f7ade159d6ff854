package app.mobile.banking.base.platform.network.callback;

import android.app.Activity;

import com.albedor.android.mbanking.base.model.IBError;

import app.mobile.banking.base.platform.response.ApiResponse;
import app.mobile.client.core.platform.json.JsonResponse;

/**
 * Callback of a JSON API request: the raw answer goes to {@link #onSuccess(JsonResponse)}, the
 * answer read as the expected type to {@link #onResult(ApiResponse)}, a failure to
 * {@link #onError(IBError)}.
 */
public abstract class RequestCallback<T> {

    public static final String TAG = "RequestCallback";

    private final Activity activity;
    private final boolean showProgress;
    private final Class<T> resultClass;

    public RequestCallback(Activity activity, boolean showProgress, Class<T> resultClass) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.resultClass = resultClass;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public Class<T> getResultClass() {
        return resultClass;
    }

    public void onSuccess(JsonResponse jsonResponse) {
    }

    public abstract void onResult(ApiResponse<T> result);

    public abstract void onError(IBError error);
}
