/*
 * Stand-in for ch.boye.httpclientandroidlib (the Android port of Apache HttpClient, which no
 * registry serves): only the members that the app calls, the work handed to Apache HttpClient 4.5.
 */
package ch.boye.httpclientandroidlib.util;

import org.apache.http.HttpEntity;

import java.io.IOException;

public final class EntityUtils {

    private EntityUtils() {
    }

    public static String toString(final HttpEntity entity) throws IOException {
        return org.apache.http.util.EntityUtils.toString(entity);
    }

    public static byte[] toByteArray(final HttpEntity entity) throws IOException {
        return org.apache.http.util.EntityUtils.toByteArray(entity);
    }

    public static void consumeQuietly(final HttpEntity entity) {
        org.apache.http.util.EntityUtils.consumeQuietly(entity);
    }
}
