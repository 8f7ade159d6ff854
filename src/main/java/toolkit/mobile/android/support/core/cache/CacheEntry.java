/*
 * Serializable holder for cached data, the time it was stored and a map of selected HTTP headers.
 * The static headerMetadata builds that map from a response's header array, keeping only
 * Last-Modified, ETag and Content-Type under fixed spellings. The three header getters then look
 * up those same spellings, and isExpired compares the stored time against a caller's clock and
 * limit.
 */
package toolkit.mobile.android.support.core.cache;

import ch.boye.httpclientandroidlib.Header;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Cached data with the time it was stored and the HTTP headers that describe it.
 */
public class CacheEntry<T> implements Serializable {

    /**
     * Fixed, so entries written with Java serialization, as DiskCache does, still read back after
     * the class is rebuilt, as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private final T data;
    private final long modifiedTime;
    private final Map<String, String> headers;

    public CacheEntry(final T data, final long modifiedTime, final Map<String, String> headers) {
        this.data = data;
        this.modifiedTime = modifiedTime;
        this.headers = headers;
    }

    /**
     * Keeps the headers that describe a cached resource: Last-Modified, ETag and Content-Type.
     */
    public static Map<String, String> headerMetadata(final Header[] headers) {
        Map<String, String> metadata = new HashMap<>();
        // A null header array yields an empty map rather than an error.
        if (headers != null) {
            for (Header header : headers) {
                // Names match regardless of case but are stored under one spelling, e.g. "etag:
                // abc" is kept as ETag -> abc so getEtag finds it; if a header repeats, the later
                // value wins.
                if ("Last-Modified".equalsIgnoreCase(header.getName())) {
                    metadata.put("Last-Modified", header.getValue());
                } else if ("ETag".equalsIgnoreCase(header.getName())) {
                    metadata.put("ETag", header.getValue());
                } else if ("Content-Type".equalsIgnoreCase(header.getName())) {
                    metadata.put("Content-Type", header.getValue());
                }
            }
        }
        return metadata;
    }

    public T getData() {
        return data;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getLastModified() {
        return headers.get("Last-Modified");
    }

    public String getEtag() {
        return headers.get("ETag");
    }

    public String getContentType() {
        return headers.get("Content-Type");
    }

    /**
     * True only when the age is strictly greater than the limit: stored at 1000, now 61000 and a
     * limit of 60000 gives 60000 > 60000, false; an entry stored at time 0 is expired once now
     * exceeds the limit.
     */
    public boolean isExpired(final long now, final long maxAgeMillis) {
        return now - modifiedTime > maxAgeMillis;
    }
}
