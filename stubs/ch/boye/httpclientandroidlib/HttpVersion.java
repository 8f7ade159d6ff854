/*
 * Stand-in for ch.boye.httpclientandroidlib (the Android port of Apache HttpClient, which no
 * registry serves): only the members that the app calls, the work handed to Apache HttpClient 4.5.
 */
package ch.boye.httpclientandroidlib;

public final class HttpVersion {

    public static final org.apache.http.HttpVersion HTTP_1_1 = org.apache.http.HttpVersion.HTTP_1_1;

    private HttpVersion() {
    }
}
