/*
 * Combines the HTTP library's request and response interceptor interfaces, so one implementation
 * must handle both directions.
 */
package app.http;

import ch.boye.httpclientandroidlib.HttpRequestInterceptor;
import ch.boye.httpclientandroidlib.HttpResponseInterceptor;

public interface HttpInterceptor extends HttpRequestInterceptor, HttpResponseInterceptor {
}
