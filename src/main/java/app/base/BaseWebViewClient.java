/*
 * Keeps a web view on one host and loads that host's pages itself. Navigation within the allowed
 * host stays in the view, and links to any other host go to an external app via ACTION_VIEW. GET
 * requests to the allowed host are fetched by an HTTP client that is built on first use from the
 * subclass's configuration. Cookies are copied from the cookie manager into each request and from
 * each response back into the cookie manager. Page start and finish switch the progress callback
 * on and off.
 */
package app.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albedor.android.girders.core.network.http.HttpConfiguration;
import com.albedor.android.girders.core.network.http.model.Request;
import com.albedor.android.girders.core.network.http.model.Response;
import com.mobile.android.framework.core.network.http.HttpClient;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import app.callback.ProgressCallback;
import app.config.WebViewUtils;
import app.http.ConfiguredHttpClient;

/**
 * Web client of a screen that shows the pages of one host: the pages of that host are loaded
 * through the HTTP stack of {@link #getHttpConfiguration()} (with the web view's cookies), links
 * to other hosts open in another app, and the progress callback hears when a page starts and ends.
 */
public abstract class BaseWebViewClient extends WebViewClient {

    private static final String LOG_TAG = "BaseWebViewClient";

    private final Context context;
    private final ProgressCallback progressCallback;
    private String allowedHost;
    private HttpClient http;

    public BaseWebViewClient(final String initialHost, final Context context, final ProgressCallback progressCallback) {
        // The constructor reduces the initial URL to its host, but setAllowedHost stores its
        // argument unchanged. isAllowed then compares hosts ignoring case.
        this.allowedHost = WebViewUtils.extractHost(initialHost);
        this.context = context;
        this.progressCallback = progressCallback;
    }

    /**
     * @return the HTTP settings of the allowed host's requests
     */
    public abstract HttpConfiguration getHttpConfiguration();

    public void setAllowedHost(final String allowedHost) {
        this.allowedHost = allowedHost;
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        progressCallback.onProgress(true);
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        progressCallback.onProgress(false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        // false keeps navigation to the allowed host inside this web view; any other URL is handed
        // to the system, and true stops the view from loading it.
        if (isAllowed(request.getUrl().toString())) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
        } catch (ActivityNotFoundException e) {
            Log.e(LOG_TAG, "No app opens " + request.getUrl(), e);
        }
        return true;
    }

    /**
     * GETs of the allowed host go through the configured HTTP stack; the web view loads the rest.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Returning null lets the web view itself load non-GET requests and other hosts.
        if (!"GET".equals(request.getMethod()) || !isAllowed(url)) {
            return null;
        }
        try {
            Request httpRequest = new Request(new URI(url));
            // The web view's headers are copied into a mutable map, so the cookie header can be
            // added and replaces any entry named exactly "Cookie".
            Map<String, String> headers = new HashMap<>(request.getRequestHeaders());
            String cookies = CookieManager.getInstance().getCookie(url);
            if (cookies != null) {
                headers.put("Cookie", cookies);
            }
            httpRequest.setHeaders(headers);
            Response response = getHttp().get(httpRequest);
            // A cookie the response sets is stored for this URL, so later requests to it carry it.
            String setCookie = response.getHeader("Set-Cookie");
            if (setCookie != null) {
                CookieManager.getInstance().setCookie(url, setCookie);
            }
            // A missing content type counts as HTML. For example, "text/html; charset=UTF-8" gives
            // mime type "text/html" and charset "UTF-8"; 8 is the length of "charset=".
            String contentType = response.getContentType() != null ? response.getContentType() : "text/html";
            String mimeType = contentType.split(";")[0].trim();
            String charset = contentType.contains("charset=") ? contentType.substring(contentType.indexOf("charset=") + 8).trim() : null;
            byte[] data = response.getResponseData() != null ? response.getResponseData() : new byte[0];
            return new WebResourceResponse(mimeType, charset, new ByteArrayInputStream(data));
        } catch (Exception e) {
            Log.e(LOG_TAG, "Request to " + url + " failed", e);
            // Any failure, such as a malformed URI or a network error, becomes an empty 502
            // response instead of letting the web view load the URL itself.
            return new WebResourceResponse("text/plain", "UTF-8", 502, "Bad Gateway", null, new ByteArrayInputStream(new byte[0]));
        }
    }

    private boolean isAllowed(final String url) {
        String host = WebViewUtils.extractHost(url);
        return host != null && host.equalsIgnoreCase(allowedHost);
    }

    /**
     * Synchronized because shouldInterceptRequest runs off the main thread and may be called for
     * several requests at once. This way the client is built only once, on first use.
     */
    private synchronized HttpClient getHttp() {
        if (http == null) {
            http = new ConfiguredHttpClient(getHttpConfiguration());
        }
        return http;
    }
}
