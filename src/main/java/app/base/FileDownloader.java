/*
 * Downloads a URL with the given HTTP client in a task on the service locator's dispatcher,
 * sending the web view's user agent and cookies. The file is written into a downloads folder in
 * the activity's cache and opened with an app for its type through a content URI that grants read
 * permission. As a toolbar action, it adds a download menu item that downloads the activity's
 * current web page. The progress view, when given, is hidden again on both success and failure,
 * and every failure ends in a toast.
 */
package app.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.albedor.android.girders.core.network.http.model.Request;
import com.albedor.android.mbanking.base.fileprovider.UriProvider;
import com.google.common.util.concurrent.FutureCallback;
import com.mobile.android.framework.core.network.http.HttpClient;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import app.R;
import app.core.ServiceLocator;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.platform.base.BaseActivity;

/**
 * Downloads a file of a web screen through the given HTTP client (with the page's cookies) and
 * opens it in an app that shows its type. As a toolbar action it downloads the page shown.
 */
public class FileDownloader implements ToolbarAction {

    private static final String LOG_TAG = "FileDownloader";

    private final BaseActivity activity;
    private final HttpClient http;
    private final int progressViewId;

    public FileDownloader(final BaseActivity activity, final HttpClient http) {
        // Without a progress view id, no progress is shown.
        this(activity, http, 0);
    }

    /**
     * @param progressViewId the view shown while a file downloads, 0 for none
     */
    public FileDownloader(final BaseActivity activity, final HttpClient http, final int progressViewId) {
        this.activity = activity;
        this.http = http;
        this.progressViewId = progressViewId;
    }

    @Override
    public void addTo(final Menu menu) {
        menu.add(Menu.NONE, R.id.web_download, Menu.NONE, R.string.web_download);
    }

    @Override
    public boolean handle(final MenuItem item) {
        // Any other item is left to other handlers by returning false.
        if (item.getItemId() != R.id.web_download) {
            return false;
        }
        download(activity.webView, activity.webView.getUrl());
        return true;
    }

    public void download(final WebView webView, final String url) {
        final Request request = new Request(URI.create(url));
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", webView.getSettings().getUserAgentString());
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies != null) {
            headers.put("Cookie", cookies);
        }
        request.setHeaders(headers);
        // The name is the URL's last path segment cut down to its final name part, so it can't
        // point outside the downloads folder. Empty, "." and ".." fall back to "download". For
        // example, "/docs/report.pdf" gives "report.pdf".
        String name = Uri.parse(url).getLastPathSegment();
        if (name != null) {
            name = new File(name).getName();
            if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
                name = null;
            }
        }
        // writeByteArrayToFile creates the downloads folder when it is missing and replaces a file
        // of the same name.
        final File file = new File(new File(activity.getCacheDir(), "downloads"), name != null ? name : "download");
        showProgress(true);
        ServiceLocator.getInstance().getDispatcher().submit(() -> {
            // The HTTP call and the file write both run in the task submitted to the dispatcher,
            // so a failure in either reaches onFailure.
            FileUtils.writeByteArrayToFile(file, http.get(request).getResponseData());
            return file;
        }).addCallback(new FutureCallback<File>() {
            @Override
            public void onSuccess(final File downloaded) {
                showProgress(false);
                // The type given to the intent comes from the content resolver for the file's URI,
                // so the app chosen is one that opens that type.
                Uri uri = new UriProvider().createUri(downloaded, activity);
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, activity.getContentResolver().getType(uri))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, StringIds.generic_error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(final Throwable throwable) {
                showProgress(false);
                Log.e(LOG_TAG, "Download of " + url + " failed", throwable);
                Toast.makeText(activity, StringIds.generic_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showProgress(final boolean visible) {
        if (progressViewId != 0) {
            activity.setProgressVisible(visible, progressViewId);
        }
    }
}
