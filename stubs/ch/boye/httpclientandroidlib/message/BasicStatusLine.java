/*
 * Stand-in for ch.boye.httpclientandroidlib (the Android port of Apache HttpClient, which no
 * registry serves): only the members that the app calls, the work handed to Apache HttpClient 4.5.
 */
package ch.boye.httpclientandroidlib.message;

import ch.boye.httpclientandroidlib.StatusLine;

import org.apache.http.ProtocolVersion;

public class BasicStatusLine extends org.apache.http.message.BasicStatusLine implements StatusLine {

    public BasicStatusLine(final ProtocolVersion version, final int statusCode, final String reasonPhrase) {
        super(version, statusCode, reasonPhrase);
    }
}
