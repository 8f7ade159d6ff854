/*
 * Stand-in for ch.boye.httpclientandroidlib (the Android port of Apache HttpClient, which no
 * registry serves): only the members that the app calls, the work handed to Apache HttpClient 4.5.
 */
package ch.boye.httpclientandroidlib;

public interface HttpRequestInterceptor extends org.apache.http.HttpRequestInterceptor {
}
