/*
 * Serves HTTP GET, POST and PUT for resources listed in a manifest from a byte cache keyed by URI,
 * and refreshes cached copies in the background. handleRequest builds a ResourceManifest on each
 * request, unless the request's configuration turns offline off. fetchManifest reads the manifest
 * from the cache for the manifest URL or issues a GET for it otherwise, then adds the locally
 * registered resources. A resource the manifest lists is answered by getCachedResponse as a
 * synthetic 200, and a background check is scheduled when the entry is expired, differs from the
 * manifest and its policy allows it. Updates send conditional headers: a 304 renews the entry's
 * time, and a 200 with a body replaces the entry. Every outcome is reported as a local broadcast
 * carrying the URI and request id, and the cache field is shared by request threads and dispatcher
 * tasks.
 */
package offline.http.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ch.boye.httpclientandroidlib.Header;
import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.StatusLine;
import ch.boye.httpclientandroidlib.message.BasicHeader;
import ch.boye.httpclientandroidlib.util.EntityUtils;

import com.google.common.cache.Cache;
import com.albedor.android.girders.core.network.http.HttpConfiguration;
import com.albedor.android.girders.core.network.http.exception.HttpCommunicationException;
import com.albedor.android.girders.core.network.http.exception.HttpErrorException;
import com.albedor.android.girders.core.network.http.exception.HttpTimeoutException;
import com.albedor.android.girders.core.network.http.exception.ServiceInitializationException;
import com.albedor.android.girders.core.network.http.model.HttpModelUtil;
import com.albedor.android.girders.core.network.http.model.Request;
import com.albedor.android.girders.core.network.http.model.Response;
import com.albedor.android.girders.core.network.http.model.ResponseWithId;
import com.albedor.android.girders.core.serialization.SerializationException;
import com.albedor.android.girders.core.serialization.json.JsonSerializationException;
import com.albedor.android.girders.offline.UpdatePolicy.AutoUpdate;
import com.albedor.android.girders.offline.exception.OfflineResourceNotFound;

import com.mobile.android.framework.core.network.http.HttpClient;
import com.mobile.android.framework.core.network.http.decorator.ResponseParser;

import json.model.ManifestData;

import shared.framework.android.core.app.ContextProvider;
import toolkit.mobile.android.support.core.cache.BundleCache;
import toolkit.mobile.android.support.core.cache.CacheEntry;
import toolkit.mobile.android.support.core.cache.CacheFactory;
import toolkit.mobile.android.support.core.cache.DiskCache;
import toolkit.mobile.android.support.core.cache.ExpirableCache;
import toolkit.mobile.android.support.core.cache.ReleasableCache;
import toolkit.mobile.android.support.core.network.http.HttpGetHandler;
import toolkit.mobile.android.support.core.network.http.HttpPostHandler;
import toolkit.mobile.android.support.core.network.http.HttpPutHandler;
import toolkit.mobile.android.support.core.network.http.HttpRequestHandler;
import toolkit.mobile.android.support.core.network.http.RequestConfiguration;
import toolkit.mobile.android.support.core.network.http.service.BaseHttpService;
import toolkit.mobile.android.support.core.storage.assets.AssetStorage;
import toolkit.mobile.android.support.offline.CacheKeys;
import toolkit.mobile.android.support.offline.OfflineResource;
import toolkit.mobile.android.support.offline.ResourceManifest;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Small framework which handles use of offline resources. The manifest is loaded from the cache, the bundled assets
 * or the server. Each requested resource which is present in the manifest is stored on the local device and used in
 * future requests. A resource can be updated and downloaded again by sending If-Modified-Since and If-None-Match
 * headers in an additional HTTP connection, if received resources are "Not Modified" the old version is used.
 */
public class OfflineResourceHttpService extends BaseHttpService {

    /**
     * Holds resource bytes with their validators and content type, keyed by the resource name or
     * request URI string. Request threads read it and background update checks write it. When the
     * constructor receives null, this is the default cache that CacheFactory builds from a disk
     * cache and the asset bundle cache.
     */
    public final Cache<String, CacheEntry<byte[]>> cache;
    /**
     * Set only by createDefaultCache, so it stays null when a cache is passed to the constructor;
     * addPreBundledMapping then throws.
     */
    public ExpirableCache<String> bundleCache;
    /**
     * Compared by exact string equality in isManifestUrl; a request for this URI makes
     * loadManifest read from the cache instead of the network.
     */
    public final String manifestUrl;
    /**
     * Passed to ResponseParser.parse when the manifest response is turned into ManifestData.
     */
    public final String cacheKeyPrefix;
    /**
     * Resources registered through addResource; addResourcesTo appends them to every manifest this
     * service builds, whether it was parsed or left empty after an error.
     */
    public List<OfflineResource> resources = new ArrayList<OfflineResource>();

    /**
     * Creates a new OfflineResourceHttpService with the given {@link HttpConfiguration}.
     *
     * @param serviceContext    The client this service wraps.
     * @param httpConfiguration Configuration to use for the cache.
     */
    public OfflineResourceHttpService(HttpClient serviceContext, HttpConfiguration httpConfiguration) {
        // Passing null makes the main constructor build the default disk-plus-bundle cache.
        this(serviceContext, httpConfiguration, null);
    }

    /**
     * Creates a new OfflineResourceHttpService with the given {@link HttpConfiguration} and {@link Cache}.
     *
     * @param serviceContext    The client this service wraps.
     * @param httpConfiguration Configuration to use for the cache.
     * @param cache             The cache to store downloadedResources in. If null a default cache is used
     */
    public OfflineResourceHttpService(HttpClient serviceContext, HttpConfiguration httpConfiguration,
                                      Cache<String, CacheEntry<byte[]>> cache) {
        super(serviceContext);
        // createDefaultCache runs before manifestUrl and cacheKeyPrefix are assigned, so it reads
        // everything from httpConfiguration. It also assigns bundleCache as a side effect, and if
        // the caches cannot be built it throws RuntimeException, which fails construction.
        this.cache = cache == null ? createDefaultCache(httpConfiguration) : cache;
        this.manifestUrl = httpConfiguration.getManifestUrl();
        this.cacheKeyPrefix = httpConfiguration.getCacheKeyPrefix();
    }


    /**
     * Never returns null: a miss becomes OfflineResourceNotFound. getCachedResponse rethrows it,
     * while checkAllResources and findResourcesToUpdate treat it as a download without a cached
     * copy.
     */
    public CacheEntry<byte[]> getCachedResource(String uri) throws OfflineResourceNotFound {
        CacheEntry<byte[]> cachedResponse = cache.getIfPresent(uri);
        if (cachedResponse == null) {
            String message = "Cached version of '" + uri + "' NOT found in cache or assets bundle";
            throw new OfflineResourceNotFound(uri);
        } else {
            return cachedResponse;
        }
    }

    /**
     * Checks if the {@link OfflineResource} has to be updated. This is the case if the cached version is expired,
     * differs from the manifest and the update policy or a manual check allows the update.
     *
     * @param requiredResource The requested resource
     * @param cachedResource   The resource found in cache
     * @param isManualCheck    whether the update check was started manually
     * @return True if the resource should be updated
     */
    public boolean needsUpdate(OfflineResource requiredResource, CacheEntry<byte[]> cachedResource,
                               boolean isManualCheck) {
        String manualCheck = isManualCheck ? ", manual check" : "";

        String uri = requiredResource.getName();
        AutoUpdate autoUpdate = requiredResource.getAutoUpdate();
        boolean requiresUpdate = false;
        // All three checks must pass for true: the entry is expired, its validators differ from
        // the manifest, and the policy or a manual check allows the update. Example: maxAgeMinutes
        // 60, an entry stored two hours ago, manifest etag "b" against cached "a", autoUpdate off
        // and no manual check gives false. The same case with autoUpdate per_resource gives true.
        if (isCacheExpired(requiredResource, cachedResource, isManualCheck)) {
            String message = "Expired cached version of '" + uri + "' found in cache, autoUpdate=" +
                    autoUpdate.toString() + manualCheck;

            // An expired entry whose etag and last-modified match the manifest is kept, so expiry
            // alone never forces a download.
            if (differsFromManifest(requiredResource, cachedResource)) {
                if (shouldUpdate(requiredResource, isManualCheck)) {
                    message = "Expired cached version of '" + uri + "' will be updated" +
                            " becase of autoUpdate=" + autoUpdate.toString() +
                            (isManualCheck ? " and manual check" : "");
                    requiresUpdate = true;
                } else {
                    message = "Expired cached version of '" + uri + "' will NOT be updated" +
                            " becase of autoUpdate=" + autoUpdate.toString();
                }
            } else {
                message = "Expired cached version of '" + uri + "' " +
                        "is has same etag and/or last modified as in manifest";
            }
        } else {
            //no update, used up-to-date cached version
            String message = "Up-to date cached version of '" + uri + "' found in cache";
        }
        return requiresUpdate;
    }


    public final Map<String, String> addConditionalHeaders(CacheEntry<byte[]> cachedVersion,
                                                           Map<String, String> originalHeaders) {
        // A null entry leaves the map untouched, and that map may be null. A map is created only
        // when a validator is added, so an entry with neither value and a null input still returns
        // null.
        if (cachedVersion != null) {
            String lastModified = cachedVersion.getLastModified();
            String etag = cachedVersion.getEtag();
            if (!TextUtils.isEmpty(lastModified)) {
                if (originalHeaders == null) {
                    originalHeaders = new HashMap<>();
                }
                // The map passed in is modified in place, so callers that must keep their own map
                // pass a copy.
                originalHeaders.put("If-Modified-Since", lastModified);
            }
            if (!TextUtils.isEmpty(etag)) {
                if (originalHeaders == null) {
                    originalHeaders = new HashMap<>();
                }
                originalHeaders.put("If-None-Match", etag);
            }
        }
        return originalHeaders;
    }

    @Override
    public Response get(Request request) throws ServiceInitializationException, HttpCommunicationException, HttpTimeoutException,
            HttpErrorException, SerializationException, IOException {
        // Every verb goes through handleRequest with a handler that performs the real call only
        // when the resource is not served from the cache.
        return handleRequest(request, new HttpGetHandler(getServiceContext()));
    }

    public final Response createResponse(String uri, byte[] cachedData, String contentType, Map<String, String> headers) {
        Response response = new Response();
        // The cached answer is always presented as 200 OK, whatever status the original download
        // had. The headers set are the map the caller passes, which from getCachedResponse is the
        // request's own header map.
        response.setStatusCode(200);
        response.setStatusReasonPhrase("OK");
        response.setResponseData(cachedData);
        response.setHeaders(headers);
        // An entry without a stored content type falls back to a guess from the URI's extension.
        if (contentType == null) {
            contentType = getMimeType(uri);
        }
        response.setContentType(contentType);
        return response;
    }

    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // When MimeTypeMap finds no extension, the text after the last dot is taken only if it has
        // one to three characters and the dot is not the first character. Example: "res/x.PNG" has
        // its dot at index 5 and length 9, and 9 - 5 = 4 passes, giving "PNG", lowered to "png".
        // "res/x.json" gives 10 - 5 = 5 and keeps the empty extension.
        if ("".equals(extension) && url != null) {
            int beginIndex = url.lastIndexOf('.');
            int endIndex = url.length();
            if (beginIndex > 0 && beginIndex < endIndex && endIndex - beginIndex <= 4) {
                extension = url.substring(beginIndex + 1);
            }
        }
        if (extension != null) {
            extension = extension.toLowerCase();
        }
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // With no known MIME type the extension itself is returned as the type, so an unknown
        // extension such as "xyz" yields "xyz".
        if (type == null) {
            type = extension;
        }
        return type;
    }


    @Override
    public Response post(Request request) throws HttpTimeoutException, HttpCommunicationException,
            ServiceInitializationException, HttpErrorException, SerializationException, IOException {
        // POST and PUT go through the same offline lookup as GET, so a request whose URI the
        // manifest lists is answered from the cache and its handler is never called.
        return handleRequest(request, new HttpPostHandler(getServiceContext()));
    }

    @Override
    public Response put(Request request) throws HttpTimeoutException, HttpCommunicationException,
            ServiceInitializationException, HttpErrorException, SerializationException, IOException {
        return handleRequest(request, new HttpPutHandler(getServiceContext()));
    }


    public final Response handleRequest(Request request, HttpRequestHandler handler)
            throws ServiceInitializationException, HttpCommunicationException, HttpTimeoutException,
            HttpErrorException, SerializationException, IOException {

        // A request whose configuration turns offline off skips the manifest entirely, but its
        // response is still wrapped with the request id; a request with no configuration takes the
        // offline path.
        boolean isOfflineDisabled = isOfflineDisabled(request);
        if (isOfflineDisabled) {
            Response response = handler.handle(request);
            return HttpModelUtil.createResponseWithRequestId(request.getId(), response);
        }

        String uri = request.getUri().toString();
        String.format("%s '%s', called by request with id: %s ", handler.getName(), uri,
                request.getId());
        // The manifest is rebuilt on every request. For any URI other than the manifest URL this
        // issues a GET for the manifest, which re-enters handleRequest and takes the cached branch
        // of loadManifest.
        ResourceManifest manifest = fetchManifest(uri);
        OfflineResource offlineResource = findResource(uri, manifest);
        // A resource found in the manifest is answered from the cache, otherwise the handler makes
        // the real call. A listed resource that is missing from the cache makes getCachedResponse
        // schedule a download and then throw OfflineResourceNotFound out of this method.
        Response response = offlineResource != null ? getCachedResponse(manifest, offlineResource, request.getHeaders(),
                request.getId()) : handler.handle(request);

        return HttpModelUtil.createResponseWithRequestId(request.getId(), response);
    }

    public OfflineResource findResource(String uri, ResourceManifest manifest) {
        OfflineResource resource = null;
        // hasResource counts the manifest URL as present, but the result is whatever
        // manifest.getResource returns for it; null sends the request to the network.
        final boolean hasResource = hasResource(uri, manifest);
        if (hasResource) {
            resource = manifest.getResource(uri);
        }
        return resource;
    }

    public ResourceManifest fetchManifest(String uri) throws OfflineResourceNotFound {
        ResourceManifest manifest = new ResourceManifest(manifestUrl);
        // Becomes true only after loadManifest succeeds, so the error text tells a failed load
        // from a failed parse.
        boolean fetch = false;
        try {
            Response manifestResponse = loadManifest(uri);
            fetch = true;
            manifest = toManifest(manifestResponse);
        } catch (Exception e) {
            Log.e("HttpOfflineResSup", fetch ? "Error parsing offline resources manifest" :
                    "Error getting offline resources manifest", e);
            cache.invalidate(uri);
        }
        // Registered resources are added here so the fallback manifest contains them too.
        addResourcesTo(manifest);
        return manifest;
    }

    /**
     * Loads the manifest from cache/assets/server
     */
    public final Response loadManifest(String uri) throws
            ServiceInitializationException, HttpCommunicationException, HttpTimeoutException, HttpErrorException,
            SerializationException, IOException, URISyntaxException {

        Response manifestResponse;
        // The manifest URL itself is not fetched from the network here: its bytes must already be
        // in the cache, which by default includes the asset bundle.
        if (isManifestUrl(uri)) {
            //load manifest from cache or assets bundle
            String message = "Loading manifest '" + uri + "' from cache or assets";
            CacheEntry<byte[]> cachedResponse = cache.getIfPresent(uri);
            if (cachedResponse == null) {
                Log.e("HttpOfflineResSup", "Bundled offline resources manifest not found '" + uri + "'");
                cache.invalidate(uri);
                throw new OfflineResourceNotFound(uri);
            }
            // The Response carries only the bytes, with no status or content type, and toManifest
            // parses it from those bytes.
            Response response = new Response();
            response.setResponseData(cachedResponse.getData());
            manifestResponse = response;
        } else {
            String message = "Fetching manifest for '" + uri + "' with update check for manifest started";
            // This calls this class's get rather than super.get, so the manifest request passes
            // through handleRequest and the offline lookup like any other request.
            manifestResponse = get(new Request(new URI(manifestUrl)));
        }
        return manifestResponse;
    }

    public final Response getCachedResponse(ResourceManifest manifest, OfflineResource offlineResource,
                                            Map<String, String> headers, String requestId) {

        String uri = offlineResource.getName();
        // Checks started by a request are never manual, so the manifest's policy alone decides.
        boolean isManualCheck = false;
        String message = "Getting cached version for '" + uri + "', " + "called by request with id: " +
                requestId;

        CacheEntry<byte[]> cachedResponse;
        try {
            cachedResponse = getCachedResource(uri);
        } catch (OfflineResourceNotFound ex) {
            // On a miss the download is scheduled with no cached entry, so no conditional headers
            // are sent. The exception still reaches the caller because there is nothing to return
            // yet.
            startBackgroundUpdate(manifest, offlineResource, null, headers, isManualCheck, requestId);
            throw ex;
        }
        // The cached bytes are returned at once in both branches; a background update only changes
        // what later requests see, and its outcome arrives as a broadcast.
        if (needsUpdate(offlineResource, cachedResponse, isManualCheck)) {
            startBackgroundUpdate(manifest, offlineResource, cachedResponse, headers, isManualCheck, requestId);
        } else {
            message = "Up-to-date " + "cached version of '" + uri + "' found in cache" + ", update check will NOT be" +
                    " " + "started" + ", " + "called by request with id: " + requestId;
            // A not-refreshed broadcast is sent here as well, so listeners also hear about cached
            // answers that started no check.
            broadcastNotRefreshed(uri, requestId);
        }
        return createResponse(uri, cachedResponse.getData(), cachedResponse.getContentType(), headers);
    }

    public final void startBackgroundUpdate(final ResourceManifest manifest,
                                            final OfflineResource offlineResource, CacheEntry<byte[]> cachedResponse,
                                            final Map<String, String> headers, final boolean isManualCheck,
                                            final String requestId) {

        String message = "Starting update check for resource '" + offlineResource.getName() + " ' in background";
        // The parameter is copied into a final local so the anonymous Callable can capture it.
        final CacheEntry<byte[]> cacheEntry = cachedResponse;
        // The check runs as a task on the context's dispatcher, so this method returns without
        // waiting for any network call.
        ContextProvider.getContext().getDispatcher().submit(new Callable<Void>() {
            @Override
            public Void call() {
                startUpdateCheck(manifest, offlineResource, cacheEntry, headers, isManualCheck, requestId);
                return null;
            }
        });
    }

    public final void startUpdateCheck(ResourceManifest manifest, OfflineResource offlineResource,
                                       CacheEntry<byte[]> cachedResponse,
                                       Map<String, String> headers, boolean isManualCheck, String requestId) {
        AutoUpdate autoUpdate = offlineResource.getAutoUpdate();
        String uri = offlineResource.getName();
        String message = "Checking what kind of update should be started for '" + uri + "' with autoUpdate=" +
                autoUpdate.toString();
        // off does nothing and sends no broadcast. per_resource refreshes only this resource,
        // using its cached entry. full ignores that entry and rechecks every resource in the
        // manifest.
        switch (autoUpdate) {
            case off:
                message = "Update check for '" + uri + "' NOT started because of autoUpdate=\"off\" in manifest";
                break;
            case per_resource:
                message = "Starting update check for '" + uri + "'";
                updateResource(manifest, offlineResource, cachedResponse, headers, requestId);
                break;
            case full:
                message = "Starting full update check for '" + uri + "' and other resources";
                checkAllResources(manifest, headers, isManualCheck, requestId);
                break;
        }
    }

    public final void checkAllResources(ResourceManifest manifest, Map<String, String> headers,
                                        boolean isManualCheck, String requestId) {
        // The resources to refresh are chosen by the same expiry, manifest and policy tests, plus
        // every resource absent from the cache.
        List<OfflineResource> resourcesToUpdate = findResourcesToUpdate(manifest, isManualCheck);
        String message = "Full update check started, " + resourcesToUpdate.size() + " " + "will be updated";
        int count = 0;
        for (OfflineResource offlineResource : resourcesToUpdate) {
            count++;
            String uri = offlineResource.getName();
            CacheEntry<byte[]> cachedResource = null;
            try {
                // Each entry is fetched again because findResourcesToUpdate returns only the
                // resources; a miss leaves null, which means an unconditional download.
                cachedResource = getCachedResource(uri);
            } catch (OfflineResourceNotFound offlineResourceNotFound) {
                Log.e("HttpOfflineResSup",
                        "Bundled version for '" + uri + "' not found, " + "but update will be started anyway");
            }
            message = "Updating resource " + count;
            // Resources are updated one after another on the same background task, and each sends
            // its own broadcast.
            updateResource(manifest, offlineResource, cachedResource, headers, requestId);
            message = "Resource " + count + " updated";
        }
        message = "Updated all " + resourcesToUpdate.size() + " resources";
    }


    public final void updateResource(ResourceManifest manifest,
                                     OfflineResource offlineResource,
                                     CacheEntry<byte[]> cachedResponse,
                                     Map<String, String> headers,
                                     String requestId) {

        String uri = offlineResource.getName();
        String message = "Update check started for '" + uri + "'";
        byte[] data;
        try {
            // The conditional headers go into a copy, so the caller's map and the next resource's
            // request do not get them.
            headers = addConditionalHeaders(cachedResponse, headers == null ? null : new HashMap<>(headers));
            // The request keeps the triggering request's id, so the broadcasts and the wrapped
            // response can be matched to that request.
            Request request = new Request(requestId, new URI(uri));
            request.setHeaders(headers);
            // super.get goes straight to the base service and bypasses handleRequest, so the
            // update reaches the server instead of being answered from this cache.
            Response response = super.get(request);
            response = HttpModelUtil.createResponseWithRequestId(request.getId(), response);
            if (response == null) {
                broadcastResourceFailure(uri, requestId);
                Log.w("HttpOfflineResSup", "Error while trying to refresh the offline resource " + uri +
                        " , called by request " + "with " + "id: " + requestId);
                return;
            }
            // Status and body start from the Response and are replaced below when the raw HTTP
            // response is available.
            int statusCode = response.getStatusCode();
            data = response.getResponseData();
            Header[] headers_4_0 = null;

            // Raw HTTP response: status, headers and body are read from it
            if (response.getResponseObject() instanceof HttpResponse) {
                HttpResponse httpResponse = (HttpResponse) response.getResponseObject();

                StatusLine statusLine = httpResponse.getStatusLine();
                if (statusLine != null) {
                    statusCode = statusLine.getStatusCode();
                }

                headers_4_0 = httpResponse.getAllHeaders();

                // Reading the entity consumes its stream. A response without an entity gives null
                // data, which a 200 then reports as a failure.
                data = httpResponse.getEntity() != null ? EntityUtils.toByteArray(httpResponse.getEntity()) : null;
            }

            // Wrapped response: headers are taken from the innermost wrapped response
            else if (response instanceof ResponseWithId) {
                ResponseWithId responseWithId = (ResponseWithId) response;

                // Walks down the chain of id wrappers until the next wrapped response is not
                // itself a ResponseWithId, then uses that response's header map. Example: A wraps
                // B, and B wraps a plain C; the loop stops at B, and C's headers are used.
                while (responseWithId != null && (responseWithId.getWrappedResponse() instanceof ResponseWithId)) {
                    responseWithId = (ResponseWithId) responseWithId.getWrappedResponse();
                }

                if (responseWithId != null) {
                    Response wrappedResponse = responseWithId.getWrappedResponse();
                    if (wrappedResponse != null && wrappedResponse.getHeaders() != null) {
                        // The map entries become BasicHeader objects so CacheEntry.headerMetadata
                        // can read etag, last-modified and content type from them. If neither
                        // branch matches, the array stays null.
                        headers_4_0 = new Header[wrappedResponse.getHeaders().size()];
                        int count = 0;
                        for (Map.Entry<String, String> head : wrappedResponse.getHeaders().entrySet()) {
                            headers_4_0[count] = new BasicHeader(head.getKey(), head.getValue());
                            count++;
                        }
                    }
                }
            }

            if (statusCode == 200 || statusCode == 304) {
                message = "Recived " + statusCode + " status code for '" + uri + "', " + "called by request with" +
                        " id: " + requestId;
            } else {
                Log.e("HttpOfflineResSup", "Recived error " + statusCode + " status code for '" + uri +
                        "', called by request " + "with " + "id: " + requestId);
            }

            // A 304 keeps the cached bytes and renews only the stored time, which restarts the
            // expiry clock for this resource.
            if (statusCode == 304) {
                message = "Server responded with 304, resource '" + uri + "' is not modified on server " +
                        "sice we " + "last checked, called by request with id: " + requestId;
                storeNotModified(offlineResource, cachedResponse, headers_4_0);
                broadcastNotRefreshed(uri, requestId);
            } else if (statusCode == 200 && data != null) {
                storeInCache(offlineResource, data, headers_4_0);
                broadcastRefreshed(uri, requestId);
            } else {
                Log.w("HttpOfflineResSup", "Error while trying to download offline resource '" + uri + "', " +
                        "status code " + statusCode + " recived, called by request with id: " + requestId);
                broadcastResourceFailure(uri, requestId);
            }
        } catch (Exception e) {
            // Any exception, such as a bad URI, a network error or an unreadable body, becomes a
            // failure broadcast instead of escaping into the dispatcher task.
            broadcastResourceFailure(uri, requestId);
            Log.w("HttpOfflineResSup", "Error while trying to download offline resource '" + uri +
                    "', called by request " + "with " + "id: " + requestId, e);
        }
    }

    public void storeInCache(OfflineResource offlineResource, byte[] responseData, Header[] headers) {
        String uri = offlineResource.getName();
        // The current time becomes the entry's modified time, so isCacheExpired measures maxAge
        // from this download, not from the server's Last-Modified value.
        CacheEntry<byte[]> cacheEntry = new CacheEntry<byte[]>(responseData,
                System.currentTimeMillis(), CacheEntry.headerMetadata(headers));
        cache.put(uri, cacheEntry);
        String message = "Stored in cache '" + uri + "', Last modified: " +
                cacheEntry.getLastModified() + ", Etag: " + cacheEntry.getEtag() +
                ", ContentType: " + cacheEntry.getContentType();
    }

    public void storeNotModified(OfflineResource offlineResource, CacheEntry<byte[]> cachedResponse,
                                 Header[] headers) {
        String uri = offlineResource.getName();
        // The old data and header metadata are carried over unchanged; only the timestamp is new.
        CacheEntry<byte[]> cacheEntry = new CacheEntry<byte[]>(cachedResponse.getData(),
                System.currentTimeMillis(), cachedResponse.getHeaders());
        cache.put(uri, cacheEntry);
        String message = "Stored NOT modified in cache '" + uri + "', Last modified: " +
                cacheEntry.getLastModified() + ", " + "Etag: " + cacheEntry.getEtag() + ", ContentType: " +
                cacheEntry.getEtag();
    }

    @Override
    public void cleanUp() {
        super.cleanUp();
        // The cache is closed after the base cleanup. A DiskCache is closed, a ReleasableCache is
        // released, and any other cache is left as is.
        closeCache();
    }


    public final void closeCache() {
        if (cache instanceof DiskCache) {
            ((DiskCache) cache).close();
        } else if (cache instanceof ReleasableCache) {
            ((ReleasableCache) cache).release();
        }
    }

    /**
     * Adds {@link OfflineResource} to default manifest.
     */
    public void addResource(OfflineResource resource) {
        // Only manifests built after this call contain the resource, because addResourcesTo reads
        // the list each time a manifest is built.
        resources.add(resource);
    }

    public final void addResourcesTo(ResourceManifest manifest) {
        for (OfflineResource resource : resources) {
            manifest.addResource(resource);
        }
    }

    public void addPreBundledMapping(String url, String preBundledRelativeFilePath) {
        // bundleCache exists only when the default cache was built, so mappings can be added only
        // for services created without an explicit cache.
        if (bundleCache != null) {
            bundleCache.addMapping(url, preBundledRelativeFilePath);
        } else {
            throw new RuntimeException("expirableLocalBundleCache must not be null to use addPreBundledMapping()");
        }
    }


    public final ResourceManifest toManifest(Object o) throws JsonSerializationException {

        ResourceManifest manifest = new ResourceManifest(manifestUrl);
        ManifestData parsedManifest;
        // Accepts ManifestData that is already parsed, or a Response that is parsed with
        // cacheKeyPrefix. Any other type fails the cast and ends in fetchManifest's catch.
        if (o instanceof ManifestData) {
            parsedManifest = (ManifestData) o;
        } else {
            parsedManifest = (ManifestData) ResponseParser.parse((Response) o, cacheKeyPrefix).getResponseObject();
        }
        manifest.setManifestData(parsedManifest);
        // Registered resources are added here, and fetchManifest adds them again after toManifest
        // returns.
        addResourcesTo(manifest);
        return manifest;
    }

    public final boolean differsFromManifest(OfflineResource requiredResource, CacheEntry<byte[]> cachedResponse) {
        String etag = requiredResource.getEtag();
        String lastModified = requiredResource.getLastModified();
        // A manifest entry without etag and last-modified always counts as different, so only
        // expiry and policy decide whether it is updated.
        if (etag == null && lastModified == null) {
            return true;
        } else {
            CacheEntry<byte[]> cache = cachedResponse;
            String cachedEtag = cache.getEtag();
            String cachedLastModified = cache.getLastModified();
            // Empty cached validators are treated as absent so they match a manifest value of
            // null.
            cachedEtag = "".equals(cachedEtag) ? null : cachedEtag;
            cachedLastModified = "".equals(cachedLastModified) ? null : cachedLastModified;
            // The etag is compared only when the manifest gives one, but last-modified is always
            // compared. Example: manifest etag "x" with no last-modified, against cached "x" and
            // "", gives false; the same entry with cached last-modified "Mon" gives true, because
            // null differs from "Mon".
            return (etag != null && !TextUtils.equals(etag, cachedEtag)) || !TextUtils.equals(lastModified,
                    cachedLastModified);
        }
    }


    public final void broadcastRefreshed(String uri, String requestId) {
        // The three broadcasts carry the URI and request id under the same extra keys and differ
        // only in action. LocalBroadcastManager delivers them only to receivers inside this app
        // process.
        Intent intent = new Intent(BROADCAST_RESOURCE_REFRESHED);
        intent.putExtra(BROADCAST_REFRESHED_NAME, uri);
        intent.putExtra(BROADCAST_REQUEST_ID, requestId);
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(intent);
        String message = "Broadcasted BROADCAST_RESOURCE_REFRESHED for '" + uri + "', called by request with id: " +
                requestId;
    }

    public final void broadcastNotRefreshed(String uri, String requestId) {
        Intent intent = new Intent(BROADCAST_RESOURCE_NOT_REFRESHED);
        intent.putExtra(BROADCAST_REFRESHED_NAME, uri);
        intent.putExtra(BROADCAST_REQUEST_ID, requestId);
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(intent);
        String message = "Broadcasted BROADCAST_RESOURCE_NOT_REFRESHED for '" + uri +
                "', called by request with id: " + requestId;
    }

    public final void broadcastResourceFailure(String uri, String requestId) {
        Intent intent = new Intent(BROADCAST_RESOURCE_FAILURE);
        intent.putExtra(BROADCAST_REFRESHED_NAME, uri);
        intent.putExtra(BROADCAST_REQUEST_ID, requestId);

        final Context context = ContextProvider.getContext();

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        String message = "Broadcasted BROADCAST_RESOURCE_FAILURE for '" + uri + "', called by request with id: " +
                requestId;
    }


    public final boolean shouldUpdate(OfflineResource offlineResource, boolean isManualCheck) {
        boolean doUpdate;
        // A manual check overrides the policy, so even a resource with autoUpdate off is updated.
        if (isManualCheck) {
            doUpdate = true;
        } else {
            AutoUpdate autoUpdate = offlineResource.getAutoUpdate();
            doUpdate = autoUpdate == AutoUpdate.per_resource || autoUpdate == AutoUpdate.full;
        }
        return doUpdate;
    }


    public final Cache<String, CacheEntry<byte[]>> createDefaultCache(HttpConfiguration httpConfiguration) {
        try {
            // The bundle cache is kept in a field before it is combined with the disk cache, so
            // addPreBundledMapping can add mappings to it later.
            bundleCache = createBundleCache(httpConfiguration);
            return CacheFactory.createCache(createDiskCache(httpConfiguration), bundleCache);
        } catch (Exception e) {
            throw new RuntimeException("Cannot initialize default cache, plase check the config", e);
        }
    }

    public final ExpirableCache<String> createBundleCache(HttpConfiguration httpConfiguration) throws IOException {
        // This key prefix is derived from the manifest URL through CacheKeys and is separate from
        // the configured cacheKeyPrefix used for parsing.
        String cacheKeyPrefix = CacheKeys.fromManifestUrl(httpConfiguration.getManifestUrl());
        String bundlePath = httpConfiguration.getBundlePath();
        String bundleVersion = httpConfiguration.getBundleVersion();
        BundleCache bundleCache = new BundleCache<>(bundlePath, cacheKeyPrefix, bundleVersion,
                new AssetStorage());
        // The asset bundle cache is wrapped in an ExpirableCache, which is what
        // addPreBundledMapping adds its mappings to.
        ExpirableCache<String> expirableLocalBundleCache = new ExpirableCache<>(bundleCache);
        return expirableLocalBundleCache;
    }

    public final Cache<String, CacheEntry<byte[]>> createDiskCache(HttpConfiguration httpConfig)
            throws PackageManager.NameNotFoundException, IOException {

        // The directory and the size limit both come from the configuration.
        Cache<String, CacheEntry<byte[]>> diskCache = new DiskCache(
                httpConfig.getDiskCacheDirectory(), httpConfig.getDiskCacheSize());
        return diskCache;
    }

    /**
     * Checks if the cached version of a resource is expired.
     * <p>
     * If MaxAge = 0, the cached version never expires and only a manual check requires an update.
     * If MaxAge has a value, then the expiration time is calculated from the time the cached version was
     * modified and the cached version is checked against it.
     */
    public final boolean isCacheExpired(OfflineResource resource, CacheEntry<byte[]> cachedResponse,
                                        boolean isManualCheck) {
        // With maxAgeMinutes 0 the result is just isManualCheck, so such entries never expire on
        // their own.
        boolean updateRequired = isManualCheck;
        String uri = resource.getName();
        long lastModifiedTime = cachedResponse.getModifiedTime();
        Date lastModifiedTimeInCache = new Date(lastModifiedTime);
        long updateTime = System.currentTimeMillis();
        long maxAgeMinutes = resource.getMaxAgeMinutes();
        Date expirationTime = null;
        // A non-zero maxAge replaces the manual flag with the entry's own expiry test, so a manual
        // check does not force expiry here. Example: maxAgeMinutes 30 gives 30 * 60 * 1000 =
        // 1,800,000 ms, which is passed to isExpired with the current time.
        if (maxAgeMinutes != 0L) {
            long millis = maxAgeMinutes * 60L * 1000L;
            expirationTime = new Date(lastModifiedTime + millis);
            updateRequired = cachedResponse.isExpired(updateTime, millis);
        }
        StringBuilder cacheStateBuilder = new StringBuilder();
        cacheStateBuilder.append("Cached version for '");
        cacheStateBuilder.append(uri);
        cacheStateBuilder.append("' was modified: ");
        cacheStateBuilder.append(lastModifiedTimeInCache);
        cacheStateBuilder.append(", expires: ");
        cacheStateBuilder.append(expirationTime == null ? "never" : expirationTime);
        cacheStateBuilder.append(", ");
        cacheStateBuilder.append(updateRequired ? "is expired now" : "is not yet expired");
        cacheStateBuilder.append(", now: ");
        cacheStateBuilder.append(new Date(updateTime));
        String cacheState = cacheStateBuilder.toString();
        return updateRequired;
    }

    public final List<OfflineResource> findResourcesToUpdate(ResourceManifest manifest, boolean isManualCheck) {
        List<OfflineResource> result = new ArrayList<OfflineResource>();

        Iterable<OfflineResource> manifestResources = manifest.getResources();
        for (OfflineResource resource : manifestResources) {
            String uri = resource.getName();
            try {
                CacheEntry<byte[]> cachedResponse = getCachedResource(uri);
                if (needsUpdate(resource, cachedResponse, isManualCheck)) {
                    result.add(resource);
                }
            } catch (OfflineResourceNotFound offlineResourceNotFound) {
                // A resource missing from the cache is always included, since there is nothing to
                // serve for it.
                result.add(resource);
                Log.e("HttpOfflineResSup", "Bundled version for '" + uri + "' not found");
            }
        }
        return result;
    }

    public boolean isOfflineDisabled(Request request) {
        RequestConfiguration requestConfiguration = request.getRequestConfiguration();
        // Offline stays on unless a configuration exists and disables it.
        boolean isOffline = requestConfiguration == null ? false : !requestConfiguration.isOfflineEnabled();
        return isOffline;
    }

    public final boolean isManifestUrl(String url) {
        // No normalization is done, so the same address with an extra query string or a trailing
        // slash does not count as the manifest URL.
        return manifestUrl.equals(url);
    }

    public final boolean hasResource(String uri, ResourceManifest manifest) {
        boolean isManifestUrl = isManifestUrl(uri);
        // The manifest URL always counts as present, whatever the manifest lists.
        boolean hasResource = isManifestUrl || manifest.containsResource(uri);
        return hasResource;
    }

    /**
     * Intent actions for the three update outcomes: refreshed, not refreshed and failure.
     */
    protected static final String BROADCAST_RESOURCE_REFRESHED = "broadcast.resource.refreshed";
    protected static final String BROADCAST_RESOURCE_NOT_REFRESHED = "broadcast.resource.not.refreshed";
    protected static final String BROADCAST_RESOURCE_FAILURE = "broadcast.resource.failure";
    /**
     * Extra key for the resource URI, used in all three broadcasts, not only in refreshed ones.
     */
    protected static final String BROADCAST_REFRESHED_NAME = "broadcast.refreshed.name";
    protected static final String BROADCAST_REQUEST_ID = "broadcast.resource.request.id";
}
