/*
 * Static helpers for web-view work. They recursively empty a cache directory and count what was
 * deleted, locate the web-view data directory under the app's data dir, load a raw HTML resource
 * into a WebView, and extract a host from a URL for the allow-list check in FeatureConfig.
 */
package app.config;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import app.core.ServiceLocator;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Objects;

public final class WebViewUtils {

    /**
     * Recursively deletes the contents of the given directory and returns the number of deleted files.
     */
    public static int deleteCacheFiles(File cacheDir) {

        int deletedCount = 0;

        if (cacheDir != null && cacheDir.isDirectory()) {
            try {
                // listFiles returns null on an I/O error. requireNonNull then throws, the catch
                // logs the failure, and the count gathered so far is returned.
                for (File cacheFile : Objects.requireNonNull(cacheDir.listFiles())) {
                    if (cacheFile.isDirectory()) {
                        // Children are deleted first, so a directory is already empty when its own
                        // delete runs. Deleted directories also count toward the total.
                        deletedCount += deleteCacheFiles(cacheFile);
                    }

                    if (cacheFile.delete()) {
                        deletedCount += 1;
                    }
                }

                String.format("Cache pruning completed, %d files deleted", deletedCount);
            } catch (Exception e) {
                Log.e("WebViewUtils", String.format("Failed to clean the cache, error %s", e.getMessage()));
            }
        }

        return deletedCount;
    }

    public static File getWebViewDataDir(Context context) {
        String webViewDir = context.getApplicationInfo().dataDir;
        return new File(webViewDir + "/app_webview/");
    }

    public static void loadHtmlResource(final Context context, final WebView webView,
                                        final int resourceId) throws IOException {
        final InputStream inputStream = context.getResources().openRawResource(resourceId);
        final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
        String line;
        final StringBuilder textBuilder = new StringBuilder();
        try {
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators and none are added back, so the lines are joined
                // end to end.
                textBuilder.append(line);
            }
        } finally {
            reader.close();
        }
        webView.loadDataWithBaseURL("file:///android_asset/", String.valueOf(textBuilder), "text/html"
                , ServiceLocator.getInstance().getConfig().getString("charset"), null);
    }

    public static String extractHost(final String url) {
        if (url == null) {
            return null;
        }

        String urlWithProtocol = url;
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            urlWithProtocol = "http://" + url;
        }

        URL urlObj = null;
        try {
            urlObj = new URL(urlWithProtocol);
        } catch (MalformedURLException e) {
            Log.e("WebViewUtils", "Incorrect URL format");

            return null;
        }

        String host = urlObj.getHost();
        // Remove www from host if present
        if (host.startsWith("www.")) {
            host = host.substring(4);
        }

        return host;
    }
}
