/*
 * Stand-in for ch.boye.httpclientandroidlib (the Android port of Apache HttpClient, which no
 * registry serves): only the members that the app calls, the work handed to Apache HttpClient 4.5.
 */
package ch.boye.httpclientandroidlib.entity;

import ch.boye.httpclientandroidlib.HttpEntity;

public class BasicHttpEntity extends org.apache.http.entity.BasicHttpEntity implements HttpEntity {
}
