/*
 * Talks to the pairing backend. startPairing builds a service, registers it with the locator's
 * requests object, keeps the scanned text and posts to the verify URL; checkPairing and submitSlip
 * later reuse that stored text to reach the session and approve URLs. Every request runs on the
 * dispatcher. For a demo login, execute sends it through the mock client; otherwise it uses
 * HttpURLConnection. In both cases the reply body becomes a JSONObject kept with the status code.
 * In demo mode the session id is always "1" whatever was scanned.
 */
package app.dalvodor.service;

import android.app.Activity;

import com.albedor.android.girders.core.network.http.model.Request;
import com.albedor.android.girders.core.network.http.model.Response;
import com.albedor.android.mbanking.base.service.controller.MockDefaultHttp;
import com.mobile.android.framework.core.network.http.HttpClient;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.core.ServiceLocator;
import app.ebill.SlipPaymentResult;
import app.mobile.client.core.features.dalvodor.service.callback.PairingCallback;
import app.mobile.client.core.platform.json.JsonResponse;
import app.network.request.ServiceCallback;
import core.request.LogoutFuture;

/**
 * The Scanner+ (Dalvo Dor) backend: pairs the app with a terminal or web session whose id is the
 * text of the scanned pairing QR code, checks the pairing and sends scanned slips to the session.
 * Requests go to the session URLs of {@link app.config.ServiceUrls} with JSON bodies. A demo
 * session is answered by the demo backend, which knows the session "1" only.
 */
public class DalvoDorService {

    /**
     * Null until startPairing sets it, so outside demo mode checkPairing and submitSlip need a
     * prior pairing.
     */
    private String scanResult;

    /**
     * Verifies the session of the scanned QR code; the answer goes to the callback.
     */
    public static void startPairing(Activity activity, String qrScanResult, final PairingCallback callback) {
        final DalvoDorService service = new DalvoDorService();
        // Registered before the request starts so later calls can find this instance and its scan
        // result.
        ServiceLocator.getInstance().getRequests().setDalvoDorService(service);
        service.scanResult = qrScanResult;
        final String url = ServiceLocator.getInstance().getServiceUrls().getVerifySessionUrl(sessionId(qrScanResult));
        service.request(url, "POST", "{}").addCallback(new ServiceCallback<JsonResponse>(activity) {
            @Override
            public void onSuccess(JsonResponse response) {
                callback.onPairingResponse(response);
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                // The base callback handles the failure first, then the caller's callback hears of
                // it.
                super.onFailure(throwable, message);
                callback.onPairingFailed(throwable, message);
            }
        });
    }

    /**
     * The state of the paired session (data.qrCodePairingState: OK, NOK or NOSESSION).
     */
    public LogoutFuture<JsonResponse> checkPairing(Activity activity) {
        return request(ServiceLocator.getInstance().getServiceUrls().getSessionUrl(sessionId(scanResult)), "GET", null);
    }

    /**
     * Sends the slip text to the paired session for approval.
     */
    public LogoutFuture<SlipPaymentResult> submitSlip(Activity activity, String slipText) {
        final String url = ServiceLocator.getInstance().getServiceUrls().getApproveSessionUrl(sessionId(scanResult));
        return ServiceLocator.getInstance().getDispatcher().submit(() -> {
            JsonResponse response = execute(url, "POST", new JSONObject().put("slip", slipText).toString());
            // optString yields an empty string when the reply has no state field.
            return new SlipPaymentResult(response.getJson().optString("state"));
        });
    }

    /**
     * The session id of the last pairing.
     */
    public String getScanResult() {
        return scanResult;
    }

    private static boolean isDemo() {
        return ServiceLocator.getInstance().getSessionManager().isLoginInWithDemoAccount();
    }

    private static String sessionId(String scanResult) {
        // Example: in demo mode a scan of "A7" still asks for session "1"; otherwise "A7" is used
        // unchanged.
        return isDemo() ? "1" : scanResult;
    }

    private LogoutFuture<JsonResponse> request(final String url, final String method, final String body) {
        return ServiceLocator.getInstance().getDispatcher().submit(() -> execute(url, method, body));
    }

    private static JsonResponse execute(String url, String method, String body) throws Exception {
        if (isDemo()) {
            Request request = new Request(new URI(url));
            if (body != null) {
                request.setContentType("application/json");
                request.setCharset("UTF-8");
                request.setBody(body);
            }
            HttpClient client = new MockDefaultHttp(false, false);
            // Any method other than GET goes to the mock as a POST.
            Response response = "GET".equals(method) ? client.get(request) : client.post(request);
            String text = response.getResponseData() == null ? ""
                    : new String(response.getResponseData(), StandardCharsets.UTF_8).trim();
            // An empty or missing body becomes an empty JSONObject; text that is not JSON makes
            // the JSONObject constructor throw.
            return new JsonResponse(response.getStatusCode(), text.isEmpty() ? new JSONObject() : new JSONObject(text));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Statuses of 400 and up are read from the error stream and returned, not thrown, so
            // callers must check the status in the JsonResponse; the error stream may be null,
            // giving an empty body.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : read(in);
            return new JsonResponse(status, text.isEmpty() ? new JSONObject() : new JSONObject(text));
        } finally {
            // Runs whether the exchange succeeds or throws, releasing the connection.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = input.read(buffer); n != -1; n = input.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            // Decoding happens once after every chunk is collected, so a multi-byte UTF-8
            // character split across two 4096-byte reads still decodes correctly.
            return bytes.toString("UTF-8");
        }
    }
}
