/*
 * Stand-in for ch.boye.httpclientandroidlib (the Android port of Apache HttpClient, which no
 * registry serves): only the members that the app calls, the work handed to Apache HttpClient 4.5.
 */
package ch.boye.httpclientandroidlib.message;

import ch.boye.httpclientandroidlib.Header;

public class BasicHeader extends org.apache.http.message.BasicHeader implements Header {

    public BasicHeader(final String name, final String value) {
        super(name, value);
    }
}
