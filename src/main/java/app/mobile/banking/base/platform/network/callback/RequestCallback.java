package app.mobile.banking.base.platform.network.callback;

import android.app.Activity;

import com.albedor.android.mbanking.base.model.IBError;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import app.R;
import app.mobile.banking.base.platform.response.ApiResponse;
import app.mobile.client.core.platform.json.JsonResponse;
import app.network.request.ResponseCallback;

/**
 * Callback of a JSON API request: the raw answer goes to {@link #onSuccess(JsonResponse)}, the
 * answer read as the expected type to {@link #onResult(ApiResponse)}, a failure to
 * {@link #onError(IBError)}.
 */
public abstract class RequestCallback<T> implements ResponseCallback<T> {

    public static final String TAG = "RequestCallback";
    private static final Gson GSON = new Gson();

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

    /**
     * The services read the answer as the type that a callback's own class names; this class names
     * its type through resultClass, so the answer comes unread. It goes on as it is and as
     * resultClass.
     */
    @Override
    public void onSuccess(T answer) {
        String json = GSON.toJson(answer);
        try {
            onSuccess(new JsonResponse(200, new JSONObject(json)));
        } catch (JSONException e) {
            onFailure(e);
            return;
        }
        onResult(new ApiResponse<>(GSON.fromJson(json, resultClass)));
    }

    @Override
    public void onFailure(Throwable throwable) {
        onError(new IBError(R.string.generic_had_error_message));
    }

    public abstract void onResult(ApiResponse<T> result);

    public abstract void onError(IBError error);
}
