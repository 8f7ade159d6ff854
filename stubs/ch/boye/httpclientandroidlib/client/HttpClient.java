/*
 * Stand-in for ch.boye.httpclientandroidlib (the Android port of Apache HttpClient, which no
 * registry serves): only the members that the app calls, the work handed to Apache HttpClient 4.5.
 */
package ch.boye.httpclientandroidlib.client;

import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.client.methods.HttpUriRequest;

import java.io.IOException;

public interface HttpClient {

    HttpResponse execute(HttpUriRequest request) throws IOException;
}
