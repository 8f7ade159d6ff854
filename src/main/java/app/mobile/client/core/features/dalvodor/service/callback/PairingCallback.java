package app.mobile.client.core.features.dalvodor.service.callback;

import app.mobile.client.core.platform.json.JsonResponse;

/**
 * The answer to a Scanner+ pairing request.
 */
public interface PairingCallback {

    void onPairingResponse(JsonResponse response);

    void onPairingFailed(Throwable throwable, String errorMessage);
}
